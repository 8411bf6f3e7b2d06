/*
 * Public entry point for chat: it builds outgoing messages, sends them, and reads local history
 * and conversations. Sending and reading run on ThreadManager's pool. sendMessage wraps the
 * caller's callback so the message object's status is set before the caller hears the result, and
 * it routes messages with an attachment through an upload task first. The package-level helpers
 * read the local store for the tasks and callbacks in this package.
 */
package com.mob.imsdk.group;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.mob.MobSDK;
import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ImLogger;
import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.model.IMConversation;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMUser;
import com.mob.imsdk.thread.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 聊天：创建与发送消息、本地消息记录与会话列表。结果在主线程回调。
 */
public class ChatManager {

    /**
     * 创建一条发给 toId 的文本消息
     * @param type 2 单聊，3 群聊
     */
    public IMMessage createTextMessage(String toId, String text, int type) {
        IMMessage message = new IMMessage();
        message.setType(type);
        message.setTo(toId);
        message.setBody(text);
        // Sender id and profile come from the current session, so a session must exist before
        // messages are created.
        message.setFrom(UserSession.getUserId());
        message.setFromUserInfo(UserSession.getUser());
        // This is local clock time; a successful send receipt later stores the server's time on
        // the saved copy.
        message.setCreateTime(System.currentTimeMillis());
        return message;
    }

    /**
     * 发送消息（带附件时先上传附件）
     */
    public void sendMessage(final IMMessage message, final MobIMCallback<Void> callback) {
        // 回执到达时更新调用者手里的这条消息的状态
        final MobIMCallback<Void> result = new MobIMCallback<Void>() {
            @Override
            public void onSuccess(Void res) {
                // Status 0 marks the message as sent.
                message.setStatus(0);
                if (callback != null) {
                    callback.onSuccess(res);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (message != null) {
                    // Status 1 marks the send as failed.
                    message.setStatus(1);
                }
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        };
        // The attachment is uploaded first. The upload task gets the same wrapped callback, so the
        // status is updated on either path.
        if (message != null && message.getAttach() != null) {
            ThreadManager.execute(new AttachmentUploadTask(this, message.getAttach(), message, result, message.getAttach().getBody()));
            return;
        }
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                // Plain messages go straight to the service, off the caller's thread.
                IMService.getInstance().sendMessage(message, result);
            }
        });
    }

    /**
     * 本地消息记录，按时间先后排列
     * @param targetId 对方用户 id（单聊）或群 id
     * @param type 2 单聊，3 群聊
     * @param page 第几页，1 为最新的一页
     * @param size 每页条数
     */
    public void getMessageList(String targetId, int type, int page, int size, MobIMCallback<List<IMMessage>> callback) {
        ThreadManager.execute(new MessagePageTask(this, callback, targetId, type, page, size));
    }

    /**
     * 本地会话列表，最近的在前，带最后一条消息与未读数
     */
    public void getAllLocalConversations(MobIMCallback<List<IMConversation>> callback) {
        ThreadManager.execute(new LocalConversationsTask(this, callback));
    }

    /**填入会话的最后一条消息、未读数与免打扰*/
    void processConversation(IMConversation conversation) {
        String targetId = conversation.getId();
        if (conversation.getType() == IMConversation.TYPE_USER) {
            // For a single chat, the last message is looked up by the other user's id rather than
            // the conversation id. With no other-user info, the last message is left unset.
            targetId = conversation.getOtherInfo() == null ? null : conversation.getOtherInfo().getId();
        }
        if (targetId != null) {
            // Page 1 with size 1 asks for just the newest message.
            List<IMMessage> last = IMDataStore.getMessages(targetId, conversation.getType(), 1, 1);
            if (last != null && !last.isEmpty()) {
                // The last element is the newest, because pages run oldest to newest.
                conversation.setLastMessage(last.get(last.size() - 1));
            }
        }
        // Unread count and the disturb flag are keyed by the conversation itself, so they are set
        // even when targetId is null.
        conversation.setUnreadMsgCount(IMDataStore.getMessageUnread(conversation.getId()));
        conversation.setDisturb(IMDataStore.isDisturbing(conversation));
    }

    /**服务器消息 id 对应消息的发送者 id*/
    String getUserIdByMsgServerId(String msgId) {
        IMMessage message = IMDataStore.getMessageById(msgId);
        return message == null ? null : message.getFrom();
    }

    IMUser getUserInfoById(String userId) {
        return IMDataStore.getUserInfo(userId);
    }

    void delMessage(String msgId) {
        IMDataStore.deleteMessage(msgId);
    }

    /**
     * 视频缩略图，存为缓存目录下的 JPEG
     * @return 文件路径，失败时为 null
     */
    static String generateThumbnail(String videoPath, int width, int height, int kind) {
        try {
            Bitmap frame = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
            if (frame == null) {
                return null;
            }
            Bitmap thumb = ThumbnailUtils.extractThumbnail(frame, width, height);
            // The millisecond timestamp keeps file names distinct across calls.
            File file = new File(MobSDK.getContext().getCacheDir(), "im_thumb_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The thumbnail is written as a JPEG at quality 80 out of 100.
                thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                // Closing in finally releases the file even if compression throws; the outer catch
                // then logs the error and returns null.
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Throwable t) {
            ImLogger.getInstance().d(t);
            return null;
        }
    }
}
