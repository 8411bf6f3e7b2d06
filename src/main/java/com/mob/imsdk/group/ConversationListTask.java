/*
 * Works like LocalConversationsTask but reads IMDataStore.getAllConversations, deleted ones too. A
 * non-empty list is logged and each entry goes through owner.processConversation before the
 * callback receives that same list, so processing always finishes first; null or empty results are
 * passed straight through.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ImApi;
import com.mob.imsdk.biz.ImLogger;
import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.model.IMConversation;

import java.util.List;

class ConversationListTask implements Runnable {

    final ChatManager owner;
    final MobIMCallback callback;

    ConversationListTask(ChatManager owner, MobIMCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<IMConversation> conversations;
        conversations = IMDataStore.getAllConversations();

        if (conversations != null && conversations.size() > 0) {
            ImLogger.getInstance().d("chatManager getConversationsWhetherOrNotToDelete = " + ImApi.json.fromObject(conversations));
            for (IMConversation con : conversations) {
                owner.processConversation(con);
            }
        }
        GroupCallbacks.callbackSuccess(callback, conversations);
    }

}
