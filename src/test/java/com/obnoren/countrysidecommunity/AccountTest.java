/*
 * Drives the app's screens under Robolectric against a stub server. Each test starts MainActivity
 * or another screen, taps views and types into fields, then checks toasts, view texts, App's
 * static session fields, stored preferences and the server's own answers, read back through
 * HttpUtils. Shared steps such as open, click, waitFor, find, shows, dragUp and settle do the
 * driving, and waitFor polls for the results of asynchronous calls. Checks that the app makes
 * locally are asserted at once, without waiting. Several tests point HttpUtils at a failing
 * address through a system property to show that screens survive errors.
 */
package com.obnoren.countrysidecommunity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnoren.countrysidecommunity.activity.BlindDateActivity;
import com.obnoren.countrysidecommunity.activity.ChangeInformationActivity;
import com.obnoren.countrysidecommunity.activity.FocusAndFansListActivity;
import com.obnoren.countrysidecommunity.activity.InviteCodeActivity;
import com.obnoren.countrysidecommunity.activity.InviteFriendActivity;
import com.obnoren.countrysidecommunity.activity.InviteFriendImageActivity;
import com.obnoren.countrysidecommunity.activity.LoginActivity;
import com.obnoren.countrysidecommunity.activity.MainActivity;
import com.obnoren.countrysidecommunity.activity.MakeTaskActivity;
import com.obnoren.countrysidecommunity.activity.PersonalHomeActivity;
import com.obnoren.countrysidecommunity.activity.RequestHeaderActivity;
import com.obnoren.countrysidecommunity.bean.CityBean;
import com.obnoren.countrysidecommunity.bean.UserBean;
import com.obnoren.countrysidecommunity.fragment.HomeFragment;
import com.obnoren.countrysidecommunity.fragment.MineFragment;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.imutils.ui.ChatActivity;
import com.obnoren.countrysidecommunity.utils.preference.PreferencesUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import stubserver.AppServer;

import static com.obnoren.countrysidecommunity.JobTest.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7-17: log in, session, log out, area, Mine tab, profile, webmaster, follows, a user's home, tasks, invites. */
public class AccountTest extends JobTest {

    /** 江西省赣州市于都县贡江镇长征村 */
    private static final String AREA = "360731100001";
    /**
     * The full name the server stores for AREA. PLACES holds the same name split into the five
     * levels the area choice steps through, from province down to village.
     */
    private static final String AREA_NAME = "江西省赣州市于都县贡江镇长征村";
    private static final String[] PLACES = {"江西省", "赣州市", "于都县", "贡江镇", "长征村"};

