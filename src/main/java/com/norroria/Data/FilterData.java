/*
 * Models a listing's filter panel on three levels: FilterData holds the filters, each FieldsData
 * holds one filter's bounds, options and the user's choices, and each Field is one option. The
 * parser fills the outer list through getFields. The screens read and write choices on the
 * FieldsData objects, so the filter state lives in these shared objects rather than in the views.
 * All values stay as the server's strings, and nothing here parses a number.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Filters offered with a product listing. FieldsData and Field are inner classes, so they are
 * created through an instance (filterData.new FieldsData(), fieldsData.new Field(...)) and each
 * one serializes its enclosing object with it.
 */
public class FilterData implements Serializable {

    // Never null: the parser adds the fields to this list in place.
    private ArrayList<FieldsData> fields = new ArrayList<FieldsData>();

    public ArrayList<FieldsData> getFields() {
        return fields;
    }

    /**
     * One filter: a range (Min..Max, divided into fields), a multi-choice list or, for a
     * single-choice list, the index of the chosen field in selectedId (-1 = nothing chosen).
     */
    public class FieldsData implements Serializable {
        /**
         * Key names the filter to the server; Label is the text the user sees.
         */
        private String Label;
        private String Key;
        /**
         * Min and Max are the server's bounds as text. The Selected_ pair holds the user's current
         * bounds and stays null until a setter is called.
         */
        private String Min;
        private String Max;
        private String Selected_min;
        private String Selected_max;
        /**
         * Defaults to false, so a filter is a list unless the parser marks it as a range.
         */
        private boolean is_range;
        // Every filter but the category spinner is multi-choice; FilterListAdapter clears this
        // for the "CatId" field when it shows that field's spinner.
        private boolean ismulti = true;
        /**
         * This index points into fields_list and is used for single-choice filters. A multi-choice
         * filter keeps its picks in selected_fields instead.
         */
        private int selectedId = -1;
        /**
         * Both option lists start empty rather than null and keep that state until a setter
         * replaces them.
         */
        private ArrayList<Field> fields_list = new ArrayList<Field>();
        private ArrayList<Field> selected_fields = new ArrayList<Field>();

        public String getLabel() {
            return Label;
        }

        public void setLabel(String label) {
            Label = label;
        }

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            Key = key;
        }

        public String getMin() {
            return Min;
        }

        public void setMin(String min) {
            Min = min;
        }

        public String getMax() {
            return Max;
        }

        public void setMax(String max) {
            Max = max;
        }

        public String getSelected_min() {
            return Selected_min;
        }

        public void setSelected_min(String selected_min) {
            Selected_min = selected_min;
        }

        public String getSelected_max() {
            return Selected_max;
        }

        public void setSelected_max(String selected_max) {
            Selected_max = selected_max;
        }

        public boolean is_range() {
            return is_range;
        }

        public void setIs_range(boolean is_range) {
            this.is_range = is_range;
        }

        public boolean ismulti() {
            return ismulti;
        }

        public void setIsmulti(boolean ismulti) {
            this.ismulti = ismulti;
        }

        public int getSelectedId() {
            return selectedId;
        }

        public void setSelectedId(int selectedId) {
            this.selectedId = selectedId;
        }

        public ArrayList<Field> getFields_list() {
            return fields_list;
        }

        /**
         * Replaces the list object itself. Anyone still holding the list from an earlier
         * getFields_list keeps editing the old list.
         */
        public void setFields_list(ArrayList<Field> fields_list) {
            this.fields_list = fields_list;
        }

        public ArrayList<Field> getSelected_fields() {
            return selected_fields;
        }

        public void setSelected_fields(ArrayList<Field> selected_fields) {
            this.selected_fields = selected_fields;
        }

        /**
         * One option of a filter: value is the text shown, key is what is sent to the server,
         * count the number of products the server reports for it.
         */
        public class Field implements Serializable {
            private String value;
            private String key;
            private String count;

            public Field(String value, String key, String count) {
                this.value = value;
                this.key = key;
                this.count = count;
            }

            public String getValue() {
                return value;
            }

            public String getKey() {
                return key;
            }
        }
    }
}
