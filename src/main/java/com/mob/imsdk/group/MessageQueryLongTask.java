/*
 * Same pattern as the count-based query but bounded by a timestamp: IMDataStore.getMessagesBefore
 * receives id, start, end and ts unchanged, and its result, null included, is posted to the
 * callback with no filtering or sorting here.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.model.IMMessage;

import java.util.List;

class MessageQueryLongTask implements Runnable {

    final ChatManager owner;
    final MobIMCallback callback;
    final String id;
    final int start;
    final int end;
    final long ts;

    MessageQueryLongTask(ChatManager owner, MobIMCallback callback, String id, int start, int end, long ts) {
        this.owner = owner;
        this.callback = callback;
        this.id = id;
        this.start = start;
        this.end = end;
        this.ts = ts;
    }

    @Override
    public void run() {
        List<IMMessage> result = IMDataStore.getMessagesBefore(id, start, end, ts);
        GroupCallbacks.callbackSuccess(callback, result);
    }

}
