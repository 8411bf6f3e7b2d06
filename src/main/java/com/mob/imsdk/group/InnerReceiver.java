/*
 * Passes Intents straight to the IMBroadcastDispatcher it was built with, within the same process.
 */
package com.mob.imsdk.group;

import android.content.Context;
import android.content.Intent;

/**
 * IMService 的进程内接收者：把 Intent 直接交给分发器，不走系统广播
 */
public class InnerReceiver {

    final IMBroadcastDispatcher dispatcher;

    public InnerReceiver(IMBroadcastDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    void dispatch(Context context, Intent intent) {
        dispatcher.onReceive(context, intent);
    }
}
