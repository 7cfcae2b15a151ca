/*
 * One selectable option of a configurable product. It links an option id and its label to a simple
 * product id and a configuration attribute id. A mutable selected flag lets a list of such options
 * record which one is chosen.
 */
package com.norroria.Data;

import java.io.Serializable;

public class ConfigurableProduct implements Serializable {
    private String simpleProductId;
    private String optionId;
    private String optionLable;
    private String configAttributeId;
    private boolean isSelected;

    /**
     * Leaves isSelected false, so a newly built option always starts unselected; only setSelected
     * changes it.
     */
    public ConfigurableProduct(String simpleProductId, String optionId, String optionLable, String configAttributeId) {
        this.simpleProductId = simpleProductId;
        this.optionId = optionId;
        this.optionLable = optionLable;
        this.configAttributeId = configAttributeId;
    }

    public String getSimpleProductId() {
        return simpleProductId;
    }

    public void setSimpleProductId(String simpleProductId) {
        this.simpleProductId = simpleProductId;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getOptionLable() {
        return optionLable;
    }

    public void setOptionLable(String optionLable) {
        this.optionLable = optionLable;
    }

    public String getConfigAttributeId() {
        return configAttributeId;
    }

    public void setConfigAttributeId(String configAttributeId) {
        this.configAttributeId = configAttributeId;
    }

    /**
     * A plain per-object flag. Nothing here clears the other options when this one is selected, so
     * keeping a single selection depends on the code that calls setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
