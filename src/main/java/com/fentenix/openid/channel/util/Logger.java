package com.fentenix.openid.channel.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "ipay_openid";

    private Logger() {
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
