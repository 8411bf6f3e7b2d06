/*
 * Background job that calls IMDataStore.markPlayed for id; a null id makes it a no-op, and no
 * callback is involved.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.db.IMDataStore;

class MarkReadTask implements Runnable {

    final ChatManager owner;
    final String id;

    MarkReadTask(ChatManager owner, String id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        if (id != null) {
            IMDataStore.markPlayed(id);
        }
    }

}
