/*
 * Static helpers shared by the group package. fetchId and fetchIds resolve muids to ids through a
 * small in-memory cache, then IMDataStore, then MobSDK.exchangeIds. The conversion methods build
 * IMUser, user-map and IMReminder objects, and some of them persist what they build; getUserInfo and
 * getGroupMemberInfo fetch missing users under one lock. MobIMCallback results go through
 * callbackSuccess and callbackError, which post to UIHandler, while the ApiCallback passed to the
 * fetch methods is called directly on the current thread.
 */
package com.mob.imsdk.group;

import android.content.Intent;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.MobUser;
import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ApiCallback;
import com.mob.imsdk.biz.ImApi;
import com.mob.imsdk.biz.ImLogger;
import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.model.IMGroup;
import com.mob.imsdk.model.IMReminder;
import com.mob.imsdk.model.IMUser;
import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 内部所有回调的工具类
 */
public class GroupCallbacks {
    /**
     * Held by getUserInfo and getGroupMemberInfo, so only one thread at a time checks the user cache and
     * fetches on a miss.
     */
    private static Object lock = new Object();
    /**
     * Maps muid to id and is filled by both fetch methods; BoundedLinkedMap keeps at most 30
     * entries by dropping the oldest inserted.
     */
    private static LinkedHashMap<String, String> idCache = new BoundedLinkedMap();

    /**
     * Looks up one id in this order: idCache, IMDataStore.getUsersMap, then MobSDK.exchangeIds,
     * caching the first non-empty hit; only when all three come back empty does it report -3. The
     * callback is invoked synchronously and must not be null.
     */
    public static void fetchId(String muid, ApiCallback callback) {
        String id = idCache.get(muid);
        if (TextUtils.isEmpty(id)) {
            HashMap<String, String> idMap = IMDataStore.getUsersMap(new String[]{muid});
            if (idMap != null) {
                id = idMap.get(muid);
            }
            if (TextUtils.isEmpty(id)) {
                idMap = MobSDK.exchangeIds(new String[]{muid});
                if (idMap != null) {
                    id = idMap.get(muid);
                }
                if (TextUtils.isEmpty(id)) {
                    callback.notifyFailure(-3, new Throwable("get ids failed"));
                } else {
                    idCache.put(muid, id);
                    callback.notifySuccess(id);
                }
            } else {
                idCache.put(muid, id);
                callback.notifySuccess(id);
            }
        } else {
            callback.notifySuccess(id);
        }
    }

    /**
     * Resolves several muids at once; a null or empty array reports -2. Batches of 15 or more ask
     * IMDataStore for the whole array and accept its map as is, without caching it, when it holds
     * every muid. Smaller batches go through idCache and then the store, and anything not settled
     * there sends the full array to exchangeIds.
     */
    public static void fetchIds(String[] muids, ApiCallback callback) {
        HashMap<String, String> res = null;
        if (muids == null || muids.length < 1) {
            callback.notifyFailure(-2, new Throwable("ids not null"));
            return;
        } else {
            if (muids.length >= 15) {
                //不少于15个时，先查库
                res = IMDataStore.getUsersMap(muids);
                if (res != null && res.size() == muids.length) {
                    callback.notifySuccess(res);
                    return;
                }
            } else {
                res = new HashMap<String, String>();
                boolean noneOne = false;
                List<String> noCacheList = new ArrayList<String>();
                for (String muid : muids) {
                    String id = idCache.get(muid);
                    if (TextUtils.isEmpty(id)) {
                        noneOne = true;
                        noCacheList.add(muid);
                    }
                    res.put(muid, id);
                }
                if (noneOne) {
                    HashMap<String, String> idMap = IMDataStore.getUsersMap(noCacheList.toArray(new String[0]));
                    // Only a store answer for every uncached muid settles the batch: with 3 muids,
                    // 1 cached and the store returning 1 of the other 2, the exchange is asked.
                    if (idMap != null && idMap.size() == noCacheList.size()) {
                        for (Map.Entry<String, String> entry : idMap.entrySet()) {
                            idCache.put(entry.getKey(), entry.getValue());
                        }
                        //有数据
                        res.putAll(idMap);
                        noneOne = false;
                    }
                }
                if (!noneOne) {
                    //条目中的ID都有值，直接回调返回
                    callback.notifySuccess(res);
                    return;
                }
            }
        }
        res = MobSDK.exchangeIds(muids);
        // The exchange must return exactly one entry per array element: 20 muids with 19 resolved
        // ends in error -3, and so does a muid listed twice, because the map can hold it only
        // once.
        if (res != null && res.size() == muids.length) {
            for (Map.Entry<String, String> entry : res.entrySet()) {
                idCache.put(entry.getKey(), entry.getValue());
            }
            callback.notifySuccess(res);
        } else {
            callback.notifyFailure(-3, new Throwable("get ids failed"));
        }
    }

    public static String getMuid(HashMap<String, Object> user) {
        return user == null ? null : (String) user.get("muid");
    }

    public static HashMap<String, Object> toUserMap(MobUser user) {
        if (user == null) {
            return null;
        }
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("appUserId", user.getId());
        res.put("muid", user.getMobUserId());
        res.put("avatar", user.getAvatar());
        res.put("nickname", user.getNickName());
        res.put("appUserMap", user.getExtraInfo());
        return res;
    }

