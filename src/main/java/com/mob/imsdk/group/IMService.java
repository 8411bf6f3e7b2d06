/*
 * Keeps one long-lived TCP connection to the IM server and moves messages over it in both
 * directions. connect() checks the network and starts a ConnectThread, which calls newTcpSocket.
 * newTcpSocket fetches connect info, opens the socket and sends an auth packet, then loops reading
 * framed packets: chat data goes to the handler as what 1001, and server notices, token expiry and
 * withdraw replies are handled inline. Sends, acks, withdraws and pings all go through the
 * synchronized writePacket. socket, secretKey, token, pingSendCounts and isStopped are shared
 * between the reader thread, the handler thread and callers. Alarm broadcasts drive ping() and the
 * IP check.
 */
package com.mob.imsdk.group;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.imsdk.MobIM;
import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ImApi;
import com.mob.imsdk.biz.ImLogger;
import com.mob.imsdk.biz.MessageSync;
import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.model.IMGroup;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMReminder;
import com.mob.imsdk.model.IMUser;
import com.mob.imsdk.thread.ByteUtils;
import com.mob.tools.MobHandlerThread;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.ResHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.CRC32;

public class IMService {
    /**
     * Lazily created by getInstance; all callers share this one connection state.
     */
    private static IMService instance;
    /**
     * -1 means no network type has been seen yet; onNetworkChanged only records the first reading
     * instead of resetting the socket. 0 means no usable network.
     */
    private int networkType = -1;

    private String ipAddress = null;
    /**
     * Starts true so isAlive reports true and no reconnect happens before start(); stop() sets it
     * back so the read loop exits and the post-disconnect code reports status 6 instead of
     * reconnecting.
     */
    private boolean isStopped = true;
    Lock lock = new ReentrantLock();
    private int port = 0;
    private String serverIp = null;
    /**
     * Seconds between pings; replaced by ImApi.getHeartbeat() whenever that returns a positive
     * value. 180 gives an alarm 180000 ms ahead.
     */
    private int heartbeatInterval = 180;
    /**
     * Seconds until the CHECK_IP alarm: 3600, so scheduleIpCheck sets it one hour ahead.
     */
    private int checkIpInterval = 60 * 60;
    /**
     * Counts disconnects since the last successful auth; newTcpSocket gives up and reports status
     * 4 once it exceeds 3.
     */
    private int socketExceptionCount = 0;
    /**
     * Regenerated for every new connection in newTcpSocket and sent in the auth request;
     * writePacket and readPacket use the current value for every encrypted packet.
     */
    byte[] secretKey = null;

    /**
     * Pings written without a matching pong: ping() increments it, a 39321 reply with cd 200
     * decrements it (floored at 0), and connect() clears it.
     */
    private int pingSendCounts = 0;
    private InnerReceiver innerReceiver;

    /**
     * Send callbacks keyed by message id; sendMessageInternal registers one before writing so a
     * reply can be matched to it, and removes it if the write throws.
     */
    Map<String, MobIMCallback<Void>> sendCallbacks = Collections.synchronizedMap(new HashMap<String, MobIMCallback<Void>>());

    /**
     * Pending withdraw callbacks keyed by message id. withdrawMessage adds them and rejects a
     * second withdraw of the same id; the read loop removes one when a tp "get" or "1" reply
     * carries that id.
     */
    private HashMap<String, MobIMCallback<Void>> withdrawCallbacks = new HashMap<String, MobIMCallback<Void>>();

    private BroadcastReceiver pingReceiver;
    private String token;
    /**
     * Replaced by each newTcpSocket run and set to null in its finally block, so null means there
     * is no connection.
     */
    private Socket socket;

    /**
     * Bound to a dedicated looper thread, so work posted here runs off the socket read loop.
     */
    Handler handler;

    /**
     * Synchronized so concurrent first calls cannot create two instances, each with its own
     * handler thread.
     */
    public static synchronized IMService getInstance() {
        if (instance == null) {
            instance = new IMService();
        }
        return instance;
    }

    private IMService() {
        // The handler thread has to be started before getLooper() can return its looper.
        MobHandlerThread thread = new MobHandlerThread();
        thread.start();
        this.handler = new Handler(thread.getLooper(), createHandlerCallback());
    }

    private Handler.Callback createHandlerCallback() {
        return new ServiceHandlerCallback(this);
    }

