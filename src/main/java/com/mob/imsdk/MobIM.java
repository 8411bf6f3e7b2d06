/*
 * Static entry point that holds one chat, group and user manager, a list of message receivers, and
 * a broadcast dispatcher. The dispatcher's listener is the Receivers object installed at class
 * load. login builds an IMUser from the SDK's current user, sets the session, drops cached connect
 * info, opens that user's local store, stores the callback and starts IMService. The stored
 * callback is completed later from Receivers.onConnected or onDisconnected, not inside login.
 * logout clears the pending callback before it stops the service, so the disconnect it causes
 * cannot report a login failure.
 */
package com.mob.imsdk;

import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.MobUser;
import com.mob.imsdk.biz.ImApi;
import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.group.ChatManager;
import com.mob.imsdk.group.GroupCallbacks;
import com.mob.imsdk.group.GroupManagerImpl;
import com.mob.imsdk.group.IMBroadcastDispatcher;
import com.mob.imsdk.group.IMService;
import com.mob.imsdk.group.InnerReceiver;
import com.mob.imsdk.group.UserManagerImpl;
import com.mob.imsdk.group.UserSession;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMUser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * IM 入口：登录登出、各管理器、消息接收回调
 */
public class MobIM {

    public static final int SDK_VERSION_CODE = 1;

    private static final ChatManager chatManager = new ChatManager();
    private static final IGroupManager groupManager = new GroupManagerImpl();
    private static final IUserManager userManager = new UserManagerImpl();

    /**
     * A copy-on-write list lets receivers be added or removed while Receivers iterates it on a
     * worker thread. Each loop walks a snapshot of the list.
     */
    private static final CopyOnWriteArrayList<MobIMMessageReceiver> messageReceivers = new CopyOnWriteArrayList<MobIMMessageReceiver>();
    private static final IMBroadcastDispatcher dispatcher = new IMBroadcastDispatcher();
    // 等待连接结果的登录回调
    private static volatile MobIMCallback<Boolean> loginCallback;

    static {
        // Runs once at class load, so every InnerReceiver that login builds over this dispatcher
        // forwards to the same Receivers instance.
        dispatcher.setListener(new Receivers());
    }

    public static ChatManager getChatManager() {
        return chatManager;
    }

    public static IGroupManager getGroupManager() {
        return groupManager;
    }

    public static IUserManager getUserManager() {
        return userManager;
    }

    /**
     * 添加消息接收回调（在 IM 的工作线程调用）
     */
    public static void addMessageReceiver(MobIMMessageReceiver receiver) {
        if (receiver != null) {
            // addIfAbsent skips a receiver that is already registered, so each receiver is
            // notified once per event.
            messageReceivers.addIfAbsent(receiver);
        }
    }

    public static void removeMessageReceiver(MobIMMessageReceiver receiver) {
        messageReceivers.remove(receiver);
    }

    /**
     * 以 MobSDK.setUser 设置的用户登录 IM：打开该用户的本地库，取连接信息并建立长连接。
     * 连接成功后回调 true；之前的连接先断开。
     */
    public static void login(MobIMCallback<Boolean> callback) {
        MobUser mobUser = MobSDK.getUser();
        // Fails with code -2 before touching any running connection when no user, or a user with
        // an empty id, is set.
        if (mobUser == null || TextUtils.isEmpty(mobUser.getId())) {
            GroupCallbacks.callbackError(callback, -2, "user not set");
            return;
        }
        IMService service = IMService.getInstance();
        // The old connection is stopped before loginCallback is overwritten and before the session
        // and local store switch to the new user.
        service.stop();

        IMUser user = new IMUser();
        user.setId(mobUser.getId());
        user.setNickname(mobUser.getNickName());
        user.setAvatar(mobUser.getAvatar());
        user.setExtra(mobUser.getExtraInfo());
        // The session muid falls back to the user id when the SDK muid is empty. For example, id
        // "u1" with an empty muid gives muid "u1". ImBaseApi.requestSync sends this muid as the
        // "muid" header.
        UserSession.set(user, TextUtils.isEmpty(mobUser.getMobUserId()) ? mobUser.getId() : mobUser.getMobUserId());
        // Without this, getConnectInfo would return the previous user's cached token and key
        // instead of fetching new ones.
        ImApi.clearConnectInfo();
        IMDataStore.init(MobSDK.getContext(), user.getId());

        // Stored before start, so an onConnected that fires quickly still finds the callback.
        loginCallback = callback;
        service.setInnerReceiver(new InnerReceiver(dispatcher));
        service.start();
    }

    /**
     * 断开长连接并清除当前用户
     */
    public static void logout(MobIMCallback<Boolean> callback) {
        // Cleared before stop, so the disconnect that stopping triggers finds no pending login to
        // fail.
        loginCallback = null;
        IMService.getInstance().stop();
        UserSession.clear();
        ImApi.clearConnectInfo();
        // Success is reported at once, without waiting for the connection to finish closing.
        GroupCallbacks.callbackSuccess(callback, true);
    }

    /**
     * 把分发器的回调转给所有接收者
     */
    private static final class Receivers implements MobIMMessageReceiver, MobIMReceiver {

        /**
         * Every registered receiver gets the same message list object, in registration order.
         */
        @Override
        public void onMessageReceived(List<IMMessage> messages) {
            for (MobIMMessageReceiver receiver : messageReceivers) {
                receiver.onMessageReceived(messages);
            }
        }

        @Override
        public void onMsgWithDraw(String messageId, String conversationId) {
            for (MobIMMessageReceiver receiver : messageReceivers) {
                receiver.onMsgWithDraw(messageId, conversationId);
            }
        }

        @Override
        public void onConnected() {
            // The callback is read into a local and the field is cleared, so only the first
            // connect or failure completes a login. Later reconnects pass a null callback.
            MobIMCallback<Boolean> callback = loginCallback;
            loginCallback = null;
            GroupCallbacks.callbackSuccess(callback, true);
        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onDisconnected(int reason) {
            // 9001 = 登出（含切换用户时断开旧连接），不算登录失败
            MobIMCallback<Boolean> callback = loginCallback;
            // Any other reason ends the pending login, with the reason passed as the error code.
            // Clearing the field stops a second report.
            if (callback != null && reason != 9001) {
                loginCallback = null;
                GroupCallbacks.callbackError(callback, reason, "connect failed");
            }
        }
    }
}
