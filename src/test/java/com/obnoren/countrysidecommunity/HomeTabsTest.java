/*
 * Drives MainActivity's home tab, forum tab, plus menu, message tab and location start under
 * Robolectric against the stub server. Tests set up accounts and forum posts over HttpUtils with
 * account and post, and start the app either logged in or logged out. They then tap views with
 * clickHandled and check the Intents the shadow activity recorded, the fragments shown and the
 * order of list texts. pull sends a synthetic touch drag that triggers pull-to-refresh or
 * load-more; tab finds the shown fragment of a class; order checks relative positions. The
 * location test saves App's static location fields and restores them in finally.
 */
package com.obnoren.countrysidecommunity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.obnoren.countrysidecommunity.activity.ApplyBlindDateActivity;
import com.obnoren.countrysidecommunity.activity.ApplyCarpoolSelectActivity;
import com.obnoren.countrysidecommunity.activity.ApplyShopActivity;
import com.obnoren.countrysidecommunity.activity.BlindDateActivity;
import com.obnoren.countrysidecommunity.activity.CarpoolingActivity;
import com.obnoren.countrysidecommunity.activity.ConvenienceProcessActivity;
import com.obnoren.countrysidecommunity.activity.ConvenientPhoneActivity;
import com.obnoren.countrysidecommunity.activity.HelpPoolActivity;
import com.obnoren.countrysidecommunity.activity.HelpPoolPublishActivity;
import com.obnoren.countrysidecommunity.activity.JobActivity;
import com.obnoren.countrysidecommunity.activity.LoginActivity;
import com.obnoren.countrysidecommunity.activity.MainActivity;
import com.obnoren.countrysidecommunity.activity.MessageGroupActivity;
import com.obnoren.countrysidecommunity.activity.NewsWebActivity;
import com.obnoren.countrysidecommunity.activity.PublishActivity;
import com.obnoren.countrysidecommunity.activity.PublishJobActivity;
import com.obnoren.countrysidecommunity.activity.PublishMessage;
import com.obnoren.countrysidecommunity.activity.PublishPostActivity;
import com.obnoren.countrysidecommunity.activity.QuestionActivity;
import com.obnoren.countrysidecommunity.activity.ReleaseQuestionActivity;
import com.obnoren.countrysidecommunity.activity.SecondHandsActivity;
import com.obnoren.countrysidecommunity.activity.ShoppingGroupActivity;
import com.obnoren.countrysidecommunity.activity.TallyBookActivity;
import com.obnoren.countrysidecommunity.activity.ValuableNewsActivity;
import com.obnoren.countrysidecommunity.bean.MsgUnreadBean;
import com.obnoren.countrysidecommunity.bean.NewsTypeBean;
import com.obnoren.countrysidecommunity.fragment.HomeForumFragment;
import com.obnoren.countrysidecommunity.fragment.MessageFragment;
import com.obnoren.countrysidecommunity.net.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.AppServer;

import static com.obnoren.countrysidecommunity.JobTest.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-6: the home tab, the forum tab, the "+" menu, the Message tab and the location fix. */
public class HomeTabsTest extends JobTest {

    /** 于都县贡江镇长征村: the seeded village notices reach it. */
    private static final String AREA = "360731100001";
    /**
     * The header must show this text once AREA is set.
     */
    private static final String AREA_NAME = "江西省赣州市于都县贡江镇长征村";
    /**
     * Text of the refresh row in the news feed; the tests use it as a marker between loads.
     */
    private static final String REFRESH_ROW = "上次看到这里，点击刷新";

    /**
     * Checks the header area, the area dialog opened from its label, the first ad's page and the
     * screen each module starts. Also checks the news feed's pull-to-refresh and refresh-row
     * ordering.
     */
    @Test
    public void homeShowsAreaAdModulesAndNews() throws Exception {
        String token = account("13900000601");
        // The post exists before the app starts, so the first feed load already holds it.
        post(token, "J2 首页新帖一");
        MainActivity main = startLoggedIn("13900000601");
        TextView area = main.findViewById(R.id.tv_homearea);
        waitFor(() -> AREA_NAME.equals(area.getText().toString()));
        // The "地区：" label opens the area choice as "切换地区" does.
        clickHandled(main.findViewById(R.id.tv_are));
        // The area dialog is found by its fragment tag and dismissed, so later taps reach the main
        // screen.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("city_dialog_fragment") != null);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("city_dialog_fragment")).dismiss();

        // The banner's first child is taken as the ViewPager of ad pages.
        ViewPager ads = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> ads.getChildCount() > 0);
        clickHandled(ads.getChildAt(0));
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals("春耕农资下乡，送货到村", ad.getStringExtra("shareTitle"));
        // The ad's web screen must load the stub server's advert page for this ad.
        assertEquals(server + "advertise/getAdvertisePage.do?nId=1", loaded(open(NewsWebActivity.class, ad)));

