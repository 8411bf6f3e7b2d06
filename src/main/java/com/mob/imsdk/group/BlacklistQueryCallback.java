/*
 * Turns the blacklist response into IMUser objects. The result map's "list" entry holds one map
 * per user, and each is converted by GroupCallbacks.parseUser, which also stores that user. The
 * finished list is reported and then saved as contacts; errors follow the same path as the other
 * callbacks.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ApiCallback;
import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.model.IMUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class BlacklistQueryCallback extends ApiCallback {

    final UserManagerImpl manager;
    final MobIMCallback callback;

    BlacklistQueryCallback(UserManagerImpl manager, MobIMCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(Object res) {
        List<IMUser> blockList = new ArrayList<IMUser>();
        // Assumes the success result is a HashMap; a missing or empty "list" still reports an
        // empty list, never null.
        HashMap<String, Object> map = (HashMap<String, Object>) res;
        List<HashMap<String, Object>> allUsers = (List<HashMap<String, Object>>) map.get("list");
        if (allUsers != null && allUsers.size() > 0) {
            for (HashMap<String, Object> oneUser : allUsers) {
                IMUser user = GroupCallbacks.parseUser(oneUser);
                if (user != null) {
                    blockList.add(user);
                }
            }
        }
        GroupCallbacks.callbackSuccess(callback, blockList);
        IMDataStore.saveContacts(blockList);
    }

    @Override
    protected void onFailure(int code, Throwable err) {
        super.onFailure(code, err);
        GroupCallbacks.callbackError(callback, code, err == null ? null : err.getMessage());
    }

}
