/*
 * Stand-in for MobTech's com.mob.tools.MobLog: debug logging of a text or a throwable to logcat.
 */
package com.mob.tools;

import android.util.Log;

public class MobLog {

    private static final MobLog INSTANCE = new MobLog();

    public static MobLog getInstance() {
        return INSTANCE;
    }

    public void d(String msg) {
        Log.d("MobLog", String.valueOf(msg));
    }

    public void d(Throwable t) {
        Log.d("MobLog", String.valueOf(t), t);
    }
}
