/*
 * Pairs a region id with its name. As in CountryData, equality and hashing use only the name, so
 * the id plays no part when an adapter looks an entry up.
 */
package com.norroria.Data;

import java.io.Serializable;

/**
 * A state (region) of a country: the region id sent to the server and the name shown. Two entries
 * are equal when their names are, so the screens find a state by its name with
 * adapter.getPosition(new StateData("", name)).
 */
public class StateData implements Serializable {
    private String stateId;
    private String stateName;

    public StateData(String stateId, String stateName) {
        this.stateId = stateId;
        this.stateName = stateName;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StateData)) return false;
        String other = ((StateData) o).stateName;
        // The name comparison handles null. For example, "Kerala" with id "12" equals a probe with
        // id "" and the same name.
        return stateName == null ? other == null : stateName.equals(other);
    }

    @Override
    public int hashCode() {
        return stateName == null ? 0 : stateName.hashCode();
    }
}
