package com.obnoren.countrysidecommunity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;
import stubserver.AppServer;
import stubserver.ReplacementServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        App.loginState = false;
        App.tokenId = null;
        App.loginBean = null;
        App.vcAreaCode = null;
        App.imUser = null;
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

    /** Steps the job tests share. Callers: import static com.obnoren.countrysidecommunity.JobTest.Steps.*; */
    public static final class Steps {

        private Steps() {
        }

        /** A tap followed by one turn of the main looper (ButterKnife takes one click per turn). */
        public static void click(View view) {
            view.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }

        /** A tap that a click listener must take; ButterKnife takes the next one only after the main looper has run. */
        public static void clickHandled(View view) {
            assertTrue(view.performClick());
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }

        /** Logs this phone in, sets this area as its area and returns its token. */
        public static String token(String phone, String area, String areaName) throws Exception {
            HttpUtils.getInstance().sendLoginCode(phone).execute();
            String token = HttpUtils.getInstance().appLoginCode(phone, AppServer.lastCode(phone), "android")
                    .blockingFirst().getObject().tokenId;
            HttpUtils.getInstance().submitCity(token, area, areaName).execute();
            return token;
        }

        /** A returning user of this phone whose account has chosen this area. */
        public static MainActivity start(String phone, String area, String areaName) throws Exception {
            token(phone, area, areaName);
            return startLoggedIn(phone);
        }

        /** Starts the app as this returning user and waits until the IM SDK has authenticated its new connection. */
        public static MainActivity login(String phone) throws Exception {
            BroadcastReceiver before = heartbeat();
            MainActivity main = startLoggedIn(phone);
            waitFor(() -> heartbeat() != null && heartbeat() != before);
            return main;
        }

        /** Logs this phone in once so that its account exists; its user id. */
        public static String accountOf(String phone) throws Exception {
            login(phone);
            return App.loginBean.nId;
        }

        /** The IM SDK's heartbeat receiver: registered anew each time a connection is authenticated, dropped when it ends. */
        public static BroadcastReceiver heartbeat() {
            List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication())
                    .getReceiversForIntent(new Intent("com.mob.push.intent.PING"));
            return receivers.isEmpty() ? null : receivers.get(receivers.size() - 1);
        }

        /** Swipes the home modules until this one shows, taps it and returns the Intent it started. */
        public static Intent tapModule(MainActivity main, final String name) {
            RecyclerView modules = main.findViewById(R.id.head_rv);
            waitFor(() -> {
                modules.scrollBy(find(modules, name) == null ? modules.getWidth() / 2 : 0, 0);
                return find(modules, name) != null;
            });
            clickHandled(find(modules, name));
            return shadowOf(main).getNextStartedActivity();
        }

        /** Opens the "+" menu and returns its view. */
        public static View openMenu(MainActivity main) {
            clickHandled(main.findViewById(R.id.bottom_three_layout));
            return dialogView(main, "menu_dialog_fragment");
        }

        /** Opens the "+" menu, taps this entry and returns the Intent it started. */
        public static Intent tapMenu(MainActivity main, int entry) {
            clickHandled(openMenu(main).findViewById(entry));
            return shadowOf(main).getNextStartedActivity();
        }

        /** The window of the dialog fragment shown under this tag. */
        public static View dialogView(FragmentActivity activity, String tag) {
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
            return dialog.getDialog().getWindow().getDecorView();
        }

        /** Starts the started Intent, which must be for this activity. */
        public static <T extends Activity> T open(Class<T> cls, Intent intent) {
            assertEquals(cls.getName(), intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        }

        /** The view of the fragment at this index of the activity's fragments. */
        public static View fragment(Activity activity, int index) {
            waitFor(() -> ((FragmentActivity) activity).getSupportFragmentManager().getFragments().size() > index);
            Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(index);
            waitFor(() -> f.getView() != null);
            return f.getView();
        }

        /** Waits until the list shows text, then taps that item. */
        public static void tap(View list, String text) {
            waitFor(() -> find(list, text) != null);
            find(list, text).performClick();
        }

        /** Waits until the list below root shows text, then taps that item; the tap must be handled. */
        public static void tap(View root, int listId, String text) {
            waitFor(() -> find(root.findViewById(listId), text) != null);
            clickHandled(find(root.findViewById(listId), text));
        }

        /** An upward drag over a refresh layout: asks for the next page. */
        public static void dragUp(View layout) {
            long t = SystemClock.uptimeMillis();
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 150, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 50, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 50, 0));
        }

        /** Scrolls the list to its end and asks for its next page while no server listens, so that call fails. */
        public static void failedLoadMore(RecyclerView list) {
            System.setProperty(HttpUtils.SERVER_SETTING, "http://127.0.0.1:1/");
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            dragUp((View) list.getParent());
            shadowOf(android.os.Looper.getMainLooper()).idle();
            System.setProperty(HttpUtils.SERVER_SETTING, server);
        }

        /** The body of a GET of url, which must answer 200. */
        public static String fetch(String url) throws Exception {
            return new String(fetchBytes(url), StandardCharsets.UTF_8);
        }

        public static byte[] fetchBytes(String url) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        }

        /** Runs the main looper for a second and a half, so that the answers to the calls made so far reach their callbacks. */
        public static void settle() {
            long end = System.currentTimeMillis() + 1500;
            waitFor(() -> System.currentTimeMillis() > end);
        }

        /** The item view of a list whose texts include text; null if none shows. */
        public static View find(View list, String text) {
            ViewGroup rv = (ViewGroup) list;
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(text)) {
                    return rv.getChildAt(i);
                }
            }
            return null;
        }

        /** A child of a list below root, or a check box, whose texts include text; null if none shows. */
        public static View item(View root, String text) {
            if (root instanceof CheckBox && ((CheckBox) root).getText().toString().equals(text)) {
                return root;
            }
            if (root instanceof RecyclerView && find(root, text) != null) {
                return find(root, text);
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    View found = item(((ViewGroup) root).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /**
         * A loopback base URL whose calls reach target only once open has counted down, so that their
         * answers come as late as the test wants; when target refuses them they fail.
         */
        public static String gate(CountDownLatch open, String target) throws Exception {
            ServerSocket gate = new ServerSocket(0);
            URL to = new URL(target);
            Thread accept = new Thread(() -> {
                try {
                    while (true) {
                        Socket in = gate.accept();
                        open.await();
                        Socket out;
                        try {
                            out = new Socket(to.getHost(), to.getPort());
                        } catch (IOException refused) {
                            gate.close();
                            in.close();
                            return;
                        }
                        pipe(in, out);
                        pipe(out, in);
                    }
                } catch (Exception e) {
                    // the test has ended
                }
            });
            accept.setDaemon(true);
            accept.start();
            return "http://127.0.0.1:" + gate.getLocalPort() + to.getPath();
        }

        private static void pipe(Socket from, Socket to) {
            Thread copy = new Thread(() -> {
                byte[] buffer = new byte[8192];
                try {
                    for (int n; (n = from.getInputStream().read(buffer)) > 0; ) {
                        to.getOutputStream().write(buffer, 0, n);
                    }
                    to.shutdownOutput();
                } catch (IOException e) {
                    // a side closed
                }
            });
            copy.setDaemon(true);
            copy.start();
        }

        /** Adds a picture to the phone's gallery and picks it in the photo picker just started. */
        public static void pickPhoto(Activity activity, String name) throws Exception {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dir.mkdirs();
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
            item(picker.getWindow().getDecorView(), new File(dir, name).getAbsolutePath()).performClick();
            clickHandled(picker.getWindow().getDecorView().findViewWithTag("done"));
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        }

        /** Taps the add-picture cell of the grid and returns a new small PNG as the picker's result. */
        public static File pickPhoto(Activity form, int gridId, String name) throws Exception {
            RecyclerView grid = form.findViewById(gridId);
            waitFor(() -> grid.getChildCount() > 0);
            click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.photo));
            ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
            File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            ArrayList<String> photos = new ArrayList<>();
            photos.add(png.getAbsolutePath());
            shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
            waitFor(() -> grid.getAdapter().getItemCount() == 2);
            return png;
        }
    }
}
