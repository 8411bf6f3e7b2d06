/*
 * Handles a group-info update reply exactly as TransferGroupCallback does, because it overrides
 * nothing.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;

/**
 * 修改群信息的结果：缓存服务器返回的群组
 */
class UpdateGroupInfoCallback extends TransferGroupCallback {

    UpdateGroupInfoCallback(GroupManagerImpl manager, String groupId, String name, String desc, String notice,
            MobIMCallback callback) {
        super(manager, groupId, null, callback);
    }
}
