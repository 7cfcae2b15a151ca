/*
 * Holds the country choices for an address form, each with display and validation flags and its
 * own list of regions, alongside response-style Success and Status flags. The outer class has only
 * getters, so its fields are filled from outside its own methods. Both nested classes are inner
 * (non-static) classes, so each instance keeps a reference to an AddAddressData, and serializing
 * one also writes out that enclosing object.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class AddAddressData implements Serializable {
    private boolean Success;
    private boolean Status;

    private ArrayList<AddAddressCountryData> countries;

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public ArrayList<AddAddressCountryData> getCountries() {
        return countries;
    }

    /**
     * A country option. Its two-argument constructor sets only value and label, so the four flags
     * stay false and regions stays null unless filled some other way.
     */
    public class AddAddressCountryData implements Serializable {
        private String label;
        private String value;
        private boolean state_mandatry;
        private boolean pincode_mandatry;
        private boolean state_show;
        private boolean state_show_type;
        private ArrayList<AddAddressStateData> regions;

        public AddAddressCountryData(String value, String label) {
            this.value = value;
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public String getLable() {
            return label;
        }

        public boolean isState_mandatry() {
            return state_mandatry;
        }

        public boolean isPincode_mandatry() {
            return pincode_mandatry;
        }

        public boolean isState_show() {
            return state_show;
        }

        public boolean isState_show_type() {
            return state_show_type;
        }

        public ArrayList<AddAddressStateData> getRegions() {
            return regions;
        }
    }

    /**
     * A region option; the constructor leaves code null.
     */
    public class AddAddressStateData implements Serializable {
        private String region_id;
        private String code;
        private String name;

        public AddAddressStateData(String region_id, String name) {
            this.region_id = region_id;
            this.name = name;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
