package com.lorrovia.poetry.util;

import android.util.Log;

/**
 * Log helpers over android.util.Log; an empty tag falls back to the app's tag.
 */
public class Logger {
    private static final String TAG = "Poetry";

    /**
     * Null is treated like an empty tag, so both log under "Poetry".
     */
    private static String tag(String tag) {
        return tag == null || tag.length() == 0 ? TAG : tag;
    }

    /**
     * Always logs under the app tag at info level.
     */
    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), msg, tr);
    }
}
