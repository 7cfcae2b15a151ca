/*
 * Pairs a server value with a display label. Equality and hashing use only the label, so the value
 * plays no part when an adapter or a collection looks an entry up.
 */
package com.norroria.Data;

import java.io.Serializable;

/**
 * A country of the address forms: the value (country code) sent to the server and the label shown.
 * Two entries are equal when their labels are, so the screens find a country by its name with
 * adapter.getPosition(new CountryData("", name)).
 */
public class CountryData implements Serializable {
    private String value;
    private String lable;

    public CountryData(String value, String lable) {
        this.value = value;
        this.lable = lable;
    }

    public String getValue() {
        return value;
    }

    public String getLable() {
        return lable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CountryData)) return false;
        String other = ((CountryData) o).lable;
        // The label comparison handles null. For example, "India" with value "IN" equals a probe
        // with value "" and label "India", and two null labels are equal.
        return lable == null ? other == null : lable.equals(other);
    }

    @Override
    public int hashCode() {
        // The hash comes from the label alone, which keeps it consistent with equals.
        return lable == null ? 0 : lable.hashCode();
    }
}