    /**
     * Turns one server message map into an IMMessage, or returns null for a null or empty map, for
     * a type outside 1, 2, 3 and 5, or for a type 2 message whose "t" is not the current muid.
     */
    IMMessage parseMessage(HashMap<String, Object> hash) {
        if ((hash == null) || (hash.isEmpty())) {
            return null;
        }
        int type = ResHelper.forceCast(hash.get("tp"), 0);
        if ((type == 2) || (type == 3) || (type == 1) || (type == 5)) {
            String to = (String) hash.get("t");
            // The recipient check applies only to type 2; types 1, 3 and 5 pass whatever "t"
            // holds.
            if ((type != 2) || ((!TextUtils.isEmpty(to)) && (to.equals(UserSession.getMuid())))) {
                long time = ResHelper.forceCast(hash.get("ct"), 0L);
                String id = String.valueOf(hash.get("id"));
                String conversationId = (String) hash.get("cid");

                String body = (String) hash.get("bd");
                IMMessage message = new IMMessage();
                message.setCreateTime(time);
                message.setType(type);
                message.setId(id);
                message.setConversationId(conversationId);
                message.setBody(body);
                message.setTo(to);

                // Type 5 is a group notice: "rs" holds the subtype, time, result code and group
                // id, and WarnData is attached only when that code is 200.
                if (type == 5) {
                    HashMap<String, Object> data = (HashMap<String, Object>) hash.get("rs");
                    int warnType = ResHelper.forceCast(data.get("tp"), 0);
                    long warnTime = ResHelper.forceCast(data.get("ct"), 0L);
                    int warnCode = ResHelper.forceCast(data.get("cd"), 0);
                    // 群组ID
                    String groupId = String.valueOf(data.get("id"));

                    // A code other than 200 leaves warnData unset; dispatchMessages then neither
                    // saves the message nor treats it as a real message, but still dispatches and
                    // acks it.
                    if (warnCode == 200) {
                        IMMessage.WarnData warnData = new IMMessage.WarnData();
                        warnData.setType(warnType);
                        warnData.setCreateTime(warnTime);

                        // 群组消息中的额外数据
                        HashMap<String, Object> warnExtra = new HashMap<>();
                        warnExtra.put("id", groupId);      // 群组ID

                        // Subtype 2 fetches the group synchronously, up to the count of 3 passed
                        // to getGroupSync, and stores it without its member list. A failed fetch
                        // is only logged, so the extras then hold just the id.
                        if (warnType == 2) {
                            try {
                                IMGroup group = GroupManagerImpl.parseGroup((HashMap<String, Object>) ImApi.getGroupSync(groupId, 3));
                                group.setMemberList(null);
                                warnExtra.put("group", group);
                            } catch (Throwable t) {
                                ImLogger.getInstance().d(t);
                            }

                        } else if (warnType == 3) {
                            // 群名
                            Object name = data.get("name");
                            // 操作人户信息
                            IMUser user = GroupCallbacks.parseUser((HashMap<String, Object>) data.get("owner"));

                            warnExtra.put("name", name);
                            warnExtra.put("user", user);
                        } else if (warnType == 4) {
                            // 更新群组通知信息

                            // 群通知信息
                            Object notice = data.get("notice");
                            // 操作人户信息
                            IMUser user = GroupCallbacks.parseUser((HashMap<String, Object>) data.get("owner"));

                            warnExtra.put("notice", notice);
                            warnExtra.put("user", user);
                        } else if (warnType == 5) {
                            // 群主变更

                            // 获取群原管理员用户信息
                            IMUser oldOwner = GroupCallbacks.parseUser((HashMap<String, Object>) data.get("oldOwner"));
                            // 获取群主用户信息
                            IMUser newOwner = GroupCallbacks.parseUser((HashMap<String, Object>) data.get("newOwner"));

                            warnExtra.put("oldOwner", oldOwner);
                            warnExtra.put("newOwner", newOwner);
                        } else if (warnType == 6) {
                            // 获取操作群信息用户信息
                            IMUser user = GroupCallbacks.parseUser((HashMap<String, Object>) data.get("owner"));
                            Object name = data.get("name");

                            warnExtra.put("name", name);
                            warnExtra.put("owner", user);
                        } else if (warnType == 7) {
                            IMUser master = GroupCallbacks.parseUser((HashMap<String, Object>) data.get("user"));

                            warnExtra.put("user", master);
                        } else if (warnType == 8) {
                            // 邀请用户加入群
                            try {
                                GroupManagerImpl.parseGroup((HashMap<String, Object>) ImApi.getGroupSync(groupId, 3));
                            } catch (Throwable t) {
                                ImLogger.getInstance().d(t);
                            }

                            IMUser inviter = GroupCallbacks.parseUser((HashMap<String, Object>) data.get("invite"));
                            ArrayList<HashMap<String, Object>> users = (ArrayList<HashMap<String, Object>>) data.get("users");

                            warnExtra.put("inviter", inviter);

                            // A missing or empty "users" list leaves the "users" key out of the
                            // extras.
                            if (users != null && users.size() > 0) {
                                ArrayList<IMUser> userList = new ArrayList<>();
                                for (HashMap<String, Object> user : users) {
                                    userList.add(GroupCallbacks.parseUser(user));
                                }
                                warnExtra.put("users", userList);
                            }
                        } else if (warnType == 9) {
                            IMUser user = GroupCallbacks.parseUser((HashMap<String, Object>) data.get("user"));

                            warnExtra.put("user", user);
                        } else if (warnType == 10) {
                            IMUser owner = GroupCallbacks.parseUser((HashMap<String, Object>) data.get("owner"));

                            warnExtra.put("owner", owner);

                            ArrayList<HashMap<String, Object>> users = (ArrayList<HashMap<String, Object>>) data.get("users");
                            if (users != null && users.size() > 0) {
                                ArrayList<IMUser> userList = new ArrayList<>();
                                for (HashMap<String, Object> user : users) {
                                    userList.add(GroupCallbacks.parseUser(user));
                                }
                                warnExtra.put("users", userList);
                            }
                        } else if (warnType == 11) {
                            // Subtype 11 deletes the group from the local store before building
                            // the extras.
                            IMDataStore.removeGroup(groupId, false);

                            IMUser master = GroupCallbacks.parseUser((HashMap<String, Object>) data.get("owner"));
                            Object groupName = data.get("name");

                            warnExtra.put("owner", master);
                            warnExtra.put("name", groupName);
                        }

                        warnData.setData(warnExtra);
                        message.setWarnData(warnData);
                    }
                } else if (type == 1) {
                    HashMap<String, Object> re = (HashMap<String, Object>) hash.get("re");
                    if (re != null) {
                        IMReminder reminder = GroupCallbacks.parseReminder(re);
                        if ((reminder != null) && (!TextUtils.isEmpty(reminder.getId())) && (!reminder.getId().equals(conversationId))) {
                            message.setConversationId(reminder.getId());
                        }
                    }
                } else {
                    // For a group chat message whose group is not stored locally yet, the group is
                    // fetched synchronously first; a failure is logged and parsing continues.
                    if ((type == 3) && (IMDataStore.getGroupInfo(conversationId) == null)) {
                        try {
                            GroupManagerImpl.parseGroup((HashMap<String, Object>) ImApi.getGroupSync(conversationId, 3));
                        } catch (Throwable t) {
                            ImLogger.getInstance().d(t);
                        }
                    }
                    String userId = (String) hash.get("f");
                    HashMap<String, Object> user = (HashMap<String, Object>) hash.get("u");
                    IMUser u = null;
                    if (user != null) {
                        u = GroupCallbacks.parseUser(user);
                    }
                    // The sender id is taken from "f" even when no user map "u" is present;
                    // dispatchMessages fills in the user info later in that case.
                    message.setFrom(userId);
                    if (u != null) {
                        message.setFromUserInfo(u);
                    }

                    HashMap<String, Object> attach = (HashMap<String, Object>) hash.get("ac");
                    if (attach != null) {
                        int attachType = ResHelper.forceCast(attach.get("tp"), 0);
                        // Only attachment types 1 to 6 are kept; any other "tp" leaves the message
                        // without an attachment.
                        if ((attachType == 1) || (attachType == 3) ||
                                (attachType == 2) || (attachType == 4) ||
                                (attachType == 5) || (attachType == 6)) {
                            IMMessage.Attach mattach = new IMMessage.Attach();
                            mattach.setBody((String) attach.get("bd"));
                            mattach.setType(attachType);
                            int duration = ResHelper.forceCast(attach.get("tl"), 0);
                            // Duration and size are set only when positive, so a missing field,
                            // read as 0, keeps the model's default.
                            if (duration > 0) {
                                mattach.setDuration(duration);
                            }
                            mattach.setThumbnail((String) attach.get("pc"));
                            mattach.setName((String) attach.get("fn"));
                            long size = ResHelper.forceCast(attach.get("se"), 0L);
                            if (size > 0) {
                                mattach.setSize(size);
                            }
                            double longitude = ((Double) ResHelper.forceCast(attach.get("lng"), Double.valueOf(0.0D))).doubleValue();
                            double latitude = ((Double) ResHelper.forceCast(attach.get("lat"), Double.valueOf(0.0D))).doubleValue();
                            // Coordinates are set only when both are strictly greater than zero.
                            if ((longitude > 0.0D) && (latitude > 0.0D)) {
                                mattach.setLongitude(longitude);
                                mattach.setLatitude(latitude);
                            }

                            try {
                                // The id list cast can fail on unexpected data; that is caught and
                                // logged so the rest of the attachment is still kept.
                                if (attach.containsKey("ids") && attach.get("ids") != null) {
                                    mattach.setUserIds((ArrayList<String>) attach.get("ids"));
                                }
                            } catch (Throwable t) {
                                ImLogger.getInstance().d(t);
                            }

                            message.setAttach(mattach);
                        }
                    }
                }
                return message;
            }
        }
        return null;
    }

