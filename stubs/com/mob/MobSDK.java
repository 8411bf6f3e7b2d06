/*
 * Stand-in for MobTech's com.mob.MobSDK (the common SDK's entry class), which no registry serves.
 * Only the members this app and the IM SDK call: the application context, the app key, the
 * current user the app hands over with setUser, and the exchange of MobTech user ids for app user
 * ids. Here the app's own user id doubles as the MobTech user id, so the exchange maps each id to
 * itself.
 */
package com.mob;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

public class MobSDK {

    private static volatile MobUser user;

    private MobSDK() {
    }

    /** The running application (read from the framework each time, so a new process or test sees its own). */
    public static Context getContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }

    /** The "Mob-AppKey" meta-data of the application, or "" when the manifest has none. */
    public static String getAppkey() {
        Context context = getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object key = meta == null ? null : meta.get("Mob-AppKey");
            return key == null ? "" : String.valueOf(key);
        } catch (Throwable t) {
            return "";
        }
    }

    /** Sets (or with a null id clears) the current user. */
    public static void setUser(String id, String nickname, String avatar, HashMap<String, Object> extra) {
        user = TextUtils.isEmpty(id) ? null : new MobUser(id, id, nickname, avatar, extra);
    }

    /** The user last set with setUser, or null. */
    public static MobUser getUser() {
        return user;
    }

    /** Maps each non-empty MobTech user id to its app user id (the same id here). */
    public static HashMap<String, String> exchangeIds(String[] ids) {
        HashMap<String, String> res = new HashMap<String, String>();
        if (ids != null) {
            for (String id : ids) {
                if (!TextUtils.isEmpty(id)) {
                    res.put(id, id);
                }
            }
        }
        return res;
    }
}
