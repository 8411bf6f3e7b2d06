package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ApiCallback;
import com.mob.imsdk.biz.ImApi;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 把用户移出群：先换取成员 id，再请求服务器；服务器返回更新后的群组并缓存
 */
class RemoveUsersTask implements Runnable {

    final GroupManagerImpl manager;
    final String[] userIds;
    final String groupId;
    final MobIMCallback callback;

    RemoveUsersTask(GroupManagerImpl manager, String[] userIds, String groupId, MobIMCallback callback) {
        this.manager = manager;
        this.userIds = userIds;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void run() {
        GroupCallbacks.fetchIds(userIds, new ApiCallback() {
            @Override
            protected void onSuccess(Object res) {
                HashSet<String> ids = new HashSet<String>(((HashMap<String, String>) res).values());
                ids.remove(null);
                ImApi.removeMembers(groupId, ids.toArray(new String[0]), new ApiCallback() {
                    @Override
                    protected void onSuccess(Object data) {
                        GroupManagerImpl.parseGroup((HashMap<String, Object>) data);
                        GroupCallbacks.onSuccess(callback, null);
                    }

                    @Override
                    protected void onFailure(int code, Throwable t) {
                        super.onFailure(code, t);
                        GroupCallbacks.onFailure(callback, code, t == null ? null : t.getMessage());
                    }
                });
            }

            @Override
            protected void onFailure(int code, Throwable t) {
                super.onFailure(code, t);
                GroupCallbacks.onFailure(callback, -3, "get ids failed");
            }
        });
    }
}
