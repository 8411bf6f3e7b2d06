/*
 * Reuses the invite flow and its id exchange, changing only the server call so that the members
 * are removed.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ApiCallback;
import com.mob.imsdk.biz.ImApi;

/**
 * 把用户移出群：先换取成员 id，再请求服务器；服务器返回更新后的群组并缓存
 */
class RemoveUsersTask extends InviteUsersTask {

    RemoveUsersTask(GroupManagerImpl manager, String[] userIds, String groupId, MobIMCallback callback) {
        super(manager, userIds, groupId, callback);
    }

    @Override
    void send(String[] ids, ApiCallback apiCallback) {
        ImApi.removeMembers(groupId, ids, apiCallback);
    }
}