    /**
     * Hands the status to GroupCallbacks together with the receiver's dispatcher, or null when no
     * receiver is set.
     */
    void notifyConnectStatus(int action, int status, String errorMsg) {
        ImLogger.getInstance().d("connectStatusChanged resson = " + status + ", json = " + errorMsg + ", status = " + action + ", innerReceiver = " + this.innerReceiver);

        GroupCallbacks.notifyConnectStatus(this.innerReceiver == null ? null : this.innerReceiver.dispatcher, action, status, errorMsg);
    }

    void dispatchMessages(ArrayList<IMMessage> msgList) {
        dispatchMessages(msgList, true);
    }

    /**
     * Resolves sender info, saves each message, dispatches the batch and acks it. Messages whose
     * sender cannot be resolved are collected and put through one more pass with needFetchNewUser
     * false, so the recursion is at most two levels deep.
     */
    private void dispatchMessages(ArrayList<IMMessage> msgList, boolean needFetchNewUser) {
        if ((msgList == null) || (msgList.isEmpty())) {
            return;
        }

        ArrayList<IMMessage> newMsgList = new ArrayList<>();
        ArrayList<IMMessage> errorMsgList = new ArrayList<>();

        List<String> msgIdList = new ArrayList<>();

        for (IMMessage msg : msgList) {
            boolean isMessage = true;

            IMUser user = msg.getFromUserInfo();
            int type = msg.getType();

            // Notices and reminders (types 5 and 1) skip sender lookup; type 5 counts as a message
            // only when it carries WarnData.
            if (type == 5) {
                isMessage = msg.getWarnData() != null;
            } else if (type != 1) {

                if (type == 2) {
                    // 用户消息
                    msg.setTo(UserSession.getUserId());
                }

                if (user != null) {
                    msg.setFrom(user.getId());
                } else {
                    if (type == 3) {
                        // 获取群聊消息用户信息
                        user = GroupCallbacks.getGroupMemberInfo(msg.getFrom(), msg.getTo());
                    } else {
                        // 获取用户信息
                        user = GroupCallbacks.getUserInfo(msg.getFrom());
                    }

                    // An unresolved sender is not saved, dispatched or acked in this pass; the
                    // retry pass handles it.
                    if (user == null || TextUtils.isEmpty(user.getId())) {
                        errorMsgList.add(msg);
                        continue;
                    }else {
                        ImLogger.getInstance().d("imService received msg from user = " + ImApi.json.fromObject(user));

                        msg.setFrom(user.getId());
                        msg.setFromUserInfo(user);
                    }
                }
            }

            // Ids are collected for every message that gets this far, including type 5 notices
            // without WarnData.
            msgIdList.add(msg.getId());

            // Status 0 is set before saving, so stored and dispatched copies agree.
            msg.setStatus(0);
            if (isMessage) {
                IMDataStore.saveMessage(msg);
            }
            newMsgList.add(msg);
        }

        // Acks go out only after a dispatch, so with no receiver set the server gets no ack for
        // this batch.
        if ((this.innerReceiver != null) && (!newMsgList.isEmpty())) {
            Intent intent = new Intent("com.mob.im.intent.MESSAGE_RECEIVED");
            intent.putExtra("msg", newMsgList);
            this.innerReceiver.dispatch(MobSDK.getContext(), intent);
            sendAck(msgIdList);
        }

        ImLogger.getInstance().d("imService errorMsgList = " + errorMsgList.toString() + ", doError = " + needFetchNewUser);
        if (needFetchNewUser && errorMsgList.size() > 0) {
            // 对获取用户信息失败的消息再处理一次
            dispatchMessages(errorMsgList, false);
        }
    }

    public void setInnerReceiver(InnerReceiver innerReceiver) {
        this.innerReceiver = innerReceiver;
    }

    /**
     * Setting the flag before closing matters: closing makes the blocking read in newTcpSocket
     * throw, and that thread then sees isStopped and reports logout instead of reconnecting.
     */
    public void stop() {
        this.isStopped = true;
        if (this.socket != null) {
            try {
                this.socket.close();
            } catch (Throwable t) {
                ImLogger.getInstance().d(t);
            }
            this.socket = null;
        }
    }

    public void start() {
        this.isStopped = false;

        connect();
    }

    /**
     * Reports false only when started but without an open socket, and starts a reconnect in that
     * case. When stopped it always reports true.
     */
    public boolean isAlive() {
        boolean result = true;
        if ((!this.isStopped) && ((this.socket == null) || (this.socket.isClosed()))) {
            result = false;
        }
        ImLogger.getInstance().d("imService checkIMServiceAlived result = " + result + ", isStopped = " + this.isStopped);
        if (!result) {
            connect();
        }
        return result;
    }

    /**
     * Sends a msg.withdraw request as encrypted option 39253. The callback is completed later by
     * the read loop, or right away with -3 if a withdraw of the same id is pending or the write
     * fails.
     */
    public void withdrawMessage(String conversationId, String msgId, MobIMCallback<Void> callback) {
        try {
            if (withdrawCallbacks.containsKey(msgId)) {
                GroupCallbacks.callbackError(callback, -3, "The message is withdrawing.");
                return;
            }
            this.withdrawCallbacks.put(msgId, callback);

            HashMap<String, Object> ag = new HashMap<String, Object>();
            ag.put("cid", conversationId);
            ag.put("id", msgId);

            String json = buildRequest("1", "msg.withdraw", null, null, null, null, null, null, ag);

            // writePacket returns false when the body cannot be built; the callback is dropped so
            // a later withdraw of the same id is allowed.
            if (!writePacket(39253, this.secretKey, json, false, true)) {
                this.withdrawCallbacks.remove(msgId);
                GroupCallbacks.callbackError(callback, -3, "Send data error.");
            }
        } catch (Throwable t) {
            this.withdrawCallbacks.remove(msgId);
            GroupCallbacks.callbackError(callback, -3, "Send data error.");
        }
    }

