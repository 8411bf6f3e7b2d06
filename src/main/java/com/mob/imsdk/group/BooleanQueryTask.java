/*
 * Background read of a single flag: IMDataStore.isDisturbed is called with the caller's type and
 * id unchanged, and the boolean it returns is posted to the callback.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.db.IMDataStore;

class BooleanQueryTask implements Runnable {

    final ChatManager owner;
    final MobIMCallback callback;
    final int type;
    final String id;

    BooleanQueryTask(ChatManager owner, MobIMCallback callback, int type, String id) {
        this.owner = owner;
        this.callback = callback;
        this.type = type;
        this.id = id;
    }

    @Override
    public void run() {
        boolean res = IMDataStore.isDisturbed(type, id);
        GroupCallbacks.callbackSuccess(callback, res);
    }

}
