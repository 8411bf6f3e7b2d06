/*
 * Runs on the IM service's handler thread and turns connection events and incoming packets into
 * state changes and notifications. Connection events start or stop the heartbeat and report status
 * 1, 2 or 3. A packet is either a send receipt, which settles a pending send callback and the
 * stored message, or a message push, which is parsed, advances the sync time and is dispatched as
 * one batch. Every exception is logged and absorbed here.
 */
package com.mob.imsdk.group;

import android.os.Handler;
import android.os.Message;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ImLogger;
import com.mob.imsdk.biz.MessageSync;
import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.model.IMMessage;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * IMService 工作线程上的消息处理：
 * what 1 认证成功（开始心跳，通知已连接），2 重连中，3 断开（arg1 为原因，obj 为说明），
 * 1001 收到的包（arg1 为协议号，obj 为解析后的 JSON）：
 * 39281 一条消息，39284 / 39285（压缩）多条消息 {"list":[..]}，
 * 39282 发送回执 {"nid":本地消息id,"id":服务器消息id,"ct":时间,"cd":200 或错误码,"msg":说明}。
 */
class ServiceHandlerCallback implements Handler.Callback {

    final IMService service;

    ServiceHandlerCallback(IMService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            if (msg.what == 1) {
                // Any earlier heartbeat is stopped before a new one starts. If starting fails, the
                // error is logged and the connected status is still reported.
                stopHeartbeat();
                try {
                    service.startHeartbeat();
                } catch (Throwable t) {
                    ImLogger.getInstance().d(t);
                }
                service.notifyConnectStatus(1, 0, null);
            } else if (msg.what == 2) {
                service.notifyConnectStatus(2, 0, null);
            } else if (msg.what == 3) {
                // The heartbeat stops on disconnect before status 3 is reported.
                stopHeartbeat();
                service.notifyConnectStatus(3, msg.arg1, (String) msg.obj);
            } else if (msg.what == 1001) {
                onPacket(msg.arg1, (HashMap<String, Object>) msg.obj);
            }
        } catch (Throwable t) {
            // Errors are caught so that one bad packet doesn't end message handling on this
            // thread.
            ImLogger.getInstance().d(t);
        }
        // Returning true tells Handler the message is handled, so its own handleMessage is not
        // called.
        return true;
    }

    /**停止心跳；接收者已不在（如换了 Context）时只记录*/
    private void stopHeartbeat() {
        try {
            service.stopHeartbeat();
        } catch (Throwable t) {
            ImLogger.getInstance().d(t);
        }
    }

    private void onPacket(int option, HashMap<String, Object> data) {
        if (option == 39282) {
            onSendResult(data);
            return;
        }
        List<HashMap<String, Object>> maps = new ArrayList<HashMap<String, Object>>();
        if (option == 39281) {
            maps.add(data);
        } else {
            // Any option other than 39281 and 39282 is read as a batch with a "list"; a missing
            // list gives an empty batch.
            List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) data.get("list");
            if (list != null) {
                maps.addAll(list);
            }
        }
        ArrayList<IMMessage> messages = new ArrayList<IMMessage>();
        for (HashMap<String, Object> map : maps) {
            // Entries the service can't parse come back null and are skipped.
            IMMessage message = service.parseMessage(map);
            if (message != null) {
                messages.add(message);
                // The sync time is updated for every parsed message.
                MessageSync.updateSyncTime(message.getCreateTime());
            }
        }
        // The batch is dispatched even when it is empty.
        service.dispatchMessages(messages);
    }

    private void onSendResult(HashMap<String, Object> data) {
        // A missing nid becomes the text "null".
        String nid = String.valueOf(data.get("nid"));
        // With -1 as the fallback, an absent code counts as a failure.
        int code = ResHelper.forceCast(data.get("cd"), -1);
        // Removing the callback means a second receipt for the same nid finds no callback.
        MobIMCallback<Void> callback = service.sendCallbacks.remove(nid);
        IMMessage message = IMDataStore.getMessageById(nid);
        if (message != null) {
            message.setStatus(code == 200 ? 0 : 1);
            long time = ResHelper.forceCast(data.get("ct"), 0L);
            // The server time replaces the local time only on success with a positive ct; for
            // example, cd 200 with ct 0 keeps the local time.
            if (code == 200 && time > 0) {
                message.setCreateTime(time);
            }
            // The updated status is written back under the same local id.
            IMDataStore.saveMessageTo(nid, message);
        }
        if (code == 200) {
            GroupCallbacks.callbackSuccess(callback, null);
        } else {
            // The server's message text is passed on as it is; a missing msg arrives as "null".
            GroupCallbacks.callbackError(callback, code, String.valueOf(data.get("msg")));
        }
    }
}