    /**
     * Does nothing when stopped or logged out. With no live socket it connects directly; with a
     * live one it only closes it, and the reader's failed read makes newTcpSocket reconnect on its
     * own.
     */
    private void resetSocket() {
        if ((this.isStopped) || (TextUtils.isEmpty(UserSession.getUserId()))) {
            return;
        }
        if ((this.socket == null) || (this.socket.isClosed())) {
            this.socket = null;
            connect();
        } else {
            try {
                this.socket.close();
            } catch (Throwable t) {
                ImLogger.getInstance().d(t);
            }
            this.socket = null;
        }
    }

    /**
     * 检查网络后在新线程中建立连接
     */
    private void connect() {
        // A new connection starts with no unanswered pings, so ping() does not reset it at once.
        this.pingSendCounts = 0;
        this.networkType = getNetworkType();
        if (this.networkType == 0) {
            ImLogger.getInstance().d("imService network disable");
            // Status 1 is reported and no thread is started; a later network change or ping has to
            // trigger the retry.
            sendStatusMessage(1, "{\"network disable\"");
            return;
        }
        new ConnectThread(this).start();
    }

    /**
     * Posts what 3 with the status code in arg1; obj is left null when the text is empty.
     */
    private void sendStatusMessage(int what, String obj) {
        Message statusMessage = new Message();
        statusMessage.what = 3;
        statusMessage.arg1 = what;
        if (!TextUtils.isEmpty(obj)) {
            statusMessage.obj = obj;
        }
        handler.sendMessage(statusMessage);
    }

