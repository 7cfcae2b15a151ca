/*
 * The fields are public and mutable, and they are read and written directly with no getters.
 */
package com.norroria.Data;

/**
 * One navigation drawer entry: an icon resource and a name.
 */
public class ObjectDrawerItem {
    public int icon;
    public String name;

    public ObjectDrawerItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
