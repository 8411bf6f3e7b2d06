/*
 * Reports the result of a group request to a MobIMCallback. On success the reply map goes to
 * GroupManagerImpl.parseGroup and the callback gets success with no value. On failure it gets the
 * HTTP code and the message.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ApiCallback;

import java.util.HashMap;

/**
 * 转让群主的结果：缓存服务器返回的群组（修改群信息、群昵称的结果同样处理）
 */
class TransferGroupCallback extends ApiCallback {

    final MobIMCallback callback;

    TransferGroupCallback(GroupManagerImpl manager, String groupId, String newOwnerId, MobIMCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onSuccess(Object data) {
        GroupManagerImpl.parseGroup((HashMap<String, Object>) data);
        GroupCallbacks.callbackSuccess(callback, null);
    }

    @Override
    protected void onFailure(int httpCode, Throwable t) {
        super.onFailure(httpCode, t);
        // A failure that comes without a throwable reports a null message.
        GroupCallbacks.callbackError(callback, httpCode, t == null ? null : t.getMessage());
    }
}
