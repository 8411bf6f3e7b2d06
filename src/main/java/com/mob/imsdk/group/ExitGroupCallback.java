/*
 * Handles the server's reply to leaving a group. On success the group is removed locally before
 * the caller's callback is told. On failure the HTTP code and the error message, if any, are
 * passed on.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ApiCallback;
import com.mob.imsdk.db.IMDataStore;

/**
 * 退出群的结果：删除本地的群组缓存及该群的会话与消息
 */
class ExitGroupCallback extends ApiCallback {

    final GroupManagerImpl manager;
    final String groupId;
    final MobIMCallback callback;

    ExitGroupCallback(GroupManagerImpl manager, String groupId, MobIMCallback callback) {
        this.manager = manager;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(Object data) {
        IMDataStore.removeGroup(groupId, true);
        GroupCallbacks.callbackSuccess(callback, null);
    }

    @Override
    protected void onFailure(int httpCode, Throwable t) {
        // The base handler runs first; the caller then gets the HTTP code as the error code.
        super.onFailure(httpCode, t);
        GroupCallbacks.callbackError(callback, httpCode, t == null ? null : t.getMessage());
    }
}
