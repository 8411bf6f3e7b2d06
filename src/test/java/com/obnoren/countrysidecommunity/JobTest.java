package com.obnoren.countrysidecommunity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnoren.countrysidecommunity.activity.MainActivity;
import com.obnoren.countrysidecommunity.bean.UserBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.preference.PreferencesUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.AppServer;
import stubserver.ReplacementServers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: starts the replacement servers on loopback, points the app at them and
 * clears the session that App keeps in static fields between tests.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class JobTest {

    protected static String server;

    @Before
    public void startServers() throws Exception {
        server = ReplacementServers.start(0);
        System.setProperty(HttpUtils.SERVER_SETTING, server);
        App.LoginState = false;
        App.tokenId = null;
        App.loginBean = null;
        App.vcAreaCode = null;
        App.IMUser = null;
        // ButterKnife ignores clicks until the main looper has run once after a click; a test that
        // ends right after a click must not leave the next test's clicks ignored.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The screens of earlier tests are never destroyed and stay subscribed to the static
        // EventBus; a new start of the app has a fresh one.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Starts the app as a returning user with this phone does: an earlier SMS-code login left its
     * token in the preferences, and MainActivity restores the session from it.
     */
    protected static MainActivity startLoggedIn(String phone) throws Exception {
        HttpUtils.getInstance().sendLoginCode(phone).execute();
        UserBean user = HttpUtils.getInstance()
                .appLoginCode(phone, AppServer.lastCode(phone), "android").blockingFirst().getObject();
        PreferencesUtil preferences = new PreferencesUtil(RuntimeEnvironment.getApplication());
        preferences.putString("tokenId", user.tokenId);
        preferences.putString("vcAreaCode", user.vcAreaCode);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> App.loginBean != null);
        return main;
    }

    /** Runs the main looper until the condition holds: the servers answer on other threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** The visible texts below a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }
}