    /**
     * Runs on the connect thread and blocks there for the life of the connection: auth, then the
     * read loop, then cleanup and reconnect by calling itself. needUpdateToken asks ImApi for
     * fresh connect info; immediatelyReconnect posts what 2 now and skips the 2-second pause after
     * a drop.
     */
    void newTcpSocket(boolean needUpdateToken, boolean immediatelyReconnect) {
        ImLogger.getInstance().d("imService newTcpSocket forceUpdateToken = " + needUpdateToken + ", thread = " + Thread.currentThread().getId() + ", immediately = " + immediatelyReconnect);
        if (immediatelyReconnect) {
            handler.sendEmptyMessage(2);
        }
        this.networkType = getNetworkType();
        if (this.networkType == 0) {
            ImLogger.getInstance().d("imService network disable");
            sendStatusMessage(1, "{\"network disable\"");
            return;
        }
        // Logged out is reported as status 2 without touching the socket.
        if (TextUtils.isEmpty(UserSession.getUserId())) {
            ImLogger.getInstance().d("imService user not login");
            sendStatusMessage(2, "{\"user not login\"}");
            return;
        }
        HashMap<String, Object> auth = ImApi.getConnectInfo(needUpdateToken);
        if (auth == null) {
            ImLogger.getInstance().d("imService auth 1 failed");
            sendStatusMessage(3, "{\"auth 1 failed\"}");
            return;
        }

        int heartbeat = ImApi.getHeartbeat();
        if (heartbeat > 0) {
            this.heartbeatInterval = heartbeat;
        }
        this.token = ((String) auth.get("token"));
        this.serverIp = ((String) auth.get("addr"));
        this.port = ResHelper.forceCast(auth.get("port"), 0);

        ImLogger.getInstance().d("imService serverIp = " + this.serverIp + ", port = " + this.port + ", muid = " + UserSession.getMuid() + ", heartbeat = " + heartbeat);

        // Any missing piece of connect info clears the cached info so the next attempt fetches it
        // again, and reports status 3.
        if ((TextUtils.isEmpty(this.token)) || (TextUtils.isEmpty(this.serverIp)) || (this.port == 0)) {
            ImApi.clearConnectInfo();
            ImLogger.getInstance().d("imService auth 2 failed");
            sendStatusMessage(3, "{\"auth 2 failed\"}");
            return;
        }

        // A new key for each connection; it goes into the auth request and is used for every
        // encrypted packet on this socket.
        this.secretKey = ImApi.createSecretKey();
        this.socket = new Socket();
        DataInputStream buffer = null;
        InputStream is = null;

        try {
            if (!this.socket.getKeepAlive()) {
                this.socket.setKeepAlive(true);
            }
            if (!this.socket.getOOBInline()) {
                this.socket.setOOBInline(true);
            }
            if (!this.socket.getTcpNoDelay()) {
                this.socket.setTcpNoDelay(true);
            }
            if (!this.socket.getReuseAddress()) {
                this.socket.setReuseAddress(true);
            }

            InetSocketAddress remoteAddress = new InetSocketAddress(this.serverIp, this.port);
            try {
                // A failed connect marks the reconnect as immediate before rethrowing, so the
                // cleanup path skips the pause.
                this.socket.connect(remoteAddress);
            } catch (Throwable t) {
                // 连接失败时断开后立即重连
                immediatelyReconnect = true;
                throw t;
            }

            // The 60-second read timeout applies only while waiting for the auth reply; it is set
            // to 0 (no timeout) once auth succeeds.
            this.socket.setSoTimeout(60 * 1000);
            this.socket.setKeepAlive(true);

            HashMap<String, Object> ag = new HashMap<String, Object>();

            ag.put("appkey", MobSDK.getAppkey());
            ag.put("plat", 1);
            ag.put("duid", ImApi.getDuid());
            ag.put("muid", UserSession.getMuid());
            ag.put("token", this.token);
            ag.put("secretKey", ImApi.encodeSecretKey(secretKey));
            long lastSyncTime = MessageSync.getLastSyncTime();
            if (lastSyncTime > 0) {
                ag.put("ct", lastSyncTime);
            }

            String data = buildRequest("gt", "conn.auth", null, null, null, null, null, null, ag);

            // The auth request is written as plain UTF-8 (needServer false), and its reply is
            // expected as option 39249, which readPacket reads as plain text too.
            if (writePacket(39248, secretKey, data, false, false)) {
                is = this.socket.getInputStream();
                buffer = new DataInputStream(is);

                // Frame header: total (three ints plus the body), contentId (CRC32 of the decoded
                // text), body length and option; readPacket checks all of them against the body.
                int total = buffer.readInt();
                int contentId = buffer.readInt();
                int bodySize = buffer.readInt();
                int option = buffer.readInt();
                byte[] packet = readBody(buffer, bodySize);

                ImLogger.getInstance().d("imService total = " + total + ", contentId = " + contentId + ", bodyLen = " + bodySize + ", option = " + option);

                // readPacket returns null on any check failure; the get below then throws, and the
                // outer catch leads to a reconnect with the pause.
                HashMap<String, Object> response = readPacket(total, contentId, bodySize, option, packet, 39249);

                HashMap<String, Object> sv = (HashMap<String, Object>) response.get("sv");
                HashMap<String, Object> rs = (HashMap<String, Object>) sv.get("rs");

                int resultCode = ((Integer) rs.get("cd"));
                // Code 200: what 1 is posted, the read timeout is removed and the exception count
                // is cleared, because this connection is good.
                if (resultCode == 200) {
                    this.handler.sendEmptyMessage(1);
                    this.socket.setSoTimeout(0);

                    ImLogger.getInstance().d("imService receive ing isStopped = " + this.isStopped);

                    this.socketExceptionCount = 0;

                    // Runs until stop() sets isStopped, a token-expired packet breaks out, or a
                    // read or parse fails.
                    while (!this.isStopped) {
                        try {
                            is = this.socket.getInputStream();
                            buffer = new DataInputStream(is);

                            total = buffer.readInt();
                            contentId = buffer.readInt();
                            bodySize = buffer.readInt();
                            option = buffer.readInt();
                            packet = readBody(buffer, bodySize);

                            // These four options are chat data; each parsed map is posted to the
                            // handler as what 1001, with the option in arg1 so the handler can
                            // tell them apart.
                            if ((option == 39281) || (option == 39282) || (option == 39285) || (option == 39284)) {
                                HashMap<String, Object> parseData = readPacket(total, contentId, bodySize, option, packet, option);
                                ImLogger.getInstance().d("imService msg received handler1 = " + this.handler + ", map = " + parseData);
                                if (parseData != null) {
                                    Message msg = new Message();
                                    msg.arg1 = option;
                                    msg.what = 1001;
                                    msg.obj = parseData;
                                    boolean result = this.handler.sendMessage(msg);
                                    ImLogger.getInstance().d("imService msg received handler send result = " + result);
                                }
                            } else if (option == 39253) {
                                // Option 39253 carries server notices (sv.tp "3") and replies to
                                // withdraw requests (sv.tp "get" or "1").
                                HashMap<String, Object> parseData = readPacket(total, contentId, bodySize, option, packet, 39253);

                                sv = (HashMap<String, Object>) parseData.get("sv");
                                String tp = String.valueOf(sv.get("tp"));
                                if ("3".equals(tp)) {
                                    rs = (HashMap<String, Object>) sv.get("rs");
                                    int tpNum = ResHelper.forceCast(rs.get("tp"), -1);
                                    // Notice subtype 1 reports a login on another device with its
                                    // platform and time as status 5. The return still runs the
                                    // finally block, which closes the socket, but skips the
                                    // reconnect code, so this client stays off.
                                    if (tpNum == 1) {
                                        int plat = ResHelper.forceCast(rs.get("plat"), 0);
                                        long loginTime = ResHelper.forceCast(rs.get("createAt"), 0L);

                                        HashMap<String, Object> loginInfo = new HashMap<>();
                                        loginInfo.put("lastLoginDevice", plat);
                                        loginInfo.put("lastLoginTime", loginTime);

                                        ImLogger.getInstance().d("imService im login in other device");
                                        sendStatusMessage(5, ImApi.json.fromHashMap(loginInfo));
                                        return;

                                    } else if (tpNum == 2) {
                                        String withdrawnId = String.valueOf(rs.get("id"));
                                        String conversationId = String.valueOf(rs.get("cid"));
                                        long createTime = ResHelper.forceCast(rs.get("createAt"), 0L);

                                        List<String> msgIdList = new ArrayList<>();
                                        msgIdList.add(String.valueOf(sv.get("id")));        // 接受成功后告诉服务器
                                        ArrayList<IMMessage> msgList = new ArrayList<>();
                                        IMMessage newMsg = new IMMessage();
                                        newMsg.setId(withdrawnId);
                                        newMsg.setConversationId(conversationId);
                                        newMsg.setCreateTime(createTime);
                                        newMsg.setStatus(3);
                                        msgList.add(newMsg);


                                        IMMessage message = IMDataStore.getMessageById(withdrawnId);
                                        if (message != null && !TextUtils.isEmpty(message.getTo())) {
                                            message.setStatus(3);
                                            IMDataStore.saveMessageTo(withdrawnId, message);
                                        }

                                        if ((this.innerReceiver != null) && (!msgList.isEmpty())) {
                                            Intent intent = new Intent("com.mob.im.intent.MESSAGE_RECEIVED");
                                            intent.putExtra("msg", msgList);
                                            this.innerReceiver.dispatch(MobSDK.getContext(), intent);

                                            // 消息回执
                                            sendAck(msgIdList);
                                        }

                                        // When the chat manager maps the server id to a user with
                                        // a nickname, a separate MSG_WITHDRAW broadcast carries
                                        // that nickname and the local message is deleted.
                                        String userId = MobIM.getChatManager().getUserIdByMsgServerId(withdrawnId);
                                        if (userId != null) {
                                            String nickName = MobIM.getChatManager().getUserInfoById(userId).getNickname();
                                            if (nickName != null && innerReceiver != null) {
                                                Intent intent = new Intent("com.mob.im.intent.MSG_WITHDRAW");
                                                intent.putExtra("msgWithDraw", nickName);
                                                intent.putExtra("id", withdrawnId);
                                                this.innerReceiver.dispatch(MobSDK.getContext(), intent);

                                                MobIM.getChatManager().delMessage(withdrawnId);
                                            }
                                        }
                                    }
                                } else if ("get".equals(tp)) {

                                    // The id is taken from the ag map of the echoed request;
                                    // removing it from withdrawCallbacks lets a later withdraw of
                                    // the same id proceed.
                                    String id = String.valueOf(((HashMap) sv.get("ag")).get("id"));

                                    MobIMCallback<Void> callback = this.withdrawCallbacks.remove(id);
                                    if (callback != null) {
                                        rs = (HashMap<String, Object>) parseData.get("rs");
                                        int cd = ResHelper.forceCast(rs.get("cd"), -1);
                                        // On success the stored message is marked status 3 before
                                        // the callback fires; otherwise the callback gets -1 with
                                        // the server's "bd" text.
                                        if (cd == 200) {

                                            IMMessage message = IMDataStore.getMessageById(id);
                                            message.setStatus(3);
                                            IMDataStore.saveMessageTo(id, message);

                                            GroupCallbacks.callbackSuccess(callback, null);
                                        } else {
                                            String bd = String.valueOf(rs.get("bd"));
                                            GroupCallbacks.callbackError(callback, -1, bd);
                                        }
                                    }
                                } else if ("1".equals(tp)) {

                                    String id = String.valueOf(((HashMap) sv.get("ag")).get("id"));

                                    MobIMCallback<Void> callback = this.withdrawCallbacks.remove(id);
                                    if (callback != null) {
                                        rs = (HashMap<String, Object>) parseData.get("rs");
                                        int cd = ResHelper.forceCast(rs.get("cd"), -1);
                                        if (cd == 200) {
                                            IMMessage message = IMDataStore.getMessageById(id);
                                            message.setStatus(3);
                                            IMDataStore.saveMessageTo(id, message);

                                            GroupCallbacks.callbackSuccess(callback, null);
                                        } else {
                                            String bd = String.valueOf(rs.get("bd"));
                                            GroupCallbacks.callbackError(callback, -1, bd);
                                        }
                                    }
                                }
                                // Skips the generic readPacket call below, which the other
                                // non-data options go through.
                                continue;
                            } else if (option == 39312) {
                                HashMap<String, Object> parseData = readPacket(total, contentId, bodySize, option, packet, 39312);
                                // Code 4110006 on option 39312 ends the loop with a token refresh
                                // requested; any other content there is ignored.
                                if ((parseData != null) && (ResHelper.forceCast(parseData.get("cd"), 0) == 4110006)) {
                                    needUpdateToken = true;
                                    break;
                                } else {
                                    continue;
                                }
                            } else {
                                // Protocol -1 never equals the option, so nothing is returned; the
                                // call still verifies the frame and handles a pong (39321) by
                                // lowering pingSendCounts.
                                readPacket(total, contentId, bodySize, option, packet, -1);
                            }
                        } catch (Throwable t) {
                            ImLogger.getInstance().d(t);
                            // A failed read, including the one caused by closing the socket from
                            // another thread, leads to an immediate reconnect unless isStopped is
                            // set.
                            immediatelyReconnect = true;
                            break;
                        }
                    }
                } else if ((resultCode == 4110006) || (resultCode == 4110004) || (resultCode == 4110008) || (resultCode == 5110206) || (resultCode == 5110204) || (resultCode == 5110205) || (resultCode == 5110223)) {
                    newTcpSocket(true, true);
                    return;
                } else {
                    ImLogger.getInstance().d("imService socket connect failed");
                    // Any other auth code is reported as the status itself and no reconnect is
                    // tried.
                    sendStatusMessage(resultCode, "{\"socket connect failed\"}");
                    return;
                }
            } else {
                throw new Throwable("send data error");
            }
        } catch (Throwable t) {
            ImLogger.getInstance().d(t);
        } finally {
            try {
                if (buffer != null) {
                    buffer.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Throwable t) {
                ImLogger.getInstance().d(t);
            }
            try {
                socket.close();
            } catch (Throwable t) {
                ImLogger.getInstance().d(t);
            }
            this.socket = null;
            this.token = null;
        }

        ImLogger.getInstance().d("imService disconnect forceUpdateToken = " + needUpdateToken + ", isStopped = " + this.isStopped + ", immediatelyReconnect = " + immediatelyReconnect);

        // A stopped service reports logout as status 6 and does not reconnect.
        if (this.isStopped) {
            ImLogger.getInstance().d("imService user logout");
            sendStatusMessage(6, "{\"user logout\"}");
            return;
        }
        // The count is cleared only by a successful auth, so five drops in a row without one (the
        // count at 0, 1, 2, 3, then 4) report status 4 and stop reconnecting.
        if (this.socketExceptionCount > 3) {
            this.socketExceptionCount = 0;
            ImLogger.getInstance().d("imService socket exception");
            sendStatusMessage(4, "{\"socket exception\"}");
            return;
        }
        this.socketExceptionCount += 1;
        // After a normal drop (loop exit or a token-expired packet) it posts what 2 and waits 2
        // seconds before trying again; immediate reconnects skip both.
        if (!immediatelyReconnect) {
            this.handler.sendEmptyMessage(2);
            try {
                Thread.sleep(2000L);
            } catch (Throwable t) {
            }
        }
        newTcpSocket(needUpdateToken, false);
    }

    /**
     * Reads exactly bodySize bytes in chunks of at most 8192, so the buffer grows only as data
     * arrives. A body of 20000 takes at least three reads (8192, 8192, 3616); the stream ending
     * early throws EOFException, and a negative size throws IOException.
     */
    private static byte[] readBody(DataInputStream in, int bodySize) throws IOException {
        if (bodySize < 0) {
            throw new IOException("invalid body size " + bodySize);
        }
        int chunkSize = Math.min(bodySize, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = bodySize;
        while (remaining > 0) {
            int n = in.read(chunk, 0, Math.min(remaining, chunkSize));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * Acks are sent encrypted as option 39283 with the current time; a failure is only logged, so
     * delivery goes on without it.
     */
    private void sendAck(List<String> msgIdList) {
        if (msgIdList != null && !msgIdList.isEmpty()) {
            String json = buildAckJson(msgIdList, System.currentTimeMillis());
            try {
                writePacket(39283, secretKey, json, false, true);
            } catch (Throwable t) {
                ImLogger.getInstance().d(t);
            }
        }
    }

    /**
     * 发送消息
     *
     * @param message  message
     * @param callback callback
     */
    public void sendMessage(IMMessage message, MobIMCallback<Void> callback) {
        if (message == null) {
            ImLogger.getInstance().d("IMService sendMessage message is null");
            GroupCallbacks.callbackError(callback, -3, "message is null");
            return;
        }
        // The message is stored as status 2 before any checks, so it exists locally even if the
        // send fails at once; failures later rewrite it as status 1.
        message.setStatus(2);

        String tid = message.getId();
        // A message without an id gets a generated one, which is also the key for sendCallbacks
        // and the stored copy.
        if (TextUtils.isEmpty(tid)) {
            tid = GroupCallbacks.generateMessageId();
            message.setId(tid);
        }
        IMDataStore.saveMessageTo(tid, message);

        // With no connected socket it fails at once with -3, without queuing the message for
        // later.
        if ((this.socket == null) || (this.socket.isClosed()) || (!this.socket.isConnected())) {
            ImLogger.getInstance().d("IMService sendMessage server is stopped");
            message.setStatus(1);
            IMDataStore.saveMessageTo(tid, message);

            GroupCallbacks.callbackError(callback, -3, "server is stopped");
            return;
        }

        // For direct messages the recipient's info is fetched first; SendMessageCallback takes
        // over from there with the same id, message and callback.
        if (message.getType() == 2) {
            GroupCallbacks.fetchUserInfo(message.getTo(), new SendMessageCallback(this, tid, message, callback));
        } else {
            sendMessageInternal(tid, message, message.getTo(), callback);
        }
    }

    /**
     * Builds the message JSON addressed to the given recipient and writes it encrypted as option
     * 39280; the callback is registered first so the server's reply can find it.
     */
    final void sendMessageInternal(String tid, IMMessage message, String to, MobIMCallback<Void> callback) {
        try {
            String data = buildMessageJson(tid, message, to);
            this.sendCallbacks.put(tid, callback);
            if (!writePacket(39280, this.secretKey, data, false, true)) {
                ImLogger.getInstance().d("IMService sendMessage send data error");
                message.setStatus(1);
                IMDataStore.saveMessageTo(tid, message);

                GroupCallbacks.callbackError(callback, -3, "send data error");
            }
        } catch (Throwable t) {
            ImLogger.getInstance().d(t);

            ImLogger.getInstance().d("IMService sendMessage server busy 2");
            message.setStatus(1);
            IMDataStore.saveMessageTo(tid, message);

            this.sendCallbacks.remove(tid);

            GroupCallbacks.callbackError(callback, -3, "server 2 busy");
        }
    }

    /**
     * Ignores reports of the type already held; otherwise it refreshes the stored IP and, after
     * the first reading, records the new type and resets the socket.
     */
    protected final void onNetworkChanged(int newNetworkType) {
        if (newNetworkType == this.networkType) {
            return;
        }
        this.ipAddress = DeviceHelper.getInstance(MobSDK.getContext()).getIPAddress();

        ImLogger.getInstance().d("onNetworkChanged type = " + newNetworkType + ", lastNetworkType = " + this.networkType);
        if (this.networkType == -1) {
            this.networkType = newNetworkType;
            return;
        }

        if (newNetworkType == 0) {
        } else if (this.networkType == 1) {
            if (newNetworkType != 1) {
            }
        } else if (this.networkType != 2) {
            if (this.networkType == 3) {
            }
        } else {
            if (this.networkType != 4) {
            }
            if (newNetworkType != 2) {
                if (newNetworkType != 3) {
                }
            }
        }

        // A switch to type 0 also resets: closing the socket makes the reader reconnect, and
        // newTcpSocket then reports status 1 for the missing network.
        this.networkType = newNetworkType;
        resetSocket();
    }

    /**
     * Registers the PING receiver and arms both alarms. The receiver must be registered first, or
     * the first alarm broadcast would have nobody to handle it.
     */
    final void startHeartbeat() {
        pingReceiver = createPingReceiver();
        IntentFilter it = new IntentFilter();
        it.addAction("com.mob.push.intent.PING");
        MobSDK.getContext().registerReceiver(pingReceiver, it);

        schedulePing();

        scheduleIpCheck();
    }

    /**
     * Only unregisters the ping receiver; it is safe to call twice because the field is cleared.
     */
    final void stopHeartbeat() {
        if (pingReceiver != null) {
            MobSDK.getContext().unregisterReceiver(pingReceiver);
            pingReceiver = null;
        }
    }

    /**
     * A changed IP address forces a reconnect, because an open socket may still use the old one; a
     * first or unknown address is only recorded.
     */
    final void checkIpChanged() {
        String newIp = DeviceHelper.getInstance(MobSDK.getContext()).getIPAddress();
        if ((this.ipAddress != null) && (!"0.0.0.0".equals(this.ipAddress))) {
            if (!this.ipAddress.equals(newIp)) {
                this.ipAddress = newIp;
                resetSocket();
            }
        } else {
            this.ipAddress = newIp;
        }
    }

    private BroadcastReceiver createPingReceiver() {
        return new PingReceiver(this);
    }

    /**
     * Three pings without enough pongs (counts 0, 1, 2 and then 3 at the next alarm) make it reset
     * the socket instead of sending a fourth. The next ping is scheduled only while a socket and
     * token exist, so the alarm chain stops when disconnected.
     */
    final void ping() {
        try {
            ImLogger.getInstance().d("imService ping pingSendCounts = " + this.pingSendCounts);
            if (this.pingSendCounts > 2) {
                resetSocket();
                return;
            }
            if ((this.socket != null) && (!TextUtils.isEmpty(this.token))) {
                // The ping body is the session token, encrypted; the count rises only when the
                // write goes through.
                if (writePacket(39320, this.secretKey, this.token, false, true)) {
                    this.pingSendCounts += 1;
                }
                schedulePing();
            }
        } catch (Throwable t) {
            ImLogger.getInstance().d(t);
            resetSocket();
        }
    }

    /**
     * One-shot alarm heartbeatInterval seconds ahead. The same intent and request code give the
     * same PendingIntent, so each call replaces the pending alarm rather than adding one. Newer
     * APIs use exact and idle-allowed variants so the heartbeat still fires in doze mode.
     */
    private void schedulePing() {
        Intent intentPing = new Intent("com.mob.push.intent.PING");
        PendingIntent operaIntent = PendingIntent.getBroadcast(MobSDK.getContext(), 0, intentPing, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) MobSDK.getContext().getSystemService(Context.ALARM_SERVICE);
        long triggerAtTime = SystemClock.elapsedRealtime() + this.heartbeatInterval * 1000L;
        if (Build.VERSION.SDK_INT >= 23) {
            alarm.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, operaIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            alarm.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, operaIntent);
        } else {
            alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, operaIntent);
        }
    }

    /**
     * Same scheme as schedulePing but with the CHECK_IP action and checkIpInterval.
     */
    final void scheduleIpCheck() {
        Intent intentPing = new Intent("com.mob.push.intent.CHECK_IP");
        PendingIntent operaIntent = PendingIntent.getBroadcast(MobSDK.getContext(), 0, intentPing, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) MobSDK.getContext().getSystemService(Context.ALARM_SERVICE);
        long triggerAtTime = SystemClock.elapsedRealtime() + this.checkIpInterval * 1000L;
        if (Build.VERSION.SDK_INT >= 23) {
            alarm.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, operaIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            alarm.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, operaIntent);
        } else {
            alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, operaIntent);
        }
    }

