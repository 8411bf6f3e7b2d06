/*
 * A single shared instance that writes throwables to Android's error log under one fixed tag.
 */
package com.obnoren.countrysidecommunity.utils.logger;

import android.util.Log;

/**
 * The app's log, under the tag "countrysidecommunity".
 */
public class Logger {

    private static final String TAG = "countrysidecommunity";
    private static final Logger LOGGER = new Logger();

    private Logger() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public void e(Throwable t) {
        // String.valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
