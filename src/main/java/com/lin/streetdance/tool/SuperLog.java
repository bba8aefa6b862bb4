/*
 * Sends error-level log messages under one fixed tag.
 */
package com.lin.streetdance.tool;

import android.util.Log;

/**
 * 作用：日志
 **/
public class SuperLog {
    private static final String TAG = "SuperLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
