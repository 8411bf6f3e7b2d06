/*
 * Translates IM intents into typed callbacks on a single listener: onReceive reads the action and
 * extras, then calls this class's own interface methods, which forward to the listener only when
 * one is set. A withdraw intent and a message intent are checked independently, while connection
 * changes map a status and a reason onto onConnected, onConnecting or onDisconnected. The listener
 * is held as Object and cast on each call, so it must implement MobIMMessageReceiver for message
 * events and MobIMReceiver for connection events, or the cast throws.
 */
package com.mob.imsdk.group;

import android.content.Context;
import android.content.Intent;

import com.mob.imsdk.MobIMMessageReceiver;
import com.mob.imsdk.MobIMReceiver;
import com.mob.imsdk.biz.ImLogger;
import com.mob.imsdk.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public final class IMBroadcastDispatcher implements MobIMMessageReceiver, MobIMReceiver {


    public final void onReceive(Context context, Intent intent) {
        String action;
        ImLogger.getInstance().d("onReceive action: " + intent.getAction() + ", extras = " + intent.getExtras());
        // With no listener the intent is only logged and then dropped.
        if (listener != null) {
            action = intent.getAction();
            if ("com.mob.im.intent.MSG_WITHDRAW".equals(action)) {
                String msg = intent.getStringExtra("msgWithDraw");
                String targetId = intent.getStringExtra("id");
                if (msg != null) {
                    onMsgWithDraw(msg, targetId);
                }

            }
            //消息接收回调
            if ("com.mob.im.intent.MESSAGE_RECEIVED".equals(action)) {
                // The extra must be an ArrayList of IMMessage; a null or empty list triggers no
                // callback.
                List<IMMessage> msList = (ArrayList<IMMessage>) intent.getSerializableExtra("msg");
                if (msList != null) {
                    if (msList.size() > 0) {
                        onMessageReceived(msList);
                    }
                }

            } else if ("com.mob.im.intent.CONNECT_STATUS_CHANGED".equals(action)) {
                int status = intent.getIntExtra("status", 0);
                intent.getStringExtra("json");
                if (status == 1) {
                    onConnected();
                } else if (status == 2) {
                    //  链接中的广播
                    onConnecting();
                } else if (status == 3) {
                    // Reason codes fold onto three values: 5 gives 9002, 2 or 6 gives 9001, and 1,
                    // 3, 4 or any other value gives 9003, including the default 0 when the extra
                    // is absent.
                    int reason = intent.getIntExtra("reason", 0);
                    if (reason == 1 || reason == 3 || reason == 4) {
                        onDisconnected(9003);
                    } else if (reason == 5) {
                        onDisconnected(9002);
                    } else if (reason == 2 || reason == 6) {
                        onDisconnected(9001);
                    } else {
                        onDisconnected(9003);
                    }
                }
            }
        }
    }

    /**
     * Set through setListener; replacing it redirects all later callbacks, and null silences them.
     */
    private Object listener;

    public void setListener(Object listener) {
        this.listener = listener;
    }

    @Override
    public void onMessageReceived(List<IMMessage> messages) {
        if (listener != null)
            ((MobIMMessageReceiver) listener).onMessageReceived(messages);
    }

    @Override
    public void onMsgWithDraw(String messageId, String conversationId) {

        if (listener != null)
            ((MobIMMessageReceiver) listener).onMsgWithDraw(messageId, conversationId);

    }

    @Override
    public void onConnected() {
        if (listener != null)
            ((MobIMReceiver) listener).onConnected();
    }

    @Override
    public void onConnecting() {
        if (listener != null)
            ((MobIMReceiver) listener).onConnecting();
    }

    @Override
    public void onDisconnected(int reason) {
        if (listener != null)
            ((MobIMReceiver) listener).onDisconnected(reason);
    }

}
