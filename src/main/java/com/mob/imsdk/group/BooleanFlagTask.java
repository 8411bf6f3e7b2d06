/*
 * Background write of the flag that BooleanQueryTask reads: IMDataStore.setDisturb stores
 * disturbed for the given type and id, and its boolean return value, not the requested setting, is
 * what the callback receives.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.db.IMDataStore;

class BooleanFlagTask implements Runnable {

    final ChatManager owner;
    final MobIMCallback callback;
    final int type;
    final String id;
    final boolean disturbed;

    BooleanFlagTask(ChatManager owner, MobIMCallback callback, int type, String id, boolean disturbed) {
        this.owner = owner;
        this.callback = callback;
        this.type = type;
        this.id = id;
        this.disturbed = disturbed;
    }

    @Override
    public void run() {
        boolean res = IMDataStore.setDisturb(type, id, disturbed);
        GroupCallbacks.callbackSuccess(callback, res);
    }

}