    public static IMUser parseUser(HashMap<String, Object> user) {
        if (user == null) {
            return null;
        }
        IMUser res = new IMUser();
        res.setId((String) user.get("appUserId"));
        res.setAvatar((String) user.get("avatar"));
        res.setNickname((String) user.get("nickname"));
        res.setGroupNickname((String) user.get("groupNickname"));
        // Extra data may arrive as a JSON string, which is parsed and kept only if non-empty, or
        // as a map, which is used directly; any other type is ignored.
        Object temp = user.get("appUserMap");
        if (temp != null) {
            if (temp instanceof String) {
                HashMap<String, Object> data = ImApi.json.fromJson((String) temp);
                if (data != null && !data.isEmpty()) {
                    res.setExtra(data);
                }
            } else if (temp instanceof HashMap) {
                HashMap<String, Object> data = (HashMap<String, Object>) temp;
                res.setExtra(data);
            }
        }
        // Every conversion also stores the user under its id and muid, so callers such as the
        // blacklist query persist users as a side effect.
        IMDataStore.saveUser(res.getId(), getMuid(user), res);
        return res;
    }

    public static IMUser toIMUserPlain(HashMap<String, Object> user) {
        if (user == null) {
            return null;
        }
        IMUser res = new IMUser();
        res.setId((String) user.get("id"));
        res.setAvatar((String) user.get("avatar"));
        res.setNickname((String) user.get("nickname"));
        res.setGroupNickname((String) user.get("groupNickname"));
        res.setExtra((HashMap<String, Object>) user.get("extra"));
        return res;
    }

    public static IMUser getUserInfo(String id) {
        IMUser res;
        synchronized (lock) {
            //获取用户信息
            res = IMDataStore.getUserCache(id);
            // On a miss ImApi.findUser is called and the cache read again; if that read still
            // misses, findUser is called once more, but res is not read back, so this call returns
            // null.
            if (res == null) {
                ImApi.findUser(id, null);
                res = IMDataStore.getUserCache(id);
                if (res == null) {
                    ImApi.findUser(id, null);
                }
            }
        }
        return res;
    }

    public static IMUser getGroupMemberInfo(String id, String gid) {
        IMUser res;
        synchronized (lock) {
            //获取用户信息
            res = IMDataStore.getUserCache(id);
            if (res == null) {
                IMGroup group = null;
                try {
                    // Fetches group gid via getGroupSync and parses it before the user cache is
                    // read again; any exception is only logged and leaves group null.
                    HashMap<String, Object> tmpGroup = (HashMap<String, Object>) ImApi.getGroupSync(gid, 3);
                    group = GroupManagerImpl.parseGroup(tmpGroup);
                } catch (Throwable t) {
                    ImLogger.getInstance().d(t);
                }

                res = IMDataStore.getUserCache(id);
                if (res == null && group == null) {
                    try {
                        HashMap<String, Object> tmpGroup = (HashMap<String, Object>) ImApi.getGroupSync(gid, 3);
                        GroupManagerImpl.parseGroup(tmpGroup);
                    } catch (Throwable t) {
                        ImLogger.getInstance().d(t);
                    }
                    res = IMDataStore.getUserCache(id);
                }
            }
        }
        return res;
    }

    public static String generateMessageId() {
        // Appends three random digits to the current millis: Math.random() lies in [0,1), so 100 *
        // (r * 9 + 1) lies in [100,1000); r = 0.5 gives 550, and a time of 12345 becomes
        // "12345550".
        return "" + System.currentTimeMillis() + ((int) (100 * (Math.random() * 9 + 1)));
    }

    public static IMReminder parseReminder(HashMap<String, Object> map) {
        IMReminder reminder = new IMReminder();
        // String.valueOf turns a missing id into the text "null" rather than a null id; the map
        // itself must not be null.
        reminder.setId(String.valueOf(map.get("id")));
        reminder.setName((String) map.get("name"));
        reminder.setAvatar((String) map.get("avatar"));

        Long createTime = ResHelper.forceCast(map.get("createAt"), System.currentTimeMillis());
        reminder.setCreateTime(createTime);
        // 保存到数据库
        IMDataStore.saveReminder(reminder);
        return reminder;
    }


    /**
     * Delivers a connection change by building the intent and calling dispatcher.onReceive
     * directly on this thread, with no system broadcast. reason is added only when positive, so
     * for status 3 a zero reason reaches the dispatcher's final branch and becomes 9003.
     */
    public static void notifyConnectStatus(IMBroadcastDispatcher dispatcher, int status, int reason, String json) {
        if (dispatcher != null) {
            Intent intent = new Intent("com.mob.im.intent.CONNECT_STATUS_CHANGED");
            intent.putExtra("status", status);
            if (reason > 0) {
                intent.putExtra("reason", reason);
            }
            if (!TextUtils.isEmpty(json)) {
                intent.putExtra("json", json);
            }
            dispatcher.onReceive(MobSDK.getContext(), intent);
        }
    }

    /**
     * Resolves a user (local store first, else ImApi.findUser, which stores it) and hands the IMUser
     * to callback.
     */
    public static void fetchUserInfo(String id, ApiCallback callback) {
        IMUser user = IMDataStore.getUserInfo(id);
        if (user != null) {
            callback.notifySuccess(user);
        } else {
            ImApi.findUser(id, callback);
        }
    }

    public static <T> void callbackSuccess(MobIMCallback<T> callback, T res) {
        if (callback != null) {
            // Wraps the callback and result in a handler and posts it through UIHandler, so the
            // callback runs after this method returns, not inside it; a null callback is skipped.
            UIHandler.sendEmptyMessage(0, new SuccessCallbackHandler(callback, res));
        }
    }

    public static void callbackError(MobIMCallback callback, int code, String msg) {
        // Same posting path for failures, carrying the code and message; a null callback is
        // skipped.
        if (callback != null) {
            UIHandler.sendEmptyMessage(0, new ErrorCallbackHandler(callback, code, msg));
        }
    }

}
