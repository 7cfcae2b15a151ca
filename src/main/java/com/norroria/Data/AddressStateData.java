/*
 * Mutable holder for one country's address-form flags together with its state list. The
 * constructor takes every field at once, and each field also has a plain setter. The getter
 * returns the stored list itself, so changes made through it are seen by everyone holding this
 * object.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressStateData implements Serializable {
    private boolean state_mandatry;
    private boolean pincode_mandatry;
    private boolean state_show;
    private boolean state_show_type;
    private ArrayList<StateData> stateDataArrayList;

    /**
     * The four booleans follow the field order. Swapping two of them still compiles but silently
     * mixes up the flags. The list is stored as passed, with no copy and no null check.
     */
    public AddressStateData(boolean state_mandatry, boolean pincode_mandatry, boolean state_show, boolean state_show_type, ArrayList<StateData> stateDataArrayList) {
        this.state_mandatry = state_mandatry;
        this.pincode_mandatry = pincode_mandatry;
        this.state_show = state_show;
        this.state_show_type = state_show_type;
        this.stateDataArrayList = stateDataArrayList;
    }

    public boolean isState_mandatry() {
        return state_mandatry;
    }

    public void setState_mandatry(boolean state_mandatry) {
        this.state_mandatry = state_mandatry;
    }

    public boolean isPincode_mandatry() {
        return pincode_mandatry;
    }

    public void setPincode_mandatry(boolean pincode_mandatry) {
        this.pincode_mandatry = pincode_mandatry;
    }

    public boolean isState_show() {
        return state_show;
    }

    public void setState_show(boolean state_show) {
        this.state_show = state_show;
    }

    public boolean isState_show_type() {
        return state_show_type;
    }

    public void setState_show_type(boolean state_show_type) {
        this.state_show_type = state_show_type;
    }

    public ArrayList<StateData> getStateDataArrayList() {
        return stateDataArrayList;
    }

    public void setStateDataArrayList(ArrayList<StateData> stateDataArrayList) {
        this.stateDataArrayList = stateDataArrayList;
    }
}
