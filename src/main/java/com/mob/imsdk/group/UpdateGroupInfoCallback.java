package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ApiCallback;

import java.util.HashMap;

/**
 * 修改群信息的结果：缓存服务器返回的群组
 */
class UpdateGroupInfoCallback extends ApiCallback {

    final GroupManagerImpl manager;
    final String groupId;
    final String name;
    final String desc;
    final String notice;
    final MobIMCallback callback;

    UpdateGroupInfoCallback(GroupManagerImpl manager, String groupId, String name, String desc, String notice,
            MobIMCallback callback) {
        this.manager = manager;
        this.groupId = groupId;
        this.name = name;
        this.desc = desc;
        this.notice = notice;
        this.callback = callback;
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
