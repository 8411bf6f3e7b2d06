/*
 * Runs IMDataStore.setLocalPath with muid and suffix on a background thread and posts its return
 * value unchanged to the callback; the task adds no checks of its own.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.db.IMDataStore;

class StringPairQueryTask implements Runnable {

    final ChatManager owner;
    final MobIMCallback callback;
    final String muid;
    final String suffix;

    StringPairQueryTask(ChatManager owner, MobIMCallback callback, String muid, String suffix) {
        this.owner = owner;
        this.callback = callback;
        this.muid = muid;
        this.suffix = suffix;
    }

    @Override
    public void run() {
        GroupCallbacks.callbackSuccess(callback, IMDataStore.setLocalPath(muid, suffix));
    }

}
