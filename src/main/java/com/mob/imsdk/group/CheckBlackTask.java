/*
 * Background job for checkBlack: it reads the locally stored blocked flag for userId and posts it
 * to the callback, so the result never waits on the network.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.db.IMDataStore;

class CheckBlackTask implements Runnable {

    final UserManagerImpl manager;
    final MobIMCallback callback;
    final String userId;

    CheckBlackTask(UserManagerImpl manager, MobIMCallback callback, String userId) {
        this.manager = manager;
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public void run() {
        boolean isBlock = IMDataStore.isBlocked(userId);
        GroupCallbacks.callbackSuccess(callback, isBlock);
    }

}
