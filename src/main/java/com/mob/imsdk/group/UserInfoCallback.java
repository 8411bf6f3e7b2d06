/*
 * Relays a user lookup result to the caller. The success value must be an IMUser, since it is cast
 * directly; errors pass the code and the throwable's message, or null, after the base handling
 * runs.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ApiCallback;
import com.mob.imsdk.model.IMUser;

class UserInfoCallback extends ApiCallback {

    final UserManagerImpl manager;
    final MobIMCallback callback;

    UserInfoCallback(UserManagerImpl manager, MobIMCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(Object res) {
        GroupCallbacks.callbackSuccess(callback, (IMUser) res);
    }

    @Override
    protected void onFailure(int code, Throwable err) {
        super.onFailure(code, err);
        GroupCallbacks.callbackError(callback, code, err == null ? null : err.getMessage());
    }

}
