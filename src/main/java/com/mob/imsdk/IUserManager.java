/*
 * Declares asynchronous blacklist and user lookup operations. Each one reports through a
 * MobIMCallback: a success with no data, a user list, a Boolean flag, or one IMUser.
 */
package com.mob.imsdk;

import com.mob.imsdk.model.IMUser;

import java.util.List;

/**
 * 用户管理：黑名单与用户查询
 */
public interface IUserManager {

    void addToBlacklist(String id, MobIMCallback<Void> callback);

    void removeFromBlacklist(String id, MobIMCallback<Void> callback);

    void getBlackList(MobIMCallback<List<IMUser>> callback);

    void checkBlack(String targetId, MobIMCallback<Boolean> callback);

    void getUserInfo(String id, MobIMCallback<IMUser> callback);
}
