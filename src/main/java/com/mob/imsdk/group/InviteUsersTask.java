/*
 * Adds users to a group in two server calls: the given user ids are first exchanged for member
 * ids, and only then is the change sent. send is the one step a subclass replaces, so the removal
 * task reuses the whole flow. Both steps report through the caller's callback.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ApiCallback;
import com.mob.imsdk.biz.ImApi;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 邀请用户入群：先换取成员 id，再请求服务器；服务器返回更新后的群组并缓存
 */
class InviteUsersTask implements Runnable {

    final GroupManagerImpl manager;
    final String[] userIds;
    final String groupId;
    final MobIMCallback callback;

    InviteUsersTask(GroupManagerImpl manager, String[] userIds, String groupId, MobIMCallback callback) {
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
                // Only the map's values are kept, and the set drops duplicates when several user
                // ids map to one member id.
                HashSet<String> ids = new HashSet<String>(((HashMap<String, String>) res).values());
                // Users with no member id come back as null values and are dropped here.
                ids.remove(null);
                InviteUsersTask.this.send(ids.toArray(new String[0]), new ApiCallback() {
                    @Override
                    protected void onSuccess(Object data) {
                        GroupManagerImpl.parseGroup((HashMap<String, Object>) data);
                        // The caller gets success with no data; the parsed group is not passed
                        // back.
                        GroupCallbacks.callbackSuccess(callback, null);
                    }

                    @Override
                    protected void onFailure(int code, Throwable t) {
                        super.onFailure(code, t);
                        GroupCallbacks.callbackError(callback, code, t == null ? null : t.getMessage());
                    }
                });
            }

            @Override
            protected void onFailure(int code, Throwable t) {
                super.onFailure(code, t);
                // A failed id lookup is reported as -3 with a fixed message, whatever the original
                // code was.
                GroupCallbacks.callbackError(callback, -3, "get ids failed");
            }
        });
    }

    /** Sends the member change with the exchanged ids. */
    void send(String[] ids, ApiCallback apiCallback) {
        ImApi.addMembers(groupId, ids, apiCallback);
    }
}
