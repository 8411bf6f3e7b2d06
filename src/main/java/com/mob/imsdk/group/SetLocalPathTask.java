/*
 * Runs IMDataStore.setLocalPath with messageId and localPath on a background thread and posts its
 * return value unchanged to the callback; the task adds no checks of its own.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.db.IMDataStore;

class SetLocalPathTask implements Runnable {

    final ChatManager owner;
    final MobIMCallback callback;
    final String messageId;
    final String localPath;

    SetLocalPathTask(ChatManager owner, MobIMCallback callback, String messageId, String localPath) {
        this.owner = owner;
        this.callback = callback;
        this.messageId = messageId;
        this.localPath = localPath;
    }

    @Override
    public void run() {
        GroupCallbacks.callbackSuccess(callback, IMDataStore.setLocalPath(messageId, localPath));
    }

}
