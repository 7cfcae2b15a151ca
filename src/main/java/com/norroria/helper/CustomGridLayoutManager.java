/*
 * A LinearLayoutManager with no changes of its own, used for the home strips.
 */
package com.norroria.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout manager of the home strips (the caller sets the horizontal orientation).
 */
public class CustomGridLayoutManager extends LinearLayoutManager {

    public CustomGridLayoutManager(Context context) {
        // LinearLayoutManager starts vertical, so the horizontal layout depends on the caller
        // setting it.
        super(context);
    }
}