        Object[][] modules = {{"便民电话", ConvenientPhoneActivity.class}, {"顺风车", CarpoolingActivity.class},
                {"二手市场", SecondHandsActivity.class}, {"办事流程", ConvenienceProcessActivity.class},
                {"问答", QuestionActivity.class}, {"求职招聘", JobActivity.class}, {"最美家乡", null},
                {"周边商家", ShoppingGroupActivity.class}, {"精准扶贫", HelpPoolActivity.class},
                {"查黄历", NewsWebActivity.class}, {"记人情", TallyBookActivity.class},
                {"生活宝典", ValuableNewsActivity.class}, {"找对象", BlindDateActivity.class},
                {"村务公开", MessageGroupActivity.class}};
        // Older recorded Intents are cleared, so the Intent read after each module tap belongs to
        // that tap.
        shadowOf(main).clearNextStartedActivities();
        for (Object[] module : modules) {
            Intent opened = tapModule(main, (String) module[0]);
            // A null class marks a module still in development: no Intent is started, and a 开发中
            // toast shows.
            if (module[1] == null) {
                assertNull(opened);
                assertEquals("开发中", ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals((String) module[0], ((Class<?>) module[1]).getName(), opened.getComponent().getClassName());
            }
        }

        // The feed ends with the refresh row; pulling down puts what is new on top.
        RecyclerView news = main.findViewById(R.id.home_rv);
        waitFor(() -> find(news, "J2 首页新帖一") != null && find(news, REFRESH_ROW) != null);
        post(token, "J2 首页新帖二");
        // Pulls down 300 dp from the top to start a refresh.
        pull(main.findViewById(R.id.refreshlayout), 300);
        waitFor(() -> find(news, "J2 首页新帖二") != null);
        // The newly loaded second post must sit above the first, and both above the refresh row.
        assertTrue(order(news, "J2 首页新帖二", "J2 首页新帖一", REFRESH_ROW));
        // Advances the main looper one second, so work posted with a delay runs before the scroll
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Scrolled down, the lists stop nested scrolling; back at the top they take it again.
        NestedScrollView scroll = main.findViewById(R.id.scrollView);
        scroll.scrollTo(0, 200);
        assertFalse(news.isNestedScrollingEnabled());
        scroll.scrollTo(0, 0);
        assertTrue(news.isNestedScrollingEnabled());

        // Tapping the refresh row loads again; the row then marks where the new items end.
        post(token, "J2 首页新帖三");
        clickHandled(find(news, REFRESH_ROW));
        waitFor(() -> find(news, "J2 首页新帖三") != null);
        // After the row's reload the order is post three, row, post two, post one: only post three
        // is new.
        assertTrue(order(news, "J2 首页新帖三", REFRESH_ROW, "J2 首页新帖二", "J2 首页新帖一"));

        clickHandled(find(news, "J2 首页新帖一"));
        String article = loaded(open(NewsWebActivity.class, shadowOf(main).getNextStartedActivity()));
        // The article opens by URL on the news info endpoint, and its fetched content must hold
        // the tapped title.
        assertTrue(article, article.startsWith(server + "news/selectNewsInfo.do?nId="));
        assertTrue(fetch(article).contains("J2 首页新帖一"));
    }

