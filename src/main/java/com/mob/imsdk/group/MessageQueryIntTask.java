/*
 * Runs a stored-message query off the caller's thread: IMDataStore.getMessages receives id, start,
 * end and count exactly as given, with no range checks here, and whatever list it returns, null
 * included, is posted unchanged to the callback.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.model.IMMessage;

import java.util.List;

class MessageQueryIntTask implements Runnable {

    final ChatManager owner;
    final MobIMCallback callback;
    final String id;
    final int start;
    final int end;
    final int count;

    MessageQueryIntTask(ChatManager owner, MobIMCallback callback, String id, int start, int end, int count) {
        this.owner = owner;
        this.callback = callback;
        this.id = id;
        this.start = start;
        this.end = end;
        this.count = count;
    }

    @Override
    public void run() {
        List<IMMessage> result = IMDataStore.getMessages(id, start, end, count);
        GroupCallbacks.callbackSuccess(callback, result);
    }

}