    /**
     * Maps the device helper's type string to 1 (wifi), 4, 3 or 2; anything else, including an
     * unknown type, gives 0, which the connect paths treat as no network.
     */
    private int getNetworkType() {
        int type = 0;
        String strType = DeviceHelper.getInstance(MobSDK.getContext()).getNetworkType();
        if ("wifi".equalsIgnoreCase(strType)) {
            type = 1;
        } else if ("4G".equalsIgnoreCase(strType)) {
            type = 4;
        } else if ("3G".equalsIgnoreCase(strType)) {
            type = 3;
        } else if ("2G".equalsIgnoreCase(strType)) {
            type = 2;
        }
        return type;
    }


    /**
     * Synchronized so frames from the reader, the handler and callers never interleave on the
     * stream. It returns false when the body could not be built, and throws if the socket is null
     * or the write fails.
     */
    private synchronized boolean writePacket(int option, byte[] secretKey, String data, boolean zip, boolean needServer) throws Throwable {
        byte[] body = null;
        int contentId = 0;
        int bodySize = 0;
        try {
            if (data != null) {
                CRC32 crc32 = new CRC32();
                crc32.update(data.getBytes("utf-8"));
                // contentId is the CRC32 of the plain text cast to int, so it can be negative;
                // readPacket recomputes it over the decoded text to check the frame.
                contentId = (int) crc32.getValue();
                // needServer selects an encrypted body (with optional zip) instead of raw UTF-8;
                // only the auth request is sent raw.
                if (needServer) {
                    body = ImApi.encrypt(secretKey, data, zip);
                } else {
                    body = data.getBytes("utf-8");
                }
            }
            if (body != null) {
                bodySize = body.length;
            }
        } catch (Throwable t) {
            ImLogger.getInstance().d(t);
        }
        // Zero covers null data and any failure to build the body, so nothing is written in those
        // cases.
        if (contentId == 0) {
            ImLogger.getInstance().d("imService data sent failed");
            return false;
        }

        ImLogger.getInstance().d("imService send contentLen = " + bodySize + ", contentId = " + contentId + ", encode = " + needServer + ", zip = " + zip + ", protocol = " + option);

        OutputStream pkg = this.socket.getOutputStream();
        // total counts the three ints after it plus the body; a 100-byte body writes 112.
        pkg.write(ByteUtils.toBytes(12 + bodySize));
        pkg.write(ByteUtils.toBytes(contentId));
        pkg.write(ByteUtils.toBytes(bodySize));
        pkg.write(ByteUtils.toBytes(option));
        pkg.write(body);
        pkg.flush();

        ImLogger.getInstance().d("imService data sent");
        return true;
    }