    /**
     * Covers the login form's checks in order: an empty phone number, a ten-digit number, a wrong
     * code, a missing code and finally the right code.
     */
    @Test
    public void logInBySmsCode() {
        String phone = "13900000701";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.bottom_mine_layout));
        LoginActivity login = open(LoginActivity.class, shadowOf(main).getNextStartedActivity());

        click(login.findViewById(R.id.btn_send_code));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits are refused before any request is made, which is why the server has no code
        // for this number.
        type(login, R.id.et_phone, "1390000070");
        click(login.findViewById(R.id.btn_send_code));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(AppServer.lastCode("1390000070"));

        type(login, R.id.et_phone, phone);
        click(login.findViewById(R.id.btn_send_code));
        // Sending is asynchronous, so the test waits for the success toast before asking the
        // server for the code.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        click(login.findViewById(R.id.btn_login));
        // Logging in with the code field still empty is refused locally, so the toast is checked
        // at once.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = AppServer.lastCode(phone);
        // Builds a code that is sure to differ: characters 0-4 are kept and character 5 becomes
        // (digit + 1) mod 10. For example, 123459 is typed as 123450.
        type(login, R.id.et_code, code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed attempt the session must still be unset.
        assertFalse(App.loginState);

        type(login, R.id.et_code, code);
        click(login.findViewById(R.id.btn_login));
        // The login answer arrives asynchronously. The checks after it cover the session App
        // keeps, the token stored in preferences and the IM user opened for the same id.
        waitFor(() -> App.loginBean != null);
        assertTrue(App.loginState);
        assertTrue(login.isFinishing());
        assertEquals("用户0701", App.loginBean.vcNickName);
        assertEquals(App.tokenId, prefs().getString("tokenId"));
        assertEquals(App.loginBean.nId, App.imUser.getId());
        // A new user has no area yet: the area choice opens and cannot be dismissed.
        View city = dialogView(main, "city_dialog_fragment");
        assertFalse(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("city_dialog_fragment")).isCancelable());
        waitFor(() -> item(city, "江西省") != null);
    }

    /**
     * Logs in and picks an area, destroys the activity, changes the area on the server, then
     * clears App's statics. The fresh MainActivity must rebuild the session from the stored token
     * alone and show the server's new area, not the one picked in the first run.
     */
    @Test
    public void restoresSessionAndAreaAtNextStart() throws Exception {
        String phone = "13900000702";
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        logIn(first.get(), phone);
        pickArea(dialogView(first.get(), "city_dialog_fragment"));
        waitFor(() -> "地区设置成功".equals(ShadowToast.getTextOfLatestToast()));
        String token = App.tokenId;
        // Tears down the first activity completely, so the next start begins without it.
        first.pause().stop().destroy();
        // Meanwhile the user moved to another village on another phone.
        HttpUtils.getInstance().submitCity(token, "360731100002", "江西省赣州市于都县贡江镇塘背村").execute();

        // The next start of the app: App's session is gone, the preferences remain.
        App.loginState = false;
        App.tokenId = null;
        App.loginBean = null;
        App.vcAreaCode = null;
        App.imUser = null;
        // Only the stored token can restore the session now. Waiting on loginBean lets the
        // asynchronous restore finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> App.loginBean != null);
        assertTrue(App.loginState);
        assertEquals(token, App.tokenId);
        // The first run had picked AREA, so this code can only have come from the server's current
        // record.
        assertEquals("360731100002", App.vcAreaCode);
        assertEquals(App.loginBean.nId, App.imUser.getId());
        waitFor(() -> shows(main, "江西省赣州市于都县贡江镇塘背村"));
    }

    /**
     * After logout, the session fields are cleared, the stored token is set to the empty string,
     * the server no longer accepts the old token, and the Mine tab leads to login again.
     */
    @Test
    public void logsOutBackToHome() throws Exception {
        MainActivity main = startLoggedIn("13900000703");
        String token = App.tokenId;
        click(mine(main).findViewById(R.id.login_out));
        waitFor(() -> !App.loginState);
        waitFor(() -> visible(main) instanceof HomeFragment);
        assertNull(App.loginBean);
        assertNull(App.imUser);
        assertEquals("", prefs().getString("tokenId"));
        // The old token is checked directly on the server, where an nRes of 1 would mean it still
        // works.
        assertNotEquals(1, HttpUtils.getInstance().getUserInfoByTokenId(token).execute().body().nRes);
        click(main.findViewById(R.id.bottom_mine_layout));
        // While logged out, tapping Mine must start LoginActivity instead of showing the tab.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The area is picked from Home's area selector. Home shows only the last level, while the
     * server stores the full name.
     */
    @Test
    public void choosesAreaShownOnHome() throws Exception {
        MainActivity main = startLoggedIn("13900000704");
        click(main.findViewById(R.id.tv_select_area));
        pickArea(dialogView(main, "city_dialog_fragment"));
        waitFor(() -> "地区设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("长征村", ((TextView) main.findViewById(R.id.tv_homearea)).getText().toString());
        assertEquals(AREA, App.vcAreaCode);
        assertEquals(AREA_NAME, HttpUtils.getInstance().getUserInfoByTokenId(App.tokenId).execute().body().getObject().vcAreaName);
    }

    @Test
    public void mineTabShowsProfileGoldCodeAndCounts() throws Exception {
        // A second account in the same area, used below to follow this user so that the fan count
        // becomes 1.
        String fan = token("13900000706", AREA, AREA_NAME);
        MainActivity main = startLoggedIn("13900000705");
        // The follow is added directly on the server, not through the UI, and the tab must still
        // come to show one fan.
        HttpUtils.getInstance().addFocus(fan, App.loginBean.nId).execute();
        String code = HttpUtils.getInstance().getMyInviteInfo(App.tokenId).execute().body().object.vcMyInvite;
        View mine = mine(main);
        waitFor(() -> code.equals(text(mine, R.id.tv_welcomecode)) && "1".equals(text(mine, R.id.fans)));
        assertEquals("用户0705", text(mine, R.id.mine_name));
        // A new account starts with no gold and follows nobody.
        assertEquals("0", text(mine, R.id.nGold));
        assertEquals("0", text(mine, R.id.focus));

        // Copying puts the invite code on the clipboard as the first item of the primary clip.
        click(mine.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A change made elsewhere shows when the user comes back to the tab.
        HttpUtils.getInstance().changeInfo(App.tokenId, "五号", App.loginBean.vcHeadURL).execute();
        click(main.findViewById(R.id.bottom_one_layout));
        click(main.findViewById(R.id.bottom_mine_layout));
        waitFor(() -> "五号".equals(text(mine, R.id.mine_name)));
    }

    /**
     * Opens the profile editor from the Mine tab's avatar, checks that a blank nickname is
     * refused, then saves a new avatar, nickname and hometown and checks them both on screen and
     * on the server.
     */
    @Test
    public void editsAvatarNicknameAndHometown() throws Exception {
        MainActivity main = startLoggedIn("13900000707");
        View mine = mine(main);
        click(mine.findViewById(R.id.mine_face));
        ChangeInformationActivity change = open(ChangeInformationActivity.class, shadowOf(main).getNextStartedActivity());
        // A single space counts as no nickname, so the form is refused before anything is sent.
        type(change, R.id.mine_nickname, " ");
        click(change.findViewById(R.id.mine_sure));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        click(change.findViewById(R.id.mine_face));
        // pickPhoto supplies a test image as the chosen avatar.
        pickPhoto(change, "j12.png");
        type(change, R.id.mine_nickname, "七号");
        click(change.findViewById(R.id.tv_myhometown));
        pickArea(dialogView(change, "city_dialog_fragment"));
        // The hometown label shows the full area name once the choice closes.
        waitFor(() -> AREA_NAME.equals(text(change.getWindow().getDecorView(), R.id.tv_myhometown)));
        click(change.findViewById(R.id.mine_sure));
        // Saving finishes the screen. The Mine tab is still the same view object, so it is polled
        // for the new nickname.
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "七号".equals(text(mine, R.id.mine_name)));
        UserBean user = HttpUtils.getInstance().getUserInfoByTokenId(App.tokenId).execute().body().getObject();
        // The server keeps the uploaded avatar under a head path. The URL is passed as the
        // assertion message, so a failure prints it.
        assertTrue(user.vcHeadURL, user.vcHeadURL.contains("countrysidecommunity/head/"));
        // The hometown is stored on the server as the area code.
        assertEquals(AREA, user.vcAreaCode);
    }

    @Test
    public void appliesAsWebmaster() throws Exception {
        MainActivity main = startLoggedIn("13900000708");
        click(mine(main).findViewById(R.id.ll_request));
        RequestHeaderActivity apply = open(RequestHeaderActivity.class, shadowOf(main).getNextStartedActivity());
        click(apply.findViewById(R.id.tv_comit));
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        type(apply, R.id.et_name, "赵站长");
        // Fourteen digits pass the form, so this is the value the server later refuses.
        type(apply, R.id.et_idcard, "36073119900101");
        type(apply, R.id.et_tel, "13900000708");
        click(apply.findViewById(R.id.rl_sex));
        // The sex picker's confirm view is found by its tag, "submit". Confirming straight away
        // yields 男.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit").performClick();
        assertEquals("男", text(apply.getWindow().getDecorView(), R.id.tv_sex));
        click(apply.findViewById(R.id.rl_address));
        pickArea(dialogView(apply, "city_dialog_fragment"));
        waitFor(() -> AREA_NAME.equals(text(apply.getWindow().getDecorView(), R.id.tv_address)));
        // The server refuses a malformed ID card number; the form stays for a correction.
        click(apply.findViewById(R.id.tv_comit));
        waitFor(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());

        // An eighteen-digit number passes: the application is accepted and the screen closes.
        type(apply, R.id.et_idcard, "360731199001010018");
        click(apply.findViewById(R.id.tv_comit));
        waitFor(() -> "申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(apply.isFinishing());
    }

    /**
     * Fills both lists through the server, then follows and unfollows from the list rows and
     * reopens the lists to see the changes kept.
     */
    @Test
    public void followsAndFansListsFollowAndUnfollow() throws Exception {
        String fan = token("13900000710", AREA, AREA_NAME);
        MainActivity main = startLoggedIn("13900000709");
        String me = App.loginBean.nId;
        String fanId = HttpUtils.getInstance().getUserInfoByTokenId(fan).execute().body().getObject().nId;
        // This user follows the account with id 2, which gives the follow list a known row.
        HttpUtils.getInstance().addFocus(App.tokenId, "2").execute();
        // The second account follows this user, which fills the fans list.
        HttpUtils.getInstance().addFocus(fan, me).execute();
        click(mine(main).findViewById(R.id.focus_fans));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The lists open for the user's own id, passed as the userId extra.
        assertEquals(me, intent.getStringExtra("userId"));
        FocusAndFansListActivity lists = open(FocusAndFansListActivity.class, intent);

        View focus = fragment(lists, 0);
        waitFor(() -> find(focus.findViewById(R.id.personal_home_rv), "张大山") != null);
        View row = find(focus.findViewById(R.id.personal_home_rv), "张大山");
        assertEquals("已关注", text(row, R.id.focus));
        // Tapping 已关注 unfollows, and the row's button turns back to 关注 without the row leaving the
        // list.
        row.findViewById(R.id.focus).performClick();
        waitFor(() -> "关注".equals(text(find(focus.findViewById(R.id.personal_home_rv), "张大山"), R.id.focus)));

        tab(lists.findViewById(R.id.tab_layout), "粉丝");
        View fans = fragment(lists, 1);
        waitFor(() -> find(fans.findViewById(R.id.personal_home_rv), "用户0710") != null);
        View fanRow = find(fans.findViewById(R.id.personal_home_rv), "用户0710");
        // A fan this user does not follow back shows 关注, and tapping it follows back.
        assertEquals("关注", text(fanRow, R.id.focus));
        fanRow.findViewById(R.id.focus).performClick();
        waitFor(() -> "已关注".equals(text(find(fans.findViewById(R.id.personal_home_rv), "用户0710"), R.id.focus)));

        // Reopening from the same intent reloads the lists: the follow list now has the fan and no
        // longer has account 2.
        FocusAndFansListActivity again = open(FocusAndFansListActivity.class, intent);
        View focusAgain = fragment(again, 0);
        waitFor(() -> find(focusAgain.findViewById(R.id.personal_home_rv), "用户0710") != null);
        assertNull(find(focusAgain.findViewById(R.id.personal_home_rv), "张大山"));
        // The server agrees: one follow is left, and the fan is followed (isFocus 1).
        assertEquals(1, HttpUtils.getInstance().getMyFansAndfocusNum(App.tokenId, me).execute().body().object.nfocus);
        assertEquals(1, HttpUtils.getInstance().getFacusSatus(App.tokenId, fanId).execute().body().object.isFocus);
    }

    /**
     * Seeds one post of each kind for another user, then reaches that user's home the way a
     * visitor would: through the dating module on Home and a profile picture in its list, into
     * PersonalHomeActivity.
     */
    @Test
    public void userHomeListsPostsFollowsAndChats() throws Exception {
        String other = token("13900000711", AREA, AREA_NAME);
        HttpUtils.getInstance().submitNews(other, "", "J15 文章内容", "J15 水渠修好了", "乡村要闻").execute();
        HttpUtils.getInstance().submitQuestion(other, AREA, AREA_NAME, "J15 稻谷怎么晒？", "", "").execute();
        HttpUtils.getInstance().submitJob(other, AREA, "普工", "招聘", "13900000711", "长征村", "J15 招帮工一名", 0, 0).execute();
        HttpUtils.getInstance().addSeekLover(other, AREA, AREA_NAME, "1", "1995-03-03", 172, "wx0711",
                "13900000711", "赣州市—于都县", "seed/lover/1a.png", "J15 爱种菜的小伙").execute();
        HttpUtils.getInstance().submitForsale(other, "农机农具", "13900000711", 100, 300, "J15 旧犁", "J15 旧犁便宜卖",
                AREA, "长征村", "", "", "seed/forsale/1.png").execute();
        MainActivity main = start("13900000712", AREA, AREA_NAME);

        RecyclerView modules = main.findViewById(R.id.head_rv);
        // With more than 12 modules, the list is scrolled to its last item so that the dating
        // module's row is laid out before it is looked for.
        waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getItemCount() > 12);
        modules.scrollToPosition(modules.getAdapter().getItemCount() - 1);
        waitFor(() -> find(modules, "找对象") != null);
        find(modules, "找对象").performClick();
        BlindDateActivity dates = open(BlindDateActivity.class, shadowOf(main).getNextStartedActivity());
        // Fragment 0 of the dating screen is where the seeded post, added with sex "1", is
        // expected.
        View men = fragment(dates, 0);
        waitFor(() -> find(men.findViewById(R.id.blind_date_rv), "J15 爱种菜的小伙") != null);
        find(men.findViewById(R.id.blind_date_rv), "J15 爱种菜的小伙").findViewById(R.id.item_blind_head_img).performClick();
        PersonalHomeActivity home = open(PersonalHomeActivity.class, shadowOf(dates).getNextStartedActivity());

        waitFor(() -> shows(home, "用户0711") && shows(home, AREA_NAME) && "关注".equals(text(home.getWindow().getDecorView(), R.id.focus)));
        // Each pair is a tab title and a text that the seeded post of that kind must show on that
        // tab's page.
        String[][] tabs = {{"文章", "J15 水渠修好了"}, {"问答", "J15 稻谷怎么晒？"}, {"求职招聘", "J15 招帮工一名"},
                {"找对象", "J15 爱种菜的小伙"}, {"二手市场", "J15 旧犁"}};
        for (String[] t : tabs) {
            tab(home.findViewById(R.id.tab_layout), t[0]);
            waitFor(() -> containsText(home.findViewById(R.id.vp), t[1]));
        }

        // Follow and unfollow use the same button. Between the two taps, the server counts one fan
        // for the other user.
        click(home.findViewById(R.id.focus));
        waitFor(() -> "已关注".equals(text(home.getWindow().getDecorView(), R.id.focus)));
        assertEquals(1, HttpUtils.getInstance().getMyFansAndfocusNum(App.tokenId,
                HttpUtils.getInstance().getUserInfoByTokenId(other).execute().body().getObject().nId).execute().body().object.nFans);
        click(home.findViewById(R.id.focus));
        waitFor(() -> "关注".equals(text(home.getWindow().getDecorView(), R.id.focus)));

        click(home.findViewById(R.id.chat));
        assertEquals(ChatActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Calls MainActivity's bandArea directly with a town row and skips the area dialog; only
     * areaId and name are filled.
     */
    @Test
    public void bandAreaSubmitsThePickedTown() throws Exception {
        MainActivity main = start("13900000719", AREA, AREA_NAME);
        CityBean.RowsBean town = new CityBean.RowsBean();
        town.areaId = AREA;
        town.name = "长征村";
        main.bandArea(town);
        waitFor(() -> "地区设置成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Eleven articles against a first page of ten: the list must load exactly 10, then the 11th
     * after a drag up at the bottom.
     */
    @Test
    public void releaseRecordsPageThroughArticles() throws Exception {
        MainActivity main = startLoggedIn("13900000713");
        for (int i = 1; i <= 11; i++) {
            HttpUtils.getInstance().submitNews(App.tokenId, "", "内容", "J15 第" + i + "篇", "乡村要闻").execute();
        }
        click(mine(main).findViewById(R.id.ll_release_record));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The Mine tab's record entry sends the "gone" extra as true, and the screen then shows
        // the title 发布记录.
        assertTrue(intent.getBooleanExtra("gone", false));
        PersonalHomeActivity records = open(PersonalHomeActivity.class, intent);
        assertTrue(shows(records, "发布记录"));
        RecyclerView list = fragment(records, 0).findViewById(R.id.personal_home_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        list.scrollToPosition(9);
        // Idling the main looper lets the scroll finish before the drag, so the drag starts with
        // the list at its end.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The drag acts on the list's parent view.
        dragUp((View) list.getParent());
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    /**
     * Signs in twice on one day, then enters a friend's invite code through the tasks screen and
     * checks the gold total on the server.
     */
    @Test
    public void signsInOnceADayAndEntersInviteCode() throws Exception {
        String friend = token("13900000715", AREA, AREA_NAME);
        String friendCode = HttpUtils.getInstance().getMyInviteInfo(friend).execute().body().object.vcMyInvite;
        MainActivity main = startLoggedIn("13900000714");
        click(mine(main).findViewById(R.id.iv_task));
        MakeTaskActivity tasks = open(MakeTaskActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> "签 到".equals(text(tasks.getWindow().getDecorView(), R.id.make_task_sign_in)));
        RecyclerView days = tasks.findViewById(R.id.sing_in_rv);
        // The sign-in row shows seven days.
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 7);

        click(tasks.findViewById(R.id.make_task_sign_in));
        // The first sign-in gives 2 gold and changes the button text. A second sign-in on the same
        // day is refused with a toast.
        waitFor(() -> "签到成功，获得2金币".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "今日已签到".equals(text(tasks.getWindow().getDecorView(), R.id.make_task_sign_in)));
        click(tasks.findViewById(R.id.make_task_sign_in));
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView work = tasks.findViewById(R.id.task_rv);
        waitFor(() -> find(work, "邀请码") != null);
        // The invite-code task asks for confirmation in a dialog first; the looper is idled so
        // that the dialog exists before it is looked up.
        find(work, "邀请码").findViewById(R.id.make_task_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_make_task_ensure).performClick();
        InviteCodeActivity invite = open(InviteCodeActivity.class, shadowOf(tasks).getNextStartedActivity());
        click(invite.findViewById(R.id.invite_code_ensure));
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        type(invite, R.id.invite_code_input, friendCode);
        click(invite.findViewById(R.id.invite_code_ensure));
        waitFor(() -> "提交成功，获得20金币".equals(ShadowToast.getTextOfLatestToast()));
        // 2 gold from signing in plus 20 from the invite code makes 22.
        assertEquals(22, HttpUtils.getInstance().getMyInviteInfo(App.tokenId).execute().body().object.nGold);
    }

    /**
     * Opens the tasks and invite-code screens while the server works, then switches HttpUtils to a
     * failing path and uses both. The test passes if the sign-in button becomes focusable again,
     * no dialog is left showing and nothing throws.
     */
    @Test
    public void tasksAndInviteCodeSurviveServerError() throws Exception {
        MainActivity main = startLoggedIn("13900000717");
        click(mine(main).findViewById(R.id.iv_task));
        Intent started = shadowOf(main).getNextStartedActivity();
        MakeTaskActivity tasks = open(MakeTaskActivity.class, started);
        View signIn = tasks.findViewById(R.id.make_task_sign_in);
        RecyclerView work = tasks.findViewById(R.id.task_rv);
        // The wait treats a focusable sign-in button together with the invite task row as the sign
        // that the screen has loaded.
        waitFor(() -> signIn.isFocusable() && find(work, "邀请码") != null);
        find(work, "邀请码").findViewById(R.id.make_task_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_make_task_ensure).performClick();
        InviteCodeActivity invite = open(InviteCodeActivity.class, shadowOf(tasks).getNextStartedActivity());
        // An invite code that belongs to no user.
        type(invite, R.id.invite_code_input, "J8NOBODY");

        // From here on, every call goes to the server address plus gone/, which fails.
        System.setProperty(HttpUtils.SERVER_SETTING, server + "gone/");
        click(signIn);
        waitFor(signIn::isFocusable);
        click(invite.findViewById(R.id.invite_code_ensure));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A fresh tasks screen, opened from the same intent, loads entirely against the failing
        // path and must also leave no dialog showing.
        open(MakeTaskActivity.class, started);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Checks the invite screen's code, the share action, and the face-to-face picture loaded from
     * the server.
     */
    @Test
    public void invitesFriends() throws Exception {
        MainActivity main = startLoggedIn("13900000716");
        View mine = mine(main);
        String code = HttpUtils.getInstance().getMyInviteInfo(App.tokenId).execute().body().object.vcMyInvite;
        waitFor(() -> code.equals(text(mine, R.id.tv_welcomecode)));
        click(mine.findViewById(R.id.iv_friend));
        InviteFriendActivity invite = open(InviteFriendActivity.class, shadowOf(main).getNextStartedActivity());
        // The invite screen shows the code after a fixed label.
        assertTrue(shows(invite, "我的邀请码:" + code));

        click(invite.findViewById(R.id.invite_friend_ensure));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // This share option is checked only for having written logs under the OnekeyShare tag, not
        // for a finished share.
        ShadowDialog.getLatestDialog().findViewById(R.id.icon_weixin).performClick();
        assertFalse(ShadowLog.getLogsForTag("OnekeyShare").isEmpty());
        click(invite.findViewById(R.id.invite_friend_ensure));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The face-to-face icon opens a screen with the invite picture instead of sharing.
        ShadowDialog.getLatestDialog().findViewById(R.id.icon_mdm).performClick();
        InviteFriendImageActivity image = open(InviteFriendImageActivity.class, shadowOf(invite).getNextStartedActivity());
        assertTrue(shows(image, "面对面邀请"));
        // The server's invite picture (stubs/stubserver/mdmfx.png) is a solid #1e8e5a; the error icon is grey.
        ImageView picture = image.findViewById(R.id.invite_friend_image);
        // The colour of pixel (0, 0) tells the server's picture apart from the error icon.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0) == 0xff1e8e5a);
    }

    /**
     * With every call failing, a list refresh, a tab switch, the follow lists and the area choice
     * must not crash. The test has no assertions beyond finishing.
     */
    @Test
    public void userListsAndAreaChoiceOutliveErrorStatus() throws Exception {
        MainActivity main = startLoggedIn("13900000717");
        Intent intent = new Intent(main, PersonalHomeActivity.class).putExtra("userId", App.loginBean.nId);
        PersonalHomeActivity home = open(PersonalHomeActivity.class, intent);
        // settle lets the first loads finish while the server still answers.
        settle();
        // From here every call answers 404 with no body.
        System.setProperty(HttpUtils.SERVER_SETTING, server + "gone/");
        ((SmartRefreshLayout) fragment(home, 0).findViewById(R.id.refresh_layout)).autoRefresh();
        settle();
        tab(home.findViewById(R.id.tab_layout), "求职招聘");
        FocusAndFansListActivity lists = open(FocusAndFansListActivity.class, intent.setClass(main, FocusAndFansListActivity.class));
        click(main.findViewById(R.id.tv_select_area));
        // Picking the province needs the next level's list, whose request now fails.
        click(dialogView(main, "city_dialog_fragment").findViewById(R.id.tv_jiangxi));
        settle();
        // Back online, an upward drag on the follow list that never loaded asks for no second page.
        System.setProperty(HttpUtils.SERVER_SETTING, server);
        dragUp((View) fragment(lists, 0).findViewById(R.id.personal_home_rv).getParent());
        settle();
    }

    /**
     * Destroys screens while their requests are still pending, then lets the answers arrive. The
     * test passes if nothing throws.
     */
    @Test
    public void userListsOutliveLeavingWhileTheyLoad() throws Exception {
        MainActivity main = startLoggedIn("13900000718");
        Intent intent = new Intent(main, PersonalHomeActivity.class).putExtra("userId", App.loginBean.nId);
        // The calls fail after the lists' views are gone.
        CountDownLatch open = new CountDownLatch(1);
        // The latch is counted down only after both screens are destroyed, so every failing answer
        // reaches views that are gone.
        System.setProperty(HttpUtils.SERVER_SETTING, gate(open, "http://127.0.0.1:1/liveCommunity/"));
        ActivityController<PersonalHomeActivity> home = Robolectric.buildActivity(PersonalHomeActivity.class, intent).setup();
        tab(home.get().findViewById(R.id.tab_layout), "求职招聘");
        tab(home.get().findViewById(R.id.tab_layout), "二手市场");
        ActivityController<FocusAndFansListActivity> lists = Robolectric.buildActivity(FocusAndFansListActivity.class,
                new Intent(intent).setClass(main, FocusAndFansListActivity.class)).setup();
        // Both screens are destroyed before the latch opens.
        home.pause().stop().destroy();
        lists.pause().stop().destroy();
        open.countDown();
        settle();
        // The second-hand list answers after the screen is closed.
        System.setProperty(HttpUtils.SERVER_SETTING, server);
        ActivityController<PersonalHomeActivity> again = Robolectric.buildActivity(PersonalHomeActivity.class, intent).setup();
        settle();
        CountDownLatch late = new CountDownLatch(1);
        // The same pattern with the working server: the second-hand tab's request is held until
        // after its screen is destroyed, so it succeeds late.
        System.setProperty(HttpUtils.SERVER_SETTING, gate(late, server));
        tab(again.get().findViewById(R.id.tab_layout), "二手市场");
        again.pause().stop().destroy();
        late.countDown();
        settle();
    }

    /**
     * Lists opened for another user's id must still show that user's data after the activity is
     * recreated.
     */
    @Test
    public void userListsKeepTheirUserWhenRecreated() throws Exception {
        String other = token("13900000719", AREA, AREA_NAME);
        HttpUtils.getInstance().submitNews(other, "", "内容", "J26 重建后的文章", "乡村要闻").execute();
        HttpUtils.getInstance().addSeekLover(other, AREA, AREA_NAME, "1", "1995-03-03", 172, "wx0719",
                "13900000719", "赣州市—于都县", "seed/lover/1a.png", "J26 重建后的相亲").execute();
        // The other user follows account 2, which gives the follow list a known row.
        HttpUtils.getInstance().addFocus(other, "2").execute();
        String otherId = HttpUtils.getInstance().getUserInfoByTokenId(other).execute().body().getObject().nId;
        MainActivity main = startLoggedIn("13900000720");
        Intent intent = new Intent(main, FocusAndFansListActivity.class).putExtra("userId", otherId);
        ActivityController<FocusAndFansListActivity> lists = Robolectric.buildActivity(FocusAndFansListActivity.class, intent).setup();
        // recreate rebuilds the activity from its saved state. The follow list must still load the
        // other user's follows, so userId must survive the rebuild.
        lists.recreate();
        View focus = fragment(lists.get(), 0);
        waitFor(() -> find(focus.findViewById(R.id.personal_home_rv), "张大山") != null);

        ActivityController<PersonalHomeActivity> home = Robolectric.buildActivity(PersonalHomeActivity.class,
                intent.setClass(main, PersonalHomeActivity.class)).setup();
        // Visiting 找对象 and then 文章 before the rebuild means both pages existed and must come back
        // for the same user.
        tab(home.get().findViewById(R.id.tab_layout), "找对象");
        tab(home.get().findViewById(R.id.tab_layout), "文章");
        home.recreate();
        // laidOut moves the clock on with every poll, so the pager's scroll to the page can
        // finish.
        waitFor(() -> laidOut(home.get().findViewById(R.id.vp), "J26 重建后的文章"));
        tab(home.get().findViewById(R.id.tab_layout), "找对象");
        waitFor(() -> laidOut(home.get().findViewById(R.id.vp), "J26 重建后的相亲"));
    }

    /** The pager scrolls to its page and lays it out on the clock: moves the clock on, then looks for the text. */
    private static boolean laidOut(View pager, String text) {
        // Each call advances the clock by 100 ms, so waitFor's repeated polls step through the
        // pager's animation.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return containsText(pager, text);
    }

    // ---------------------------------------------------------------- steps

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        // A null root gives null, so text(find(...), id) on a row that is not shown yet compares
        // as false instead of throwing.
        return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }

    private static PreferencesUtil prefs() {
        // Reads the app's stored values, such as tokenId, through the application context.
        return new PreferencesUtil(RuntimeEnvironment.getApplication());
    }

    /** Logs this phone in through the Mine tab's login screen. */
    private static void logIn(MainActivity main, String phone) {
        click(main.findViewById(R.id.bottom_mine_layout));
        LoginActivity login = open(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        type(login, R.id.et_phone, phone);
        click(login.findViewById(R.id.btn_send_code));
        // Unlike logInBySmsCode, this skips the form's checks and waits only until the server has
        // issued a code, then until the session is set.
        waitFor(() -> AppServer.lastCode(phone) != null);
        type(login, R.id.et_code, AppServer.lastCode(phone));
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> App.loginBean != null);
    }

    /** Shows the Mine tab and returns its view. */
    private static View mine(MainActivity main) {
        click(main.findViewById(R.id.bottom_mine_layout));
        // The fragment switch is not immediate, so it is waited for. The returned root view is
        // what later checks keep polling.
        waitFor(() -> visible(main) instanceof MineFragment);
        return visible(main).getView();
    }

    private static Fragment visible(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Checking the container id skips visible fragments that sit elsewhere, such as a
            // dialog fragment.
            if (f.isVisible() && f.getId() == R.id.main_framelayout) {
                return f;
            }
        }
        return null;
    }

    /** Drills down the area choice to AREA. */
    private static void pickArea(View city) {
        // Each level's list arrives from the server after the previous click, so every item is
        // waited for before it is tapped.
        for (String place : PLACES) {
            waitFor(() -> item(city, place) != null);
            item(city, place).performClick();
        }
    }

    /** Taps the tab with this title. */
    private static void tab(View tabLayout, String title) {
        // Recurses into nested view groups and taps every leaf whose text equals the title. Leaves
        // are read as TextViews.
        for (int i = 0; i < ((ViewGroup) tabLayout).getChildCount(); i++) {
            View tab = ((ViewGroup) tabLayout).getChildAt(i);
            if (tab instanceof ViewGroup) {
                tab(tab, title);
            } else if (((TextView) tab).getText().toString().equals(title)) {
                tab.performClick();
            }
        }
        // Idling the main looper runs the work the click posted before the caller checks anything.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static boolean containsText(View root, String part) {
        // texts yields each text under root, and a match anywhere as a substring counts.
        for (String t : texts(root)) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
