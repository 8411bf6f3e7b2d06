/*
 * Runnable that withdraws a message: run passes toId, content and the callback unchanged to
 * IMService.withdrawMessage and reports nothing itself, so the callback hears only from that call.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;

class ChatSendTask implements Runnable {

    final ChatManager owner;
    final String toId;
    final String content;
    final MobIMCallback callback;

    ChatSendTask(ChatManager owner, String toId, String content, MobIMCallback callback) {
        this.owner = owner;
        this.toId = toId;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void run() {
        IMService.getInstance().withdrawMessage(toId, content, callback);

    }

}
