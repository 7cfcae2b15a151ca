/*
 * Passes the connectivity check straight to chat.Utils.checkMyConnectivity and returns its answer
 * unchanged.
 */
package com.norroria.utils;

import android.content.Context;

import com.norroria.chat.Utils;

/**
 * Connectivity check for the shop screens; the check itself lives in chat.Utils.
 */
public class CheckConnectionUtil {

    public static boolean checkMyConnectivity(Context context) {
        return Utils.checkMyConnectivity(context);
    }
}
