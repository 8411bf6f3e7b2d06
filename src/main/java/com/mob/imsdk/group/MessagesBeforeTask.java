/*
 * Same pattern as the count-based query but bounded by a timestamp: IMDataStore.getMessagesBefore
 * receives id, type, count and time unchanged, and its result, null included, is posted to the
 * callback with no filtering or sorting here.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.model.IMMessage;

import java.util.List;

class MessagesBeforeTask implements Runnable {

    final ChatManager owner;
    final MobIMCallback callback;
    final String id;
    final int type;
    final int count;
    final long time;

    MessagesBeforeTask(ChatManager owner, MobIMCallback callback, String id, int type, int count, long time) {
        this.owner = owner;
        this.callback = callback;
        this.id = id;
        this.type = type;
        this.count = count;
        this.time = time;
    }

    @Override
    public void run() {
        List<IMMessage> result = IMDataStore.getMessagesBefore(id, type, count, time);
        GroupCallbacks.callbackSuccess(callback, result);
    }

}
