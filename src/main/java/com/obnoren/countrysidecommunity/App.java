package com.obnoren.countrysidecommunity;

import android.app.Application;
import android.text.TextUtils;

import com.mob.imsdk.model.IMUser;
import com.obnoren.countrysidecommunity.bean.UserBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.net.URI;

/**
 * The application: holds the state that every screen shares (login, token, area, location) and
 * the Qiniu upload manager.
 */
public class App extends Application {

    private static App instance;

    public static boolean LoginState;
    public static boolean IsShopInfo;
    public static String tokenId;
    public static String vcAreaCode;
    public static String mAddress;
    public static UserBean loginBean;
    public static double mMyLatitude;
    public static double mMyLongitude;
    public static IMUser IMUser;

    private UploadManager uploadManager;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The upload manager for images. When the "app.server" setting is given, uploads go to the
     * same host and port over plain http; otherwise Qiniu picks its zone from the upload token.
     */
    public synchronized UploadManager getUploadManager() {
        if (uploadManager == null) {
            Configuration.Builder builder = new Configuration.Builder().useHttps(false);
            String server = System.getProperty(HttpUtils.SERVER_SETTING);
            if (!TextUtils.isEmpty(server)) {
                URI uri = URI.create(server);
                String host = uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
                builder.zone(new FixedZone(new String[]{host}));
            }
            uploadManager = new UploadManager(builder.build());
        }
        return uploadManager;
    }

    /** The app's IM message receiver, registered once by regMsgRev. */
    private static com.mob.imsdk.MobIMMessageReceiver imMessageReceiver;

    /**
     * Registers the app's IM message receiver (after the IM login): each batch of messages that
     * arrives is posted through EventBus as a Message with what ChatActivity.MSG_IM_RECEIVED and
     * the list of IMMessage as obj, which an open chat screen shows.
     */
    public void regMsgRev() {
        if (imMessageReceiver == null) {
            imMessageReceiver = new com.mob.imsdk.MobIMMessageReceiver() {
                @Override
                public void onMessageReceived(java.util.List<com.mob.imsdk.model.IMMessage> messages) {
                    android.os.Message msg = android.os.Message.obtain();
                    msg.what = com.obnoren.countrysidecommunity.utils.imutils.ui.ChatActivity.MSG_IM_RECEIVED;
                    msg.obj = messages;
                    org.greenrobot.eventbus.EventBus.getDefault().post(msg);
                }

                @Override
                public void onMsgWithDraw(String messageId, String conversationId) {
                }
            };
            com.mob.imsdk.MobIM.addMessageReceiver(imMessageReceiver);
        }
    }

    /**
     * Called on logout as well: the signed-in IM user goes with the session.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        IMUser = null;
    }
}
