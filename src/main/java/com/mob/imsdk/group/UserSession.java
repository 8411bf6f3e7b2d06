/*
 * Holds the logged-in IM user and muid in static volatile fields that set and clear replace
 * together. getUserId reads the user field once, so a concurrent clear yields null instead of an
 * exception.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.model.IMUser;

/**
 * 当前登录 IM 的用户：应用的用户 id、IM 用户标识 muid 与资料
 */
public class UserSession {

    private static volatile IMUser user;
    private static volatile String muid;

    public static void set(IMUser user, String muid) {
        UserSession.user = user;
        UserSession.muid = muid;
    }

    public static void clear() {
        user = null;
        muid = null;
    }

    public static String getMuid() {
        return muid;
    }

    public static String getUserId() {
        IMUser u = user;
        return u == null ? null : u.getId();
    }

    public static IMUser getUser() {
        return user;
    }
}
