/*
 * Loads the undeleted conversation list from IMDataStore on a background thread, logs it as JSON,
 * passes every entry to owner.processConversation, and only then posts the same list to the
 * callback. A null or empty result skips both logging and processing and is posted as is.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ImApi;
import com.mob.imsdk.biz.ImLogger;
import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.model.IMConversation;

import java.util.List;

class LocalConversationsTask implements Runnable {

    final ChatManager owner;
    final MobIMCallback callback;

    LocalConversationsTask(ChatManager owner, MobIMCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<IMConversation> conversations;
        //查询本地的会话
        conversations = IMDataStore.getConversations();

        if (conversations != null && conversations.size() > 0) {
            ImLogger.getInstance().d("chatManager getAllLocalConversations = " + ImApi.json.fromObject(conversations));
            for (IMConversation con : conversations) {
                owner.processConversation(con);
            }
        }
        GroupCallbacks.callbackSuccess(callback, conversations);
    }

}
