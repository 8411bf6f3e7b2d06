/*
 * Static facade over per-user local stores for conversations, messages, groups, users, disturb
 * settings, blocks and reminders. init() binds each store to a context and user id. Most entry
 * points first call ensureInit() or initIfNeeded(), which repeat that binding with MobSDK's
 * context and the stored currentUserId while notInitialized is still true. Saving a message goes
 * through resolveConversation, which derives the conversation id, writes the conversation row and
 * then writes the message with its disturb flag. Conversation reads replace each conversation's
 * embedded group, user or reminder info with the stored copy.
 */
package com.mob.imsdk.db;

import android.content.Context;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.imsdk.biz.ImLogger;
import com.mob.imsdk.model.IMConversation;
import com.mob.imsdk.model.IMGroup;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMReminder;
import com.mob.imsdk.model.IMUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IMDataStore {

    /**
     * Set by init(). While it is empty, the saveConversation methods return 0 without writing, and
     * buildConversationId reads it to combine the two user ids of a single chat.
     */
    private static String currentUserId;

    // 为 true 时表示各表尚未初始化
    private static boolean notInitialized = true;

    /**
     * One instance of each store lives for the process; init() rebinds them when the user changes.
     */
    private static ConversationDB conversationDB = new ConversationDB();

    private static MessageDB messageDB = new MessageDB();

    private static GroupTable groupTable = new GroupTable();

    private static UsersTable usersTable = new UsersTable();

    private static RelationDB relationDB = new RelationDB();

    private static BlockDB blockDB = new BlockDB();

    private static ReminderDB reminderDB = new ReminderDB();

    /**
     * Clears the flag before binding, so lazy callers skip their own binding. Each store receives
     * the id before currentUserId is updated, and usersTable takes only the context. The count
     * from getMessageTotal is discarded; only the query runs.
     */
    public synchronized static void init(Context context, String id) {
        notInitialized = false;
        conversationDB.init(context, id);
        messageDB.init(context, id);
        groupTable.open(context, id);
        reminderDB.init(context, id);
        relationDB.init(context, id);
        blockDB.init(context, id);
        usersTable.init(context);
        currentUserId = id;
        getMessageTotal();
    }

    private static boolean ensureInit() {
        return initIfNeeded(true);
    }

    /**
     * Lazy binding for callers that reach the store before init(): it uses MobSDK.getContext() and
     * whatever currentUserId holds, which is null if init() never ran. The flag is read outside
     * the lock and cleared inside it. It returns true in every path, so callers that test it
     * always proceed.
     */
    private static boolean initIfNeeded(boolean block) {
        if (notInitialized) {
            synchronized (IMDataStore.class) {
                notInitialized = false;
                conversationDB.init(MobSDK.getContext(), currentUserId);
                messageDB.init(MobSDK.getContext(), currentUserId);
                groupTable.open(MobSDK.getContext(), currentUserId);
                reminderDB.init(MobSDK.getContext(), currentUserId);
                relationDB.init(MobSDK.getContext(), currentUserId);
                blockDB.init(MobSDK.getContext(), currentUserId);
                usersTable.init(MobSDK.getContext());
            }
        }
        return true;
    }

    /**
     * Chooses the info object that matches the conversation type; any other type passes null to
     * conversationDB.
     */
    public static long saveConversation(IMConversation conversation) {
        if (TextUtils.isEmpty(currentUserId)) {
            return 0;
        }
        Object info = null;
        if (conversation.getType() == IMConversation.TYPE_USER) {
            info = conversation.getOtherInfo();
        } else if (conversation.getType() == IMConversation.TYPE_GROUP) {
            info = conversation.getGroupInfo();
        } else if (conversation.getType() == IMConversation.TYPE_REMINDER) {
            info = conversation.getReminderInfo();
        }
        return conversationDB.saveConversation(conversation, info);
    }

    /**
     * Same info selection as saveConversation, but passes true as the extra argument to
     * conversationDB.saveConversation.
     */
    public static long saveConversationKeepDeleted(IMConversation conversation) {
        if (TextUtils.isEmpty(currentUserId)) {
            return 0;
        }
        Object info = null;
        if (conversation.getType() == IMConversation.TYPE_USER) {
            info = conversation.getOtherInfo();
        } else if (conversation.getType() == IMConversation.TYPE_GROUP) {
            info = conversation.getGroupInfo();
        } else if (conversation.getType() == IMConversation.TYPE_REMINDER) {
            info = conversation.getReminderInfo();
        }
        return conversationDB.saveConversation(conversation, info, true);
    }

    /**
     * Each loaded conversation gets the stored group, user or reminder looked up by its embedded
     * id; if nothing is stored, the embedded info is kept. Group member lists are set to null, so
     * conversation entries carry no members.
     */
    public static List<IMConversation> getAllConversations() {
        ensureInit();
        List<IMConversation> conversations = conversationDB.loadAllConversations();
        if (null != conversations && conversations.size() > 0) {
            for (IMConversation mc : conversations) {
                if (mc.getType() == IMConversation.TYPE_GROUP) {
                    IMGroup info = mc.getGroupInfo();
                    if (null != info) {
                        IMGroup g = getGroupInfo(info.getId());
                        if (null != g) {
                            g.setMemberList(null);
                            mc.setGroupInfo(g);
                        }
                    }
                } else if (mc.getType() == IMConversation.TYPE_USER) {
                    IMUser info = mc.getOtherInfo();
                    if (null != info) {
                        IMUser storedUser = getUserInfo(info.getId());
                        if (null != storedUser) {
                            mc.setOtherInfo(storedUser);
                        }
                    }
                } else if (mc.getType() == IMConversation.TYPE_REMINDER) {
                    IMReminder info = mc.getReminderInfo();
                    if (null != info) {
                        IMReminder storedReminder = getReminder(info.getId());
                        if (null != storedReminder) {
                            mc.setReminderInfo(storedReminder);
                        }
                    }
                }
            }
        }
        return conversations;
    }

    /**
     * Same enrichment as getAllConversations, applied to the list from loadConversations().
     */
    public static List<IMConversation> getConversations() {
        ensureInit();
        List<IMConversation> conversations = conversationDB.loadConversations();
        if (null != conversations && conversations.size() > 0) {
            for (IMConversation mc : conversations) {
                if (mc.getType() == IMConversation.TYPE_GROUP) {
                    IMGroup info = mc.getGroupInfo();
                    if (null != info) {
                        IMGroup g = getGroupInfo(info.getId());
                        if (null != g) {
                            g.setMemberList(null);
                            mc.setGroupInfo(g);
                        }
                    }
                } else if (mc.getType() == IMConversation.TYPE_USER) {
                    IMUser info = mc.getOtherInfo();
                    if (null != info) {
                        IMUser storedUser = getUserInfo(info.getId());
                        if (null != storedUser) {
                            mc.setOtherInfo(storedUser);
                        }
                    }
                } else if (mc.getType() == IMConversation.TYPE_REMINDER) {
                    IMReminder info = mc.getReminderInfo();
                    if (null != info) {
                        IMReminder storedReminder = getReminder(info.getId());
                        if (null != storedReminder) {
                            mc.setReminderInfo(storedReminder);
                        }
                    }
                }
            }
        }
        return conversations;
    }

    public static IMMessage getMessage(String id) {
        // Unlike getMessageById, this does not call ensureInit first.
        return messageDB.getMessage(id);
    }

    /**
     * 删除最近对话列表
     */
    public static boolean deleteConversation(String targetId, int type) {
        // Marks the conversation deleted rather than removing rows; returns true only when at
        // least one row changed.
        if (initIfNeeded(false)) {
            String conversationId = getConversationId(targetId, type);
            return conversationDB.setConversationDeleted(conversationId, true) > 0;
        }
        return false;
    }

    /**
     * 获取指定会话的消息记录
     */
    public static List<IMMessage> getMessages(String targetId, int type, int page, int size) {
        ensureInit();
        // page and size are passed through unchanged to messageDB.
        return messageDB.getMessages(getConversationId(targetId, type), page, size);
    }

    /**
     * 获取指定时间之前的聊天记录
     */
    public static List<IMMessage> getMessagesBefore(String targetId, int type, int count, long time) {
        ensureInit();
        String conversationId = getConversationId(targetId, type);
        return messageDB.getMessagesBefore(conversationId, count, time);
    }

    /**
     * 获取未读消息数
     */
    public static int getUnreadMessageCount(boolean isPrivate) {
        // With isPrivate, unread messages are counted only across the ids of conversations from
        // loadConversations, skipping null or id-less entries; an empty list gives 0. Otherwise
        // messageDB's overall unread count is returned.
        if (initIfNeeded(false)) {
            if (isPrivate) {
                List<IMConversation> conversations = conversationDB.loadConversations();
                if (conversations != null && !conversations.isEmpty()) {
                    List<String> conversationIds = new ArrayList<String>();
                    for (IMConversation conversation : conversations) {
                        if (conversation != null && !TextUtils.isEmpty(conversation.getId())) {
                            conversationIds.add(conversation.getId());
                        }
                    }
                    return messageDB.countUnreadByConversations(conversationIds.toArray(new String[0]));
                }
                return 0;
            }
            return messageDB.getUnreadMessageCount();
        }
        return 0;
    }

    public static int getUnreadCountByTarget(String targetId, int type) {
        // Returns messageDB.getMessageCount for the conversation resolved from target and type.
        String conversationId = getConversationId(targetId, type);
        return getMessageCount(conversationId);
    }

    public static int getMessageCount(String conversationId) {
        if (initIfNeeded(false)) {
            return messageDB.getMessageCount(conversationId);
        }
        return 0;
    }

    /**
     * 根据消息ID 获取消息详情
     */
    public static IMMessage getMessageById(String messageId) {
        ensureInit();
        return messageDB.getMessageById(messageId);
    }

    /**
     * 保存消息
     */
    public synchronized static long saveMessage(IMMessage msg) {
        // Treats the message as received (isSend false), which also saves its conversation row. A
        // disturbed conversation stores the message with -1, otherwise 0.
        ensureInit();
        IMConversation conversation = resolveConversation(msg, false);
        boolean disturbed = false;
        if (conversation != null && isDisturbing(conversation)) {
            disturbed = true;
        }
        return messageDB.saveMessage(msg, disturbed ? -1 : 0);
    }

    public synchronized static long saveMessageTo(String messageId, IMMessage msg) {
        return saveMessageToWithFlag(messageId, msg, false);
    }

    public synchronized static long saveMessageToWithFlag(String messageId, IMMessage msg, boolean unread) {
        // Resolves the conversation as sent, which saves or creates the conversation row; the
        // returned conversation is not used. The message is then written under messageId with the
        // given unread flag.
        ensureInit();
        resolveConversation(msg, true);
        return messageDB.saveMessageTo(messageId, msg, unread);
    }

    public synchronized static long deleteMessage(String messageId) {
        ensureInit();
        return messageDB.deleteMessage(messageId);
    }

    public synchronized static IMMessage loadMessage(String messageId) {
        ensureInit();
        return messageDB.loadMessage(messageId);
    }

    public synchronized static boolean hasMessage(String messageId) {
        // Reads messageDB without ensureInit; true when the count is positive.
        return messageDB.hasMessage(messageId) > 0;
    }

    private static long getMessageTotal() {
        return messageDB.getMessageTotal();
    }

    /**
     * Prefers the id stored for this peer and type; if none, builds one with the current user as
     * the first party. For example, user "a" and group type 3 with peer "g1" and nothing stored
     * gives "g1".
     */
    private static synchronized String getConversationId(String otherId, int type) {
        String conversationId = conversationDB.findConversationId(otherId, type);
        if (TextUtils.isEmpty(conversationId)) {
            conversationId = buildConversationId(type, currentUserId, otherId);
        }
        return conversationId;
    }

    /**
     * 确定消息所属的会话id，并创建或获取对应会话
     */
    private static synchronized IMConversation resolveConversation(IMMessage msg, boolean isSend) {
        IMConversation conversation = null;
        int type = -1;
        String conversationId = msg.getConversationId();
        switch (msg.getType()) {
            case 1:
                type = 1;
                break;
            case 2: {
                type = 2;
                // Example for type 2: current user "a" receives from "b" to "a".
                // buildConversationId(2, "b", "a") gives "a", because "b" is not the current user.
                // The lookup by sender "b" then returns the stored id or "ab".
                String newCId = buildConversationId(type, msg.getFrom(), msg.getTo());
                if (TextUtils.isEmpty(conversationId) || conversationId.equals(newCId)) {
                    if (isSend) {
                        conversationId = getConversationId(msg.getTo(), type);
                    } else {
                        conversationId = getConversationId(msg.getFrom(), type);
                    }
                    if (TextUtils.isEmpty(conversationId)) {
                        conversationId = newCId;
                    }
                } else {
                    // The message carries an id different from the built one, so the conversation
                    // and its messages stored under the built id are moved to the message's id.
                    conversationDB.renameConversation(newCId, msg.getConversationId());
                    messageDB.moveMessages(newCId, msg.getConversationId());
                }
            }
            break;
            case 3:
                type = 3;
                break;
        }
        if (TextUtils.isEmpty(conversationId)) {
            // Empty ids, including for unknown types, fall back to the recipient id, which for
            // group and reminder messages is the conversation id.
            conversationId = msg.getTo();
        }

        msg.setConversationId(conversationId);
        if (type != -1) {
            // A new conversation object is saved on every call for a known type, with the
            // message's create time and disturb false; the real disturb state is computed later by
            // the callers.
            conversation = new IMConversation();
            conversation.setType(type);
            conversation.setCreateTime(msg.getCreateTime());
            conversation.setDisturb(false);
            conversation.setId(conversationId);
            Object info = null;
            if (msg.getType() == 2) {
                // The peer is the recipient when sending and the sender when receiving; a received
                // message falls back to its embedded sender info when the users table has no
                // entry.
                info = getUserInfo(isSend ? msg.getTo() : msg.getFrom());
                if (null == info && !isSend) {
                    info = msg.getFromUserInfo();
                }
                if (info != null) {
                    conversation.setOtherInfo((IMUser) info);
                }
            } else if (msg.getType() == 3) {
                info = getGroupInfo(conversationId);
                if (info != null) {
                    conversation.setGroupInfo((IMGroup) info);
                }
            } else if (msg.getType() == 1) {
                info = getReminder(conversationId);
                if (info != null) {
                    conversation.setReminderInfo((IMReminder) info);
                }
            }
            conversationDB.saveConversation(conversation, info);
            ImLogger.getInstance().d("createConversation conversationId " + conversationId + ", send = " + isSend);
        } else {
            conversation = getConversation(conversationId);
        }

        return conversation;
    }

    public static IMConversation getConversation(String id) {
        ensureInit();
        // The disturb flag is recomputed from relationDB rather than read from the stored row.
        IMConversation c = conversationDB.getConversation(id);
        if (null != c) {
            c.setDisturb(isDisturbing(c));
        }
        return c;
    }

    // 单聊时由双方id拼接会话id
    private static String buildConversationId(int type, String otherId, String to) {
        String conversationId = to;
        if (type == 2) {
            if (currentUserId != null) {
                if (otherId.equals(currentUserId)) {
                    conversationId = otherId + to;
                }
            } else {
                conversationId = to + otherId;
            }
        }
        return conversationId;
    }

    /**
     * 获取未读消息数
     */
    public static int getMessageUnread(String conversationId) {
        // These unread and mention queries return 0 or false if the binding step reports failure;
        // they take a conversation id directly.
        if (initIfNeeded(false)) {
            return messageDB.getMessageUnread(conversationId);
        }
        return 0;
    }

    public static int getUnreadMentionCount(String conversationId) {
        if (initIfNeeded(false)) {
            return messageDB.getUnreadMentionCount(conversationId);
        }
        return 0;
    }

    public static boolean hasUnreadMessages() {
        if (initIfNeeded(false)) {
            return messageDB.hasUnreadMessages() > 0;
        }
        return false;
    }

    public static boolean hasUnreadConversation(String conversationId) {
        if (initIfNeeded(false)) {
            return messageDB.hasUnreadConversation(conversationId) > 0;
        }
        return false;
    }

    public static boolean hasMentions(String targetId, int type) {
        if (initIfNeeded(false)) {
            // Resolves the conversation id from target and type before asking messageDB for
            // mentions.
            String conversationId = getConversationId(targetId, type);
            return messageDB.hasMentions(conversationId) > 0;
        }
        return false;
    }

    public static boolean hasNewMessages(String targetId, int type) {
        if (initIfNeeded(false)) {
            String conversationId = getConversationId(targetId, type);
            // Runs the same query as hasUnreadConversation after resolving the id from target and
            // type.
            return messageDB.hasUnreadConversation(conversationId) > 0;
        }
        return false;
    }

    public static boolean setDisturb(int type, String id, boolean disturb) {
        ensureInit();
        // Message rows are updated only when relationDB reports success, so both stores change
        // together.
        boolean res = relationDB.setDisturb(type, id, disturb);
        if (res) {
            messageDB.updateDisturb(id, type, disturb);
        }
        return res;
    }

    public static boolean isDisturbed(int type, String id) {
        ensureInit();
        // An empty id counts as not disturbed, without querying relationDB.
        if (TextUtils.isEmpty(id)) return false;
        return relationDB.isDisturbed(type, id);
    }

    public static long saveGroupInfo(IMGroup group) {
        // A null group returns 0 before any binding or database access.
        if (group == null) return 0;
        ensureInit();
        return groupTable.saveGroup(group);
    }

    public static long updateGroup(IMGroup group) {
        return saveGroupInfo(group);
    }

    public static long removeGroup(String groupId, boolean clearMsgAndConversation) {
        ensureInit();
        if (clearMsgAndConversation) {
            // The group id is used directly as the conversation id, which matches what
            // getConversationId builds for a group with no stored mapping. The return value counts
            // only deleted group rows.
            messageDB.deleteMessagesOf(groupId);
            conversationDB.setConversationDeleted(groupId, true);
        }
        return groupTable.deleteGroup(groupId);
    }

    public static IMGroup getGroupInfo(String id) {
        ensureInit();
        return groupTable.getGroup(id);
    }

    public static IMReminder getReminder(String id) {
        ensureInit();
        return reminderDB.getReminder(id);
    }

    public static long saveUser(String id, String muid, IMUser user) {
        // Without muid nothing is stored and 0 is returned.
        if (TextUtils.isEmpty(muid)) return 0;
        ensureInit();
        return usersTable.saveUser(id, muid, user);
    }

    public static IMUser getUserCache(String id) {
        // Neither user lookup calls ensureInit; the users table is bound with the context only.
        return usersTable.getUserCache(id);
    }

    public static IMUser getUserInfo(String id) {
        if (TextUtils.isEmpty(id)) return null;
        return usersTable.getUserInfo(id);
    }

    public static String getMessageExtra(String msgId) {
        if (TextUtils.isEmpty(msgId)) return null;
        return messageDB.getMessageExtra(msgId);
    }

    /**
     * 得到用户昵称
     */
    public static HashMap<String, String> getUsersMap(String[] ids) {
        return usersTable.getUsersMap(ids);
    }

    // =========== block ============
    public static boolean isBlocked(String userId) {
        ensureInit();
        return blockDB.isBlocked(userId);
    }

    public static void setBlocked(String userId, boolean block) {
        ensureInit();
        blockDB.setBlocked(userId, block);
    }

    public static void saveContacts(List<IMUser> contacts) {
        ensureInit();
        blockDB.saveContacts(contacts);
    }

    public static long saveReminder(IMReminder reminder) {
        ensureInit();
        return reminderDB.saveReminder(reminder);
    }

    public static List<IMReminder> getReminders() {
        ensureInit();
        return reminderDB.getReminders();
    }

    /**
     * For user conversations the disturb key is the peer's user id, or null when there is no peer
     * info, which isDisturbed treats as not disturbed. Other types use the conversation id.
     */
    public static boolean isDisturbing(IMConversation cvs) {
        ensureInit();
        int type = cvs.getType();
        String id;
        if (type == IMConversation.TYPE_USER) {
            id = cvs.getOtherInfo() == null ? null : cvs.getOtherInfo().getId();
        } else {
            id = cvs.getId();
        }
        return isDisturbed(type, id);
    }


    /**
     * Loads the message, sets the attachment's local path and rewrites it with unread false.
     * Returns false if the message is missing or the save result is not positive.
     */
    public static Boolean setLocalPath(String messageId, String localPath) {
        ensureInit();
        IMMessage msg = messageDB.getMessageById(messageId);
        if (null == msg) {
            return false;
        }
        msg.getAttach().setLocalPath(localPath);
        long res = messageDB.saveMessageTo(messageId, msg, false);
        if (res > 0) {
            return true;
        } else {
            return false;
        }
    }

    //置为已阅读
    public static void markPlayed(String messageId) {
        // Same read, modify and save pattern as setLocalPath, but marks the attachment as played
        // and ignores the save result.
        ensureInit();
        IMMessage msg = messageDB.getMessageById(messageId);
        if (null != msg) {
            msg.getAttach().setPlay(true);
            messageDB.saveMessageTo(messageId, msg, false);
        }
    }

}