    /**
     * Decodes a body, checks it against the header, and parses it to a map only when option equals
     * the expected protocol; on any failure it logs and returns null.
     */
    private HashMap<String, Object> readPacket(int total, int contentId, int bodySize,
                                               int option, byte[] packet, int protocol) {
        HashMap<String, Object> parseData = null;
        try {
            String okString;
            // Options 39312, 39249 and 39252 are plain UTF-8 and trimmed; 39285 is decrypted with
            // the zip flag set; all others are decrypted without it.
            if ((option != 39312) && (option != 39249) && (option != 39252)) {
                if (option == 39285) {
                    okString = ImApi.decrypt(this.secretKey, packet, true);
                } else {
                    okString = ImApi.decrypt(this.secretKey, packet, false);
                }

            } else {
                okString = new String(packet, "utf-8").trim();
            }

            // Both the header total and the actual body length must agree with bodySize, or the
            // packet is rejected.
            if ((total != 12 + bodySize) || (packet.length != bodySize)) {
                if (total != 12 + bodySize) {
                    throw new Throwable("data verify failed total = " + total + ", bodyLen = " + bodySize);
                }
                throw new Throwable("data verify failed receivedBody = " + packet.length + ", bodyLen = " + bodySize);
            }

            CRC32 crc32 = new CRC32();
            crc32.update(okString.getBytes("utf-8"));
            int crc32Value = (int) crc32.getValue();
            if (contentId != crc32Value) {
                throw new Throwable("data verify failed crc32 = " + crc32Value + ", contentId = " + contentId);
            }

            ImLogger.getInstance().d("imService option = " + option + ", protocol = " + protocol + ", response = " + okString);
            // Passing -1 or a different protocol gives null, but a 39321 packet still updates
            // pingSendCounts below.
            if (option == protocol) {
                parseData = ImApi.json.fromJson(okString);
            } else {
                if ((option != 39249) &&
                        (option == 39321)) {
                    HashMap<String, Object> pong = ImApi.json.fromJson(okString);
                    if ((Integer) pong.get("cd") == 200) {
                        this.pingSendCounts -= 1;
                        if (this.pingSendCounts < 0) {
                            this.pingSendCounts = 0;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            ImLogger.getInstance().d(t);
        }
        return parseData;
    }

    /**
     * Builds {"sv":{"tp":type,...,"ag":ag}}; empty or null string fields are left out, while "ag"
     * is always written, even when null. The read loop finds withdraw replies by sv.ag.id.
     */
    private static String buildRequest(String type, String ns, String k, String id, String f,
                                       String t, String rs, String er, HashMap<String, Object> ag) {
        HashMap<String, Object> map = new HashMap<String, Object>();

        HashMap<String, Object> sv = new HashMap<String, Object>();
        map.put("sv", sv);
        sv.put("tp", type);
        if (!TextUtils.isEmpty(ns)) {
            sv.put("ns", ns);
        }
        if (!TextUtils.isEmpty(rs)) {
            sv.put("rs", rs);
        }
        if (!TextUtils.isEmpty(t)) {
            sv.put("t", t);
        }
        if (!TextUtils.isEmpty(k)) {
            sv.put("k", k);
        }
        if (!TextUtils.isEmpty(id)) {
            sv.put("id", id);
        }
        if (!TextUtils.isEmpty(f)) {
            sv.put("f", f);
        }
        if (!TextUtils.isEmpty(er)) {
            sv.put("er", er);
        }
        sv.put("ag", ag);
        return ImApi.json.fromHashMap(map);
    }

    /**
     * Builds {"ms":{tp,nid,t,bd[,ac]}}. Each attachment type adds the same fields parseMessage
     * reads back: 2 duration, 3 duration, size and thumbnail, 4 coordinates, 5 size and name, 6
     * user ids.
     */
    private static String buildMessageJson(String nid, IMMessage message, String t) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        HashMap<String, Object> ms = new HashMap<String, Object>();
        map.put("ms", ms);

        ms.put("tp", message.getType());
        ms.put("nid", nid);
        ms.put("t", t);
        ms.put("bd", message.getBody());
        if (message.getAttach() != null) {
            HashMap<String, Object> attach = new HashMap<String, Object>();

            attach.put("tp", message.getAttach().getType());
            attach.put("bd", message.getAttach().getBody());
            if (message.getAttach().getType() == 2) {
                attach.put("tl", message.getAttach().getDuration());
            }
            if (message.getAttach().getType() == 3) {
                attach.put("tl", message.getAttach().getDuration());
                attach.put("se", message.getAttach().getSize());
                attach.put("pc", message.getAttach().getThumbnail());
            }
            if (message.getAttach().getType() == 5) {
                attach.put("se", message.getAttach().getSize());
                attach.put("fn", message.getAttach().getName());
            }
            if (message.getAttach().getType() == 4) {
                attach.put("lng", message.getAttach().getLongitude());
                attach.put("lat", message.getAttach().getLatitude());
            }
            if (message.getAttach().getType() == 6) {
                attach.put("ids", message.getAttach().getUserIds());
            }
            ms.put("ac", attach);
        }
        return ImApi.json.fromHashMap(map);
    }

    /**
     * Builds {"ms":{"ids":[...],"ct":time}} for the ack packet.
     */
    private static String buildAckJson(List<String> ids, long ct) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        HashMap<String, Object> ms = new HashMap<String, Object>();
        map.put("ms", ms);
        ms.put("ids", ids);
        ms.put("ct", ct);
        return ImApi.json.fromHashMap(map);
    }
}
