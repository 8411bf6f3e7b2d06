/*
 * Stand-in for MobTech's com.mob.tools.MobHandlerThread: a HandlerThread with a default name.
 */
package com.mob.tools;

import android.os.HandlerThread;

public class MobHandlerThread extends HandlerThread {

    public MobHandlerThread() {
        super("MobHandlerThread");
    }
}
