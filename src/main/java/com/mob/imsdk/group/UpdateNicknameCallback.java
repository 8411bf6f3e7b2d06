package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ApiCallback;

import java.util.HashMap;

/**
 * 修改群昵称的结果：缓存服务器返回的群组（含成员的群昵称）
 */
class UpdateNicknameCallback extends ApiCallback {

    final GroupManagerImpl manager;
    final MobIMCallback callback;
    final String groupId;
    final String nickname;

    UpdateNicknameCallback(GroupManagerImpl manager, MobIMCallback callback, String groupId, String nickname) {
        this.manager = manager;
        this.callback = callback;
        this.groupId = groupId;
        this.nickname = nickname;
    }

    @Override
    protected void onSuccess(Object data) {
        GroupManagerImpl.parseGroup((HashMap<String, Object>) data);
        GroupCallbacks.onSuccess(callback, null);
    }

    @Override
    protected void onFailure(int httpCode, Throwable t) {
        super.onFailure(httpCode, t);
        GroupCallbacks.onFailure(callback, httpCode, t == null ? null : t.getMessage());
    }
}
