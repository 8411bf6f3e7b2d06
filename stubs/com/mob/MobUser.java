/*
 * Stand-in for MobTech's com.mob.MobUser, the user the app hands to MobSDK.setUser: the app's user
 * id, the MobTech user id, nickname, avatar and extra data. Only the getters the IM SDK calls.
 */
package com.mob;

import java.util.HashMap;

public class MobUser {

    private final String id;
    private final String mobUserId;
    private final String nickName;
    private final String avatar;
    private final HashMap<String, Object> extraInfo;

    MobUser(String id, String mobUserId, String nickName, String avatar, HashMap<String, Object> extraInfo) {
        this.id = id;
        this.mobUserId = mobUserId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.extraInfo = extraInfo;
    }

    public String getId() {
        return id;
    }

    public String getMobUserId() {
        return mobUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public HashMap<String, Object> getExtraInfo() {
        return extraInfo;
    }
}
