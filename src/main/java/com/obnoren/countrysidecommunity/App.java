package com.obnoren.countrysidecommunity;

import android.app.Application;
import android.os.Message;
import android.text.TextUtils;

import com.mob.imsdk.MobIM;
import com.mob.imsdk.MobIMMessageReceiver;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMUser;
import com.obnoren.countrysidecommunity.bean.UserBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.imutils.ui.ChatActivity;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import org.greenrobot.eventbus.EventBus;

import java.net.URI;
import java.util.List;

/**
 * The application: holds the state that every screen shares (login, token, area, location) and
 * the Qiniu upload manager.
 */
public class App extends Application {

    private static App instance;

    public static boolean loginState;
    public static boolean isShopInfo;
    public static String tokenId;
    public static String vcAreaCode;
    public static String mAddress;
    public static UserBean loginBean;
    public static double mMyLatitude;
    public static double mMyLongitude;
    public static IMUser imUser;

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
    private static MobIMMessageReceiver imMessageReceiver;

    /**
     * Registers the app's IM message receiver (after the IM login): each batch of messages that
     * arrives is posted through EventBus as a Message with what ChatActivity.MSG_IM_RECEIVED and
     * the list of IMMessage as obj, which an open chat screen shows.
     */
    public void regMsgRev() {
        if (imMessageReceiver == null) {
            imMessageReceiver = new MobIMMessageReceiver() {
                @Override
                public void onMessageReceived(List<IMMessage> messages) {
                    Message msg = Message.obtain();
                    msg.what = ChatActivity.MSG_IM_RECEIVED;
                    msg.obj = messages;
                    EventBus.getDefault().post(msg);
                }

                @Override
                public void onMsgWithDraw(String messageId, String conversationId) {
                }
            };
            MobIM.addMessageReceiver(imMessageReceiver);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        imUser = null;
    }
}
