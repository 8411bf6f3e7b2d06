/*
 * Adds no behaviour: TransferGroupCallback handles a nickname update reply, with a null new owner
 * id.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;

/**
 * 修改群昵称的结果：缓存服务器返回的群组（含成员的群昵称）
 */
class UpdateNicknameCallback extends TransferGroupCallback {

    UpdateNicknameCallback(GroupManagerImpl manager, MobIMCallback callback, String groupId, String nickname) {
        super(manager, groupId, null, callback);
    }
}
