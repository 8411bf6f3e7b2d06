/*
 * Completes an add-to-blacklist request: on success it records the user as blocked in IMDataStore
 * before reporting success with no value; on failure it runs the base error handling and then
 * reports the code with the error's message, or null when no throwable was given.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ApiCallback;
import com.mob.imsdk.db.IMDataStore;

class BlacklistAddCallback extends ApiCallback {

    final UserManagerImpl manager;
    final String userId;
    final MobIMCallback callback;

    BlacklistAddCallback(UserManagerImpl manager, String userId, MobIMCallback callback) {
        this.manager = manager;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(Object res) {
        IMDataStore.setBlocked(userId, true);
        GroupCallbacks.callbackSuccess(callback, null);
    }

    @Override
    protected void onFailure(int code, Throwable err) {
        super.onFailure(code, err);
        GroupCallbacks.callbackError(callback, code, err == null ? null : err.getMessage());
    }

}
