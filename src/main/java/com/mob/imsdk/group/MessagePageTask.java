/*
 * Runs a stored-message query off the caller's thread: IMDataStore.getMessages receives id, type,
 * page and size exactly as given, with no range checks here, and whatever list it returns, null
 * included, is posted unchanged to the callback.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.model.IMMessage;

import java.util.List;

class MessagePageTask implements Runnable {

    final ChatManager owner;
    final MobIMCallback callback;
    final String id;
    final int type;
    final int page;
    final int size;

    MessagePageTask(ChatManager owner, MobIMCallback callback, String id, int type, int page, int size) {
        this.owner = owner;
        this.callback = callback;
        this.id = id;
        this.type = type;
        this.page = page;
        this.size = size;
    }

    @Override
    public void run() {
        List<IMMessage> result = IMDataStore.getMessages(id, type, page, size);
        GroupCallbacks.callbackSuccess(callback, result);
    }

}