    /**
     * Logged out, the area label and every gated module start LoginActivity, except 问答, which
     * opens QuestionActivity directly.
     */
    @Test
    public void homeAsksLoggedOutUserToLogIn() {
        // setup() takes the activity through create, start and resume with no login done.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickHandled(main.findViewById(R.id.tv_are));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        for (String gated : new String[]{"便民电话", "顺风车", "二手市场", "办事流程", "问答", "记人情", "周边商家"}) {
            String expected = gated.equals("问答") ? QuestionActivity.class.getName() : LoginActivity.class.getName();
            assertEquals(gated, expected, tapModule(main, gated).getComponent().getClassName());
        }
    }

    /**
     * Checks the forum tab titles against the server's class list, and that the 乡村生活 page shows
     * ten posts and loads a second page on a drag up. Also opens the oldest post's article and
     * taps the post button.
     */
    @Test
    public void forumTabsPagesArticleAndPostButton() throws Exception {
        String token = account("13900000602");
        // Eleven posts: with the newest first, ten fill page one and the first one posted is left
        // for page two.
        for (int i = 1; i <= 11; i++) {
            post(token, "J3 论坛帖" + i);
        }
        MainActivity main = startLoggedIn("13900000602");
        clickHandled(main.findViewById(R.id.bottom_two_layout));
        HomeForumFragment forum = tab(main, HomeForumFragment.class);
        waitFor(() -> forum.getView() != null && ((ViewPager) forum.getView().findViewById(R.id.vp_pager)).getAdapter() != null);

        TabLayout tabs = forum.getView().findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        List<String> classes = new ArrayList<>();
        // The expected titles come straight from the server's class list, in the order it gives
        // them.
        for (NewsTypeBean.RowsBean row : HttpUtils.getInstance().getNewClass().execute().body().getRows()) {
            classes.add(row.vcDCName);
        }
        assertEquals(classes, titles);

        int life = titles.indexOf("乡村生活");
        // The TabLayout's child 0 is the tab strip; its child at index life is that tab's view.
        clickHandled(((ViewGroup) tabs.getChildAt(0)).getChildAt(life));
        ViewPager pager = forum.getView().findViewById(R.id.vp_pager);
        assertEquals(life, pager.getCurrentItem());
        // getItem gives the page's fragment; the check below confirms it is the one attached to
        // the forum, not a fresh instance.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(life).getView();
        RecyclerView list = page.findViewById(R.id.rv_view);
        waitFor(() -> find(list, "J3 论坛帖11") != null);
        // Post 11 is the newest, so it is on page one, which holds exactly ten.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(forum.getChildFragmentManager().getFragments().contains(((FragmentPagerAdapter) pager.getAdapter()).getItem(life)));

        // The oldest post is on page 2: drag up at the end of the list.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        // Pushes up 300 dp from the bottom at the end of the list to load more.
        pull(page.findViewById(R.id.refresh_layout), -300);
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        waitFor(() -> {
            // Scrolls 200 px per check until post 1 is laid out.
            list.scrollBy(0, 200);
            return find(list, "J3 论坛帖1") != null;
        });

        clickHandled(find(list, "J3 论坛帖1"));
        String article = loaded(open(NewsWebActivity.class, shadowOf(main).getNextStartedActivity()));
        assertTrue(fetch(article).contains("J3 论坛帖1"));

        clickHandled(page.findViewById(R.id.iv_btn));
        open(PublishPostActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Starts with every call failing, then recovers by pulling down. Then it destroys an app whose
     * news and forum tab requests wait behind a gate; the test passes if nothing throws as the
     * answers arrive afterwards.
     */
    @Test
    public void homeAndForumOutliveErrorStatusAndLeaving() throws Exception {
        // Every call answers 404 with no body: no ad and no news come.
        System.setProperty(HttpUtils.SERVER_SETTING, server + "gone/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Back online, pulling down loads the news the start missed.
        System.setProperty(HttpUtils.SERVER_SETTING, server);
        pull(main.findViewById(R.id.refreshlayout), 300);
        waitFor(() -> find(main.findViewById(R.id.home_rv), REFRESH_ROW) != null);

        // The app is closed while the news and the forum's tabs are on their way.
        CountDownLatch open = new CountDownLatch(1);
        // The server setting is built from the latch, which is opened only after the activity is
        // destroyed.
        System.setProperty(HttpUtils.SERVER_SETTING, gate(open, server));
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        clickHandled(left.get().findViewById(R.id.bottom_two_layout));
        // Pause, stop and destroy run in lifecycle order before the latch opens.
        left.pause().stop().destroy();
        open.countDown();
        settle();
    }

    /**
     * Logged out, a menu entry starts LoginActivity and closes the menu. After logging in through
     * the real login screen, each entry starts its own publisher.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void plusMenuAsksToLogInThenOpensEachPublisher() {
        String phone = "13900000603";
        account(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View menu = openMenu(main);
        // All nine entries must be labelled in the menu.
        for (String entry : new String[]{"发帖子", "卖闲置", "发招聘", "拼车", "找对象", "提问题", "开店铺", "发通知", "扶贫动态"}) {
            assertTrue(entry, texts(menu).contains(entry));
        }
        clickHandled(menu.findViewById(R.id.menu_job));
        // The menu fragment must be gone after the tap.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("menu_dialog_fragment"));

        LoginActivity login = open(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        clickHandled(login.findViewById(R.id.btn_send_code));
        // The code is typed only once the sent toast shows, so the stub server already holds it.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_code)).setText(AppServer.lastCode(phone));
        clickHandled(login.findViewById(R.id.btn_login));
        // A set App.loginBean together with the finishing screen marks the login as done.
        waitFor(() -> login.isFinishing() && App.loginBean != null);

        Object[][] entries = {{R.id.menu_post, PublishPostActivity.class}, {R.id.menu_goods, PublishActivity.class},
                {R.id.menu_job, PublishJobActivity.class}, {R.id.menu_carpool, ApplyCarpoolSelectActivity.class},
                {R.id.menu_blind_date, ApplyBlindDateActivity.class}, {R.id.menu_question, ReleaseQuestionActivity.class},
                {R.id.menu_shop, ApplyShopActivity.class}, {R.id.menu_notice, PublishMessage.class},
                {R.id.menu_help_pool, HelpPoolPublishActivity.class}};
        // The publishers nothing else starts are opened too.
        List<Class<?>> onlyHere = Arrays.asList(PublishJobActivity.class, ApplyCarpoolSelectActivity.class,
                PublishMessage.class, HelpPoolPublishActivity.class);
        for (Object[] entry : entries) {
            // The menu is opened again for each entry, since a tap closes it.
            clickHandled(openMenu(main).findViewById((Integer) entry[0]));
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (onlyHere.contains(entry[1])) {
                // These publishers are created and must not finish at once; the others are checked
                // by their Intent's class only.
                assertFalse(open((Class<? extends Activity>) entry[1], opened).isFinishing());
            } else {
                assertEquals(((Class<?>) entry[1]).getName(), opened.getComponent().getClassName());
            }
        }
    }

    /**
     * Compares each message-tab badge with the server's unread count for its type. Each row must
     * then start MessageGroupActivity with that type.
     */
    @Test
    public void messageTabShowsUnreadCountsAndOpensEachType() throws Exception {
        MainActivity main = startLoggedIn(phoneWithArea("13900000604"));
        clickHandled(main.findViewById(R.id.bottom_four_layout));
        MessageFragment tab = tab(main, MessageFragment.class);
        // Waiting for the village badge to show means the unread counts have arrived.
        waitFor(() -> tab.getView() != null && tab.getView().findViewById(R.id.tv_unread_village).getVisibility() == View.VISIBLE);

        int[] badges = {R.id.tv_unread_system, R.id.tv_unread_village, R.id.tv_unread_forum};
        String[] types = {"系统通知", "村务通知", "论坛通知"};
        List<MsgUnreadBean.RowsBean> rows = HttpUtils.getInstance().getByPushUnRead(App.tokenId).execute().body().getRows();
        for (int i = 0; i < types.length; i++) {
            // A type missing from the server's rows counts as 0 unread, and its badge must be
            // hidden.
            int unread = 0;
            for (MsgUnreadBean.RowsBean row : rows) {
                if (types[i].equals(row.vcType)) {
                    unread = row.unRead;
                }
            }
            TextView badge = tab.getView().findViewById(badges[i]);
            // Visibility must follow unread > 0: for example, 3 unread gives a visible badge
            // reading 3.
            assertEquals(types[i], unread > 0, badge.getVisibility() == View.VISIBLE);
            if (unread > 0) {
                assertEquals(types[i], String.valueOf(unread), badge.getText().toString());
            }
        }
        // The seeded village and town notices reach this village.
        assertTrue(Integer.parseInt(((TextView) tab.getView().findViewById(R.id.tv_unread_village)).getText().toString()) >= 2);

        int[] rowsIds = {R.id.ll_system_msg, R.id.ll_village_msg, R.id.ll_forum_msg};
        for (int i = 0; i < rowsIds.length; i++) {
            clickHandled(tab.getView().findViewById(rowsIds[i]));
            Intent group = shadowOf(main).getNextStartedActivity();
            assertEquals(MessageGroupActivity.class.getName(), group.getComponent().getClassName());
            assertEquals(types[i], group.getStringExtra("msgType"));
            // Only the village row is opened, to see a seeded notice in its group.
            if (i == 1) {
                Activity notices = open(MessageGroupActivity.class, group);
                waitFor(() -> shows(notices, "汛期安全提醒"));
            }
        }
    }

    /**
     * Location must not start until request 1028 is answered with grants. A fix must update App's
     * fields, and the second-hand market with no fix must make MainActivity start a new client.
     */
    @Test
    public void locationStartsOnPermissionAndOnRequest() throws Exception {
        // App's location fields are static, so they are saved here and restored in finally for
        // later tests.
        double latitude = App.mMyLatitude;
        double longitude = App.mMyLongitude;
        String address = App.mAddress;
        try {
            MainActivity main = startLoggedIn(phoneWithArea("13900000605"));
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            assertEquals(1028, asked.requestCode);
            // No client exists before the permission is answered.
            assertNull(main.mLocationClient);

            // The user allows: the system hands the result to the activity.
            shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
            // A fresh int array is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so every
            // permission reads as granted.
            main.onRequestPermissionsResult(1028, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            AMapLocationClient client = main.mLocationClient;
            assertNotNull(client);
            waitFor(client::isStarted);

            AMapLocation fix = new AMapLocation("lbs");
            fix.setLatitude(25.95);
            fix.setLongitude(115.41);
            fix.setPoiName("于都县人民政府");
            // The fix goes straight to the activity's listener, which must copy its latitude,
            // longitude and POI name into App.
            main.mLocationListener.onLocationChanged(fix);
            assertEquals(25.95, App.mMyLatitude, 0);
            assertEquals(115.41, App.mMyLongitude, 0);
            assertEquals("于都县人民政府", App.mAddress);

            // With no fix yet, the second-hand market asks MainActivity for one.
            App.mMyLatitude = 0;
            App.mMyLongitude = 0;
            open(SecondHandsActivity.class, tapModule(main, "二手市场"));
            assertTrue(main.mLocationClient != client);
            waitFor(main.mLocationClient::isStarted);
        } finally {
            App.mMyLatitude = latitude;
            App.mMyLongitude = longitude;
            App.mAddress = address;
        }
    }

    /** Logs this phone in, sets AREA as its area and returns its token. */
    private static String account(String phone) {
        // Checked exceptions become AssertionError, so tests without a throws clause can call
        // this.
        try {
            return token(phone, AREA, AREA_NAME);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets up the account and returns the phone, so it can be passed straight to startLoggedIn.
     */
    private static String phoneWithArea(String phone) {
        account(phone);
        return phone;
    }

    /** Publishes a forum post in 乡村生活 as the user of this token. */
    private static void post(String token, String title) throws Exception {
        // The content is the title followed by 的内容, so the fetched article page contains the
        // title, as the tests check.
        assertTrue(HttpUtils.getInstance().submitNews(token, "", title + "的内容", title, "乡村生活").execute().body().isSuccess());
    }

    /** A finger drag over this view: dy > 0 pulls down from the top, dy < 0 pushes up at the end. */
    private static void pull(View view, int dy) {
        // dy is in dp and is scaled by density to pixels: for example, 300 at density 2 moves 600
        // px.
        float density = view.getResources().getDisplayMetrics().density;
        float x = view.getWidth() / 2f;
        // A down-drag starts 5 px from the top and an up-drag 5 px from the bottom, so the gesture
        // begins inside the view.
        float from = dy > 0 ? 5 : view.getHeight() - 5;
        float to = from + dy * density;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // The halfway and full moves 50 ms apart, then the up at 150 ms, give the view a
        // continuous drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, to, 0));
        // Runs the main-looper work queued by the gesture before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tab of MainActivity of this class. */
    private static <T extends Fragment> T tab(MainActivity main, Class<T> cls) {
        // Returns the first fragment of this class in the activity's fragment manager; if none is
        // shown, the test fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** The page the screen's WebView was given. */
    private static String loaded(NewsWebActivity screen) {
        // Reads the last URL loaded, which is how the ad and article pages reach this WebView.
        return shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Whether these texts show in the list in this order. */
    private static boolean order(RecyclerView list, String... texts) {
        // Compares first occurrences pair by pair; a text that is missing or out of order gives
        // false. Shown [B, A, R] checked with A, R gives true, and with R, A gives false.
        List<String> shown = texts(list);
        for (int i = 1; i < texts.length; i++) {
            if (shown.indexOf(texts[i - 1]) < 0 || shown.indexOf(texts[i - 1]) > shown.indexOf(texts[i])) {
                return false;
            }
        }
        return true;
    }
}
