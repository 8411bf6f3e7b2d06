/*
 * Stand-in for MobTech's com.mob.tools.utils.UIHandler: runs a Handler.Callback on the main thread.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {

    /** Posts an empty message with this what to the main looper, handled there by callback. */
    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
    }
}
