/*
 * Combines gift-finder screen content with the choices made on it. The content fields (tab texts,
 * images, two Label lists and a LabelPrice list) have getters only. The selection fields have
 * getter and setter pairs and are changed from outside. Nothing here ties a stored position to the
 * list it indexes or checks it against that list's size.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftFinderData implements Serializable {
    private boolean Success;
    private boolean Status;
    private String himtab;
    private String hertab;
    private String Unselected;
    private String Selected;
    private String topimages;
    private String bottomtitle;
    private String bottomimage;
    /**
     * Declared together and null by default. They have the same shape as Label's AttributeId and
     * CatId, but nothing in this class copies one into the other.
     */
    private String selected_AttributeId,selected_CatId;

    private ArrayList<Label> labelhim;
    private ArrayList<Label> labelher;
    private ArrayList<LabelPrice> labelprice;

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public String getHimtab() {
        return himtab;
    }

    public String getHertab() {
        return hertab;
    }

    public String getUnselected() {
        return Unselected;
    }

    public String getSelected() {
        return Selected;
    }

    public String getTopimages() {
        return topimages;
    }

    public String getBottomtitle() {
        return bottomtitle;
    }

    public String getBottomimage() {
        return bottomimage;
    }

    public ArrayList<Label> getLabelhim() {
        return labelhim;
    }

    public ArrayList<Label> getLabelher() {
        return labelher;
    }

    public ArrayList<LabelPrice> getLabelprice() {
        return labelprice;
    }

    /**
     * Starts as an empty String rather than null, so reading it before any setter call gives an
     * empty value. selected_price_value below starts null instead.
     */
    private String selected_label = "";
    /**
     * This and the other position fields start at -1, outside every valid list index, so a value
     * of -1 shows that no setter has stored a position yet.
     */
    private int selected_label_pos = -1;
    private int selected_price_pos = -1;
    private String selected_price_value;
    /**
     * One position each for labelher and labelhim, kept apart from selected_label_pos above. Each
     * setter stores its value as given, with no check against the list size.
     */
    private int selected_labelher_pos = -1, selected_labelhim_pos = -1;

    public String getSelected_label() {
        return selected_label;
    }

    public void setSelected_label(String selected_label) {
        this.selected_label = selected_label;
    }

    public int getSelected_label_pos() {
        return selected_label_pos;
    }

    public void setSelected_label_pos(int selected_label_pos) {
        this.selected_label_pos = selected_label_pos;
    }

    public int getSelected_price_pos() {
        return selected_price_pos;
    }

    public void setSelected_price_pos(int selected_price_pos) {
        this.selected_price_pos = selected_price_pos;
    }

    public String getSelected_price_value() {
        return selected_price_value;
    }

    public void setSelected_price_value(String selected_price_value) {
        this.selected_price_value = selected_price_value;
    }

    public String getSelected_CatId() {
        return selected_CatId;
    }

    public void setSelected_CatId(String selected_CatId) {
        this.selected_CatId = selected_CatId;
    }

    public String getSelected_AttributeId() {
        return selected_AttributeId;
    }

    public void setSelected_AttributeId(String selected_AttributeId) {
        this.selected_AttributeId = selected_AttributeId;
    }

    public int getSelected_labelher_pos() {
        return selected_labelher_pos;
    }

    public void setSelected_labelher_pos(int selected_labelher_pos) {
        this.selected_labelher_pos = selected_labelher_pos;
    }

    public int getSelected_labelhim_pos() {
        return selected_labelhim_pos;
    }

    public void setSelected_labelhim_pos(int selected_labelhim_pos) {
        this.selected_labelhim_pos = selected_labelhim_pos;
    }

    /**
     * Shared by both labelhim and labelher. Being non-static, each Label belongs to an enclosing
     * GiftFinderData instance, and since it has getters only, its fields are filled by direct
     * field writes.
     */
    public class Label implements Serializable {

        private String Image;
        private String Title;
        private String AttributeId;
        private String CatId;

        public String getImage() {
            return Image;
        }

        public String getTitle() {
            return Title;
        }



        public String getAttributeId() {
            return AttributeId;
        }

        public String getCatId() {
            return CatId;
        }
    }


    /**
     * Title and Value are separate Strings, and this class never parses Value as a number.
     */
    public class LabelPrice implements Serializable{
        private String Value;
        private String Title;

        public String getTitle() {
            return Title;
        }

        public String getValue() {
            return Value;
        }
    }
}
