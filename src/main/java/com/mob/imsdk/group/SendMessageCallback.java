/*
 * Continues a single-chat send once the receiver's profile lookup returns. Success hands the
 * message to the service's internal send. Failure saves the message as failed and reports the
 * error.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ApiCallback;
import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.model.IMMessage;

/**
 * 单聊发送前取到接收者资料后再发送；取不到时消息记为发送失败
 */
class SendMessageCallback extends ApiCallback {

    final IMService service;
    final String tid;
    final IMMessage message;
    final MobIMCallback<Void> callback;

    SendMessageCallback(IMService service, String tid, IMMessage message, MobIMCallback<Void> callback) {
        this.service = service;
        this.tid = tid;
        this.message = message;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(Object user) {
        // The fetched profile is not used; only the outcome matters.
        service.sendMessageInternal(tid, message, message.getTo(), callback);
    }

    @Override
    protected void onFailure(int code, Throwable t) {
        super.onFailure(code, t);
        message.setStatus(1);
        // The message is stored under tid with status 1, so the failure shows in local history.
        IMDataStore.saveMessageTo(tid, message);
        GroupCallbacks.callbackError(callback, code, t == null ? null : t.getMessage());
    }
}
