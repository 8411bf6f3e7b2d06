package com.mob.imsdk;

import com.mob.imsdk.model.IMMessage;

import java.util.List;

/**
 * 消息接收回调
 */
public interface MobIMMessageReceiver {

    /**
     * 接收到消息的回调
     * @param messages 接收到的消息列表
     */
    void onMessageReceived(List<IMMessage> messages);

    /**
     * 消息被撤回
     * @param conversationId 消息所属会话Id
     * @param messageId 被撤回的消息ID
     */
    void onMsgWithDraw(final String messageId, final String conversationId);
}
