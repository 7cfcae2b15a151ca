/*
 * The outer class only groups the nested types. ViewContainer and ViewData are static nested
 * classes, so they are created directly without a Data instance, unlike the inner classes of
 * FilterData.
 */
package com.norroria.Data;

import java.util.List;

/**
 * Describes a filter input built in code: a labelled container whose options are ViewData
 * entries, with selectedId the index of the checked option (-1 = none).
 */
public class Data {

    public static class ViewContainer {
        private String label;
        private String tag;
        /**
         * The -1 default is always overwritten, because the only constructor sets selectedId.
         */
        private int selectedId = -1;
        /**
         * The constructor stores the caller's list object as is, so later changes the caller makes
         * to that list show up here.
         */
        private List<ViewData> viewlist;

        public ViewContainer(String label, String tag, int selectedId, List<ViewData> viewlist) {
            this.label = label;
            this.tag = tag;
            this.selectedId = selectedId;
            this.viewlist = viewlist;
        }

        public String getLabel() {
            return label;
        }

        public String getTag() {
            return tag;
        }

        public int getSelectedId() {
            return selectedId;
        }

        /**
         * Returns the same list object, so callers who edit it change the container's options in
         * place.
         */
        public List<ViewData> getViewlist() {
            return viewlist;
        }

        /**
         * One option: id goes into the view's tag, value is the text shown.
         */
        public static class ViewData {
            private String id;
            private String value;

            public ViewData(String id, String value) {
                this.id = id;
                this.value = value;
            }

            public String getId() {
                return id;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
