package com.obnoren.countrysidecommunity.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app server's API. The base URL is UrlConstants.SERVER unless the system property
 * "app.server" gives another one. Callbacks of enqueued calls run on the main thread.
 */
public class HttpUtils {

    /** The system property that points the app at another server, e.g. http://127.0.0.1:8080/liveCommunity/ */
    public static final String SERVER_SETTING = "app.server";

    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private static ResponseApi api;
    private static String apiServer;

    private HttpUtils() {
    }

    /** The server base URL the app uses, ending with "/". */
    public static String getServer() {
        return System.getProperty(SERVER_SETTING, UrlConstants.SERVER);
    }

    public static synchronized ResponseApi getInstance() {
        String server = getServer();
        if (api == null || !server.equals(apiServer)) {
            api = new Retrofit.Builder()
                    .baseUrl(server)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build()
                    .create(ResponseApi.class);
            apiServer = server;
        }
        return api;
    }
}
