/*
 * Runnable that withdraws a message: run passes conversationId, messageId and the callback
 * unchanged to IMService.withdrawMessage and reports nothing itself, so the callback hears only
 * from that call.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;

class WithdrawMessageTask implements Runnable {

    final ChatManager owner;
    final String conversationId;
    final String messageId;
    final MobIMCallback callback;

    WithdrawMessageTask(ChatManager owner, String conversationId, String messageId, MobIMCallback callback) {
        this.owner = owner;
        this.conversationId = conversationId;
        this.messageId = messageId;
        this.callback = callback;
    }

    @Override
    public void run() {
        IMService.getInstance().withdrawMessage(conversationId, messageId, callback);

    }

}
