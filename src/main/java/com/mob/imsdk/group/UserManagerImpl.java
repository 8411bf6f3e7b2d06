/*
 * Implements the user operations. Blacklist changes, the blacklist query and user lookup go to
 * ImApi with a callback object that updates local storage and relays the result, while checkBlack
 * reads only the local blocked flag on a ThreadManager thread.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.IUserManager;
import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ImApi;
import com.mob.imsdk.model.IMUser;
import com.mob.imsdk.thread.ThreadManager;

import java.util.List;

public class UserManagerImpl implements IUserManager {

    /**
     * 拉黑
     */
    @Override
    public void addToBlacklist(final String id, MobIMCallback<Void> callback) {
        ImApi.addBlacklistById(id, new BlacklistAddCallback(this, id, callback));
    }

    /**
     * 解除拉黑
     */
    @Override
    public void removeFromBlacklist(final String id, MobIMCallback<Void> callback) {
        ImApi.removeBlacklistById(id, new BlacklistRemoveCallback(this, id, callback));
    }

    /**
     * 查询黑名单列表
     */
    @Override
    public void getBlackList(MobIMCallback<List<IMUser>> callback) {
        ImApi.getBlacklist(new BlacklistQueryCallback(this, callback));
    }

    @Override
    public void checkBlack(String targetId, MobIMCallback<Boolean> callback) {
        // No network call is made: the answer reflects whatever blocked state was stored locally,
        // for example by earlier successful add or remove callbacks.
        ThreadManager.execute(new CheckBlackTask(this, callback, targetId));
    }

    /**
     * 查询用户信息
     */
    @Override
    public void getUserInfo(String id, MobIMCallback<IMUser> callback) {
        ImApi.findUserById(id, new UserInfoCallback(this, callback));
    }

}
