/*
 * Receives the heartbeat alarm broadcast and has the IM service send a ping.
 */
package com.mob.imsdk.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 心跳闹钟的接收者：在 IMService 的工作线程上发送心跳
 */
class PingReceiver extends BroadcastReceiver {

    final IMService service;

    PingReceiver(IMService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Posting moves the ping onto the service's handler thread, so it runs in order with the
        // other work queued there.
        service.handler.post(new Runnable() {
            @Override
            public void run() {
                service.ping();
            }
        });
    }
}
