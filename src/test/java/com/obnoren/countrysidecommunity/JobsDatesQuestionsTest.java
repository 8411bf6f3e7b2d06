/*
 * Drives the job, blind-date and question screens end to end under Robolectric against the
 * loopback servers that JobTest starts before each test. Each test seeds data with HttpUtils calls
 * made directly on the test thread, then starts MainActivity either as a returning user with start
 * or logged out, reaches a screen through tapModule or tapMenu, and reads what it shows with find,
 * shows, the latest dialog or the latest toast. Server answers arrive on other threads, so checks
 * on them go through waitFor, which turns the main looper until they hold. Several tests point
 * HttpUtils.SERVER_SETTING at a dead port, a "gone/" path or a gate to force failures, then set it
 * back before later steps need the real server.
 */
package com.obnoren.countrysidecommunity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obnoren.countrysidecommunity.activity.AnswerActivity;
import com.obnoren.countrysidecommunity.activity.ApplyBlindDateActivity;
import com.obnoren.countrysidecommunity.activity.BlindDateActivity;
import com.obnoren.countrysidecommunity.activity.BlindDateDetailActivity;
import com.obnoren.countrysidecommunity.activity.JobActivity;
import com.obnoren.countrysidecommunity.activity.LoginActivity;
import com.obnoren.countrysidecommunity.activity.MainActivity;
import com.obnoren.countrysidecommunity.activity.MyQusestionanswerActivity;
import com.obnoren.countrysidecommunity.activity.PersonalHomeActivity;
import com.obnoren.countrysidecommunity.activity.PublishJobActivity;
import com.obnoren.countrysidecommunity.activity.QuestionActivity;
import com.obnoren.countrysidecommunity.activity.ReleaseQuestionActivity;
import com.obnoren.countrysidecommunity.activity.ShowImageActivity;
import com.obnoren.countrysidecommunity.bean.QuestionListBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.imutils.ui.ChatActivity;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obnoren.countrysidecommunity.JobTest.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 33-40: jobs, blind dates, questions and answers. */
public class JobsDatesQuestionsTest extends JobTest {

    /** 于都县贡江镇水头村: no seeded user lives there. */
    private static final String AREA = "360731100003";
    /**
     * Passed with AREA to submitCity and to every seeding call, so all posts in these tests land
     * in the one area the users have chosen.
     */
    private static final String AREA_NAME = "江西省赣州市于都县贡江镇水头村";

    /**
     * Checks that a job-seeking post shows under its tab and category, and that its call and head
     * buttons start the dial and home screens.
     */
    @Test
    public void jobListsByCategoryCallAndHead() throws Exception {
        // start logs in over HTTP, submits AREA and restarts MainActivity, so App.tokenId and
        // App.loginBean are set for the seeding call below.
        MainActivity main = start("13900001001", AREA, AREA_NAME);
        // Seeded as the 求职 type; the assertions below expect it in the second tab's list once its
        // category is chosen.
        HttpUtils.getInstance().submitJob(App.tokenId, AREA, "电商客服", "求职", "13900001001", "水头村",
                "J33 会打字，求网店客服工作", 0, 0).execute();
        JobActivity jobs = open(JobActivity.class, tapModule(main, "求职招聘"));
        // The tab is found by its text; its page then becomes index 1 of the activity's fragments,
        // which fragment() waits to exist.
        clickHandled(find(jobs.findViewById(R.id.tab_layout), "求职"));
        View seeking = fragment(jobs, 1);
        // Choosing the category reloads job_rv from the server, so the item shows only after the
        // answer has reached the main looper.
        tap(seeking, R.id.job_classify_rv, "电商客服");
        waitFor(() -> find(seeking.findViewById(R.id.job_rv), "J33 会打字，求网店客服工作") != null);
        View item = find(seeking.findViewById(R.id.job_rv), "J33 会打字，求网店客服工作");

        // Calling goes through a confirm dialog; only its confirm button makes the activity start
        // the ACTION_DIAL intent with the poster's number.
        clickHandled(item.findViewById(R.id.item_job_call_phone));
        clickHandled(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        Intent dial = shadowOf(jobs).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001001", dial.getDataString());

        // The poster here is the logged-in user, so the userId extra must equal App.loginBean.nId.
        clickHandled(item.findViewById(R.id.item_job_img));
        Intent home = shadowOf(jobs).getNextStartedActivity();
        assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(String.valueOf(App.loginBean.nId), home.getStringExtra("userId"));
    }

    /**
     * Checks that the hiring form refuses an empty submit without a call, then that a filled one
     * is posted and listed.
     */
    @Test
    public void publishJobRefusesEmptyFieldsThenListsIt() throws Exception {
        MainActivity main = start("13900001002", AREA, AREA_NAME);
        PublishJobActivity publish = open(PublishJobActivity.class, tapMenu(main, R.id.menu_job));
        View hiring = fragment(publish, 0);
        // With every field empty the refusal is a toast shown at once, so it is read without
        // waitFor.
        clickHandled(hiring.findViewById(R.id.submit_job));
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());

        ((EditText) hiring.findViewById(R.id.apply_job_tel)).setText("13900001002");
        ((EditText) hiring.findViewById(R.id.apply_job_address)).setText("水头村砖厂");
        // tap with a list id waits for the categories to load from the server before clicking one.
        tap(hiring, R.id.job_classify_rv, "普工");
        ((EditText) hiring.findViewById(R.id.job_describe)).setText("J34 砖厂招搬运工3名，日结");
        clickHandled(hiring.findViewById(R.id.submit_job));
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh JobActivity loads its lists anew; the post from the first publish tab is
        // expected in the first list tab.
        JobActivity jobs = open(JobActivity.class, tapModule(main, "求职招聘"));
        waitFor(() -> find(fragment(jobs, 0).findViewById(R.id.job_rv), "J34 砖厂招搬运工3名，日结") != null);
    }

    /**
     * Checks that a profile shows only under its sex's tab, and that its item and head open the
     * detail and home screens.
     */
    @Test
    public void blindDateListsBySexOpenDetailAndHead() throws Exception {
        MainActivity main = start("13900001003", AREA, AREA_NAME);
        // Seeded with sex "2"; it must appear on the second tab and be absent from the first.
        HttpUtils.getInstance().addSeekLover(App.tokenId, AREA, "水头村", "2", "1998-05-20", 158, "wx1003",
                "13900001003", "赣州市—于都县", "seed/lover/2a.png", "J35 喜欢种花").execute();
        BlindDateActivity dates = open(BlindDateActivity.class, tapModule(main, "找对象"));
        // This tab is clicked by its index among the tab layout's children rather than by its
        // text.
        clickHandled(((ViewGroup) dates.findViewById(R.id.tab_layout)).getChildAt(1));
        View women = fragment(dates, 1);
        waitFor(() -> find(women.findViewById(R.id.blind_date_rv), "J35 喜欢种花") != null);
        View item = find(women.findViewById(R.id.blind_date_rv), "J35 喜欢种花");
        // The first tab's adapter must be set before its lack of the item proves anything; without
        // the wait the list could simply be unloaded.
        RecyclerView men = fragment(dates, 0).findViewById(R.id.blind_date_rv);
        waitFor(() -> men.getAdapter() != null);
        assertNull(find(men, "J35 喜欢种花"));

        clickHandled(item);
        Intent detail = shadowOf(dates).getNextStartedActivity();
        assertEquals(BlindDateDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the sex as the int extra bSex, matching the seeded "2".
        assertEquals(2, detail.getIntExtra("bSex", 0));
        clickHandled(item.findViewById(R.id.item_blind_head_img));
        Intent home = shadowOf(dates).getNextStartedActivity();
        assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(String.valueOf(App.loginBean.nId), home.getStringExtra("userId"));
    }

    /**
     * Checks the detail screen's profile texts, its pictures, following over the server and the
     * start of a chat.
     */
    @Test
    public void blindDateDetailShowsProfileFollowsAndChats() throws Exception {
        // The profile belongs to a second account so that following and chatting aim at someone
        // other than the logged-in user; token() logs in over HTTP only and leaves App's session
        // to start below.
        String other = token("13900001005", AREA, AREA_NAME);
        // Two picture paths in one comma-separated string; the detail grid below must hold two
        // items.
        HttpUtils.getInstance().addSeekLover(other, AREA, "水头村", "1", "1990-01-01", 175, "wx1005", "13900001005",
                "赣州市—于都县", "seed/lover/1a.png,seed/lover/1b.png", "J36 会开拖拉机").execute();
        MainActivity main = start("13900001004", AREA, AREA_NAME);
        BlindDateActivity dates = open(BlindDateActivity.class, tapModule(main, "找对象"));
        tap(fragment(dates, 0), R.id.blind_date_rv, "J36 会开拖拉机");
        BlindDateDetailActivity detail = open(BlindDateDetailActivity.class, shadowOf(dates).getNextStartedActivity());
        // The expected age is whole years from the seeded birth date to today, as Period.between
        // counts them, so the assertion keeps holding as years pass.
        int age = Period.between(LocalDate.of(1990, 1, 1), LocalDate.now()).getYears();
        assertTrue(shows(detail, age + "岁 | 175cm | 赣州市—于都县"));
        assertTrue(shows(detail, "J36 会开拖拉机"));
        assertTrue(shows(detail, "他的联系方式"));
        assertTrue(shows(detail, "wx1005"));
        assertTrue(shows(detail, "13900001005"));

        RecyclerView pictures = detail.findViewById(R.id.blind_date_img_rv);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Tapping the second picture opens the viewer with both URLs and the tapped URL as the
        // current one.
        clickHandled(pictures.getChildAt(1));
        Intent image = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(2, image.getStringArrayExtra("imageUrls").length);
        assertEquals(image.getStringArrayExtra("imageUrls")[1], image.getStringExtra("curImageUrl"));

        // Following is confirmed twice: by the toast, then by asking the server through
        // getFacusSatus whether isFocus is 1.
        clickHandled(detail.findViewById(R.id.blind_date_love));
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // token() returns only the token, so the other account's id is read back from the server.
        String otherId = HttpUtils.getInstance().getUserInfoByTokenId(other).execute().body().getObject().nId;
        assertEquals(1, HttpUtils.getInstance().getFacusSatus(App.tokenId, otherId).execute().body().object.isFocus);

        // Only the started intent is checked; the chat screen itself is never built.
        clickHandled(detail.findViewById(R.id.send_message));
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    /**
     * Checks that the profile form refuses an empty publish, then publishes a filled one with a
     * photo and lists it.
     */
    @Test
    public void publishBlindDateProfileWithPhotosThenListed() throws Exception {
        MainActivity main = start("13900001006", AREA, AREA_NAME);
        BlindDateActivity dates = open(BlindDateActivity.class, tapModule(main, "找对象"));
        clickHandled(dates.findViewById(R.id.iv_btn));
        ApplyBlindDateActivity apply = open(ApplyBlindDateActivity.class, shadowOf(dates).getNextStartedActivity());
        // With the form empty the first refusal names the birthday, shown at once as a toast.
        clickHandled(apply.findViewById(R.id.btn_publish));
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());

        // fillProfile takes the pickers' defaults and AREA's places; pickPhoto below adds the one
        // photo the publish needs.
        fillProfile(apply, "13900001006", "J37 爱笑的姑娘");
        pickPhoto(apply);
        clickHandled(apply.findViewById(R.id.btn_publish));
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        // Second tab because fillProfile chose the girl button, matching the sex-2 tab of the test
        // above.
        BlindDateActivity again = open(BlindDateActivity.class, tapModule(main, "找对象"));
        clickHandled(((ViewGroup) again.findViewById(R.id.tab_layout)).getChildAt(1));
        View women = fragment(again, 1);
        waitFor(() -> find(women.findViewById(R.id.blind_date_rv), "J37 爱笑的姑娘") != null);
    }

    /**
     * Checks that the publish button of the blind-date screen sends a logged-out user to
     * LoginActivity.
     */
    @Test
    public void publishBlindDateProfileAsksLoggedOutUserToLogIn() {
        // No start call, and startServers cleared App's session, so MainActivity runs logged out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BlindDateActivity dates = open(BlindDateActivity.class, tapModule(main, "找对象"));
        clickHandled(dates.findViewById(R.id.iv_btn));
        assertEquals(LoginActivity.class.getName(), shadowOf(dates).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks that the question form refuses empty text, then posts a question and lists it after a
     * refresh.
     */
    @Test
    public void askQuestionRefusesEmptyTextThenListsIt() throws Exception {
        MainActivity main = start("13900001007", AREA, AREA_NAME);
        QuestionActivity questions = open(QuestionActivity.class, tapModule(main, "问答"));
        clickHandled(questions.findViewById(R.id.iv_btn));
        ReleaseQuestionActivity ask = open(ReleaseQuestionActivity.class, shadowOf(questions).getNextStartedActivity());
        clickHandled(ask.findViewById(R.id.submit_question));
        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());

        ((EditText) ask.findViewById(R.id.release_question_title)).setText("J38 水稻什么时候插秧？");
        clickHandled(ask.findViewById(R.id.submit_question));
        // The form finishes on success; waiting on isFinishing makes the toast read next the one
        // from that success.
        waitFor(ask::isFinishing);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        ((SmartRefreshLayout) questions.findViewById(R.id.refreshlayout)).autoRefresh();
        // The list shows the new question only after the forced refresh has reloaded it from the
        // server.
        waitFor(() -> find(questions.findViewById(R.id.question_rv), "J38 水稻什么时候插秧？") != null);
    }

    /**
     * Checks that asking, answering and collecting each send a logged-out user to LoginActivity,
     * while the lists still load.
     */
    @Test
    public void questionsAskLoggedOutUserToLogIn() throws Exception {
        // The question comes from another account so the list has an item to open while nobody is
        // logged in.
        HttpUtils.getInstance().submitQuestion(token("13900001012", AREA, AREA_NAME), AREA, "水头村", "J38 谁家有小猪卖？", "", "").execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QuestionActivity questions = open(QuestionActivity.class, tapModule(main, "问答"));
        clickHandled(questions.findViewById(R.id.iv_btn));
        assertEquals(LoginActivity.class.getName(), shadowOf(questions).getNextStartedActivity().getComponent().getClassName());

        // The question list is found under the decor view by its id, then the item is tapped once
        // loaded.
        tap(questions.getWindow().getDecorView(), R.id.question_rv, "J38 谁家有小猪卖？");
        AnswerActivity answers = open(AnswerActivity.class, shadowOf(questions).getNextStartedActivity());
        clickHandled(answers.findViewById(R.id.my_answer));
        assertEquals(LoginActivity.class.getName(), shadowOf(answers).getNextStartedActivity().getComponent().getClassName());
        clickHandled(answers.findViewById(R.id.my_collect_state));
        assertEquals(LoginActivity.class.getName(), shadowOf(answers).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks that an answer written in the dialog is listed, and that the star stores and removes
     * a collection on the server.
     */
    @Test
    public void answerQuestionAndCollectIt() throws Exception {
        HttpUtils.getInstance().submitQuestion(token("13900001009", AREA, AREA_NAME), AREA, "水头村", "J39 鸡瘟怎么预防？", "", "").execute();
        MainActivity main = start("13900001008", AREA, AREA_NAME);
        QuestionActivity questions = open(QuestionActivity.class, tapModule(main, "问答"));
        tap(questions.getWindow().getDecorView(), R.id.question_rv, "J39 鸡瘟怎么预防？");
        AnswerActivity answers = open(AnswerActivity.class, shadowOf(questions).getNextStartedActivity());
        assertTrue(shows(answers, "J39 鸡瘟怎么预防？"));
        // A new question shows "0个回答" before any answer is given.
        assertTrue(shows(answers, "0个回答"));

        clickHandled(answers.findViewById(R.id.my_answer));
        Dialog write = ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.answer_edit_input)).setText("J39 按时打疫苗");
        clickHandled(write.findViewById(R.id.ensure));
        waitFor(() -> "回答成功".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the paused main looper's clock by half a second so that work posted with a
        // delay runs before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> find(answers.findViewById(R.id.question_detail_rv), "J39 按时打疫苗") != null);

        // The question's id is read from the Serializable rowsBean extra that the list put in the
        // intent.
        int id = ((QuestionListBean.RowsBean) answers.getIntent().getSerializableExtra("rowsBean")).nId;
        View star = answers.findViewById(R.id.my_collect_state);
        clickHandled(star);
        // The star's state is read from the drawable resource its background was created from: the
        // sel image after collecting, the nor image after the second tap.
        waitFor(() -> shadowOf(star.getBackground()).getCreatedFromResId() == R.mipmap.btn_wenda_sc_sel);
        // The server is asked directly, so the check covers what was stored and not only what the
        // screen draws.
        assertEquals(1, HttpUtils.getInstance().getMyCollectByQuestionId(App.tokenId, id).execute().body().object.nCollect);
        clickHandled(star);
        waitFor(() -> shadowOf(star.getBackground()).getCreatedFromResId() == R.mipmap.btn_wenda_sc_nor);
        assertEquals(0, HttpUtils.getInstance().getMyCollectByQuestionId(App.tokenId, id).execute().body().object.nCollect);
    }

    /**
     * Checks the three pages of the personal Q&A screen: own questions, answered questions and
     * collections.
     */
    @Test
    public void myQuestionsAnswersAndCollections() throws Exception {
        // One question by another account and one by this user, so each page has one item to show
        // and one to leave out.
        HttpUtils.getInstance().submitQuestion(token("13900001011", AREA, AREA_NAME), AREA, "水头村", "J40 别人问的", "", "").execute();
        MainActivity main = start("13900001010", AREA, AREA_NAME);
        HttpUtils.getInstance().submitQuestion(App.tokenId, AREA, "水头村", "J40 我问的", "", "").execute();
        QuestionActivity questions = open(QuestionActivity.class, tapModule(main, "问答"));
        tap(questions.getWindow().getDecorView(), R.id.question_rv, "J40 别人问的");
        AnswerActivity answers = open(AnswerActivity.class, shadowOf(questions).getNextStartedActivity());
        int other = ((QuestionListBean.RowsBean) answers.getIntent().getSerializableExtra("rowsBean")).nId;
        // The answer and the collection are made over HTTP, not through the screens, so only the
        // listing is under test.
        HttpUtils.getInstance().submitAnswer(App.tokenId, other, "J40 我答的").execute();
        HttpUtils.getInstance().addCollectService(App.tokenId, other, "问答").execute();

        clickHandled(questions.findViewById(R.id.my_collect));
        MyQusestionanswerActivity mine = open(MyQusestionanswerActivity.class, shadowOf(questions).getNextStartedActivity());
        ViewPager pages = mine.findViewById(R.id.vp_pager);
        // The screen opens on its third page, index 2.
        assertEquals(2, pages.getCurrentItem());
        // Page i must show expected[i] and not absent[i]: page 0 shows 我问的 only, pages 1 and 2
        // show 别人问的 only, the question answered and collected above.
        String[] expected = {"J40 我问的", "J40 别人问的", "J40 别人问的"};
        String[] absent = {"J40 别人问的", "J40 我问的", "J40 我问的"};
        for (int i = 0; i < 3; i++) {
            // The test reads the fragment that getItem(i) returns and waits until it has a view.
            Fragment page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(i);
            String shown = expected[i];
            // shown is a copy of expected[i] because the lambda needs an effectively final local.
            waitFor(() -> page.getView() != null && find(page.getView().findViewById(R.id.rv_view), shown) != null);
            assertNull(find(page.getView().findViewById(R.id.rv_view), absent[i]));
        }
        // Pulled down, the collections reload with their one divider.
        View collected = ((FragmentPagerAdapter) pages.getAdapter()).getItem(2).getView();
        RecyclerView list = collected.findViewById(R.id.rv_view);
        // Kept so that the reload is seen as a new adapter being set on the list.
        RecyclerView.Adapter<?> before = list.getAdapter();
        ((SmartRefreshLayout) collected.findViewById(R.id.refresh_layout)).autoRefresh();
        waitFor(() -> list.getAdapter() != before);
        // One decoration after the reload means the refresh did not add a second divider to the
        // list.
        assertEquals(1, list.getItemDecorationCount());
    }

    /** Each tab keeps its type when the system recreates its screen; an error status with no body, or an answer or failure after the screen is gone, crashes no screen. */
    @Test
    public void jobAndDateTabsKeepTheirTypeWhenRecreatedAndBearErrors() throws Exception {
        // A man's profile by another account, then a 求职 job and a woman's profile by this user:
        // each is the wrong kind for the first tab checked later.
        HttpUtils.getInstance().addSeekLover(token("13900001014", AREA, AREA_NAME), AREA, "水头村", "1", "1990-01-01", 175,
                "wx1014", "13900001014", "赣州市—于都县", "seed/lover/1a.png", "J35 小伙").execute();
        MainActivity main = start("13900001013", AREA, AREA_NAME);
        HttpUtils.getInstance().submitJob(App.tokenId, AREA, "电商客服", "求职", "13900001013", "水头村", "J33 求职", 0, 0).execute();
        HttpUtils.getInstance().addSeekLover(App.tokenId, AREA, "水头村", "2", "1998-05-20", 158, "wx1013", "13900001013",
                "赣州市—于都县", "seed/lover/2a.png", "J35 姑娘").execute();
        Intent publish = tapMenu(main, R.id.menu_job);
        // recreate() destroys and rebuilds the activity as a configuration change would; its first
        // fragment must still be the hiring form.
        View hiring = fragment(Robolectric.buildActivity(PublishJobActivity.class, publish).setup().recreate().get(), 0);
        ((EditText) hiring.findViewById(R.id.apply_job_tel)).setText("13900001013");
        ((EditText) hiring.findViewById(R.id.apply_job_address)).setText("水头村砖厂");
        tap(hiring, R.id.job_classify_rv, "普工");
        ((EditText) hiring.findViewById(R.id.job_describe)).setText("J34 招工");
        clickHandled(hiring.findViewById(R.id.submit_job));
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        Intent jobs = tapModule(main, "求职招聘");
        // After recreation the first tab must still list hiring posts only, and the blind-date
        // first tab men only.
        RecyclerView offers = fragment(Robolectric.buildActivity(JobActivity.class, jobs).setup().recreate().get(), 0).findViewById(R.id.job_rv);
        waitFor(() -> find(offers, "J34 招工") != null);
        assertNull(find(offers, "J33 求职"));
        Intent dates = tapModule(main, "找对象");
        RecyclerView men = fragment(Robolectric.buildActivity(BlindDateActivity.class, dates).setup().recreate().get(), 0).findViewById(R.id.blind_date_rv);
        waitFor(() -> find(men, "J35 小伙") != null);
        assertNull(find(men, "J35 姑娘"));

        // Calls under server + "gone/" get an error status; the submit on the old form and the
        // three fresh screens must bear it.
        System.setProperty(HttpUtils.SERVER_SETTING, server + "gone/");
        clickHandled(hiring.findViewById(R.id.submit_job));
        open(PublishJobActivity.class, publish);
        open(JobActivity.class, jobs);
        open(BlindDateActivity.class, dates);
        // Calls through the gate wait until open counts down, so their answers reach screens
        // destroyed in the meantime.
        CountDownLatch open = new CountDownLatch(1);
        System.setProperty(HttpUtils.SERVER_SETTING, gate(open, server));
        Robolectric.buildActivity(PublishJobActivity.class, publish).setup().pause().stop().destroy();
        Robolectric.buildActivity(JobActivity.class, jobs).setup().pause().stop().destroy();
        Robolectric.buildActivity(BlindDateActivity.class, dates).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // This gate forwards to port 1, where nothing listens, so the held call fails and the gate
        // closes once released.
        System.setProperty(HttpUtils.SERVER_SETTING, gate(open, "http://127.0.0.1:1/liveCommunity/"));
        Robolectric.buildActivity(BlindDateActivity.class, dates).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing both gates, then settle turns the looper so the late answers and failures
        // reach the callbacks of the destroyed screens.
        open.countDown();
        settle();
    }

    /**
     * Checks that the question list, the answer list, the answer dialog, collecting and the home
     * page survive refused calls and error statuses, and that paging resumes after a failure.
     */
    @Test
    public void questionsAnswersAndHomePageOutliveErrorStatusesAndFailedCalls() throws Exception {
        String other = token("13900001014", AREA, AREA_NAME);
        HttpUtils.getInstance().submitQuestion(other, AREA, "水头村", "J37 水泵谁会修？", "", "").execute();
        MainActivity main = start("13900001013", AREA, AREA_NAME);
        Intent intent = tapModule(main, "问答");
        System.setProperty(HttpUtils.SERVER_SETTING, server + "gone/");
        QuestionActivity questions = open(QuestionActivity.class, intent);
        // autoRefresh returns whether a refresh began, so waitFor retries it until the layout
        // accepts one.
        waitFor(((SmartRefreshLayout) questions.findViewById(R.id.refreshlayout))::autoRefresh);
        // Set back before the tap so the reload finds the seeded question.
        System.setProperty(HttpUtils.SERVER_SETTING, server);
        tap(questions.getWindow().getDecorView(), R.id.question_rv, "J37 水泵谁会修？");
        AnswerActivity answers = open(AnswerActivity.class, shadowOf(questions).getNextStartedActivity());
        int id = ((QuestionListBean.RowsBean) answers.getIntent().getSerializableExtra("rowsBean")).nId;
        // Eleven answers: one more than the first page of ten expected below, so one is left for
        // loading more.
        for (int i = 1; i <= 11; i++) {
            HttpUtils.getInstance().submitAnswer(other, id, "J37 第" + i + "个回答").execute();
        }
        SmartRefreshLayout refresh = answers.findViewById(R.id.refreshlayout);
        RecyclerView list = answers.findViewById(R.id.question_detail_rv);
        waitFor(refresh::autoRefresh);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        failedLoadMore(list);
        // The drag is repeated until the eleventh answer arrives, showing the failed page did not
        // stop later loads.
        waitFor(() -> {
            dragUp(refresh);
            return list.getAdapter().getItemCount() == 11;
        });

        // A refused connection and an error status must each end in the 网络异常 toast; the count
        // taken first makes sure a new toast is read and not the earlier one.
        for (String to : new String[]{"http://127.0.0.1:1/", server + "gone/"}) {
            System.setProperty(HttpUtils.SERVER_SETTING, to);
            int shown = ShadowToast.shownToastCount();
            clickHandled(answers.findViewById(R.id.my_answer));
            Dialog write = ShadowDialog.getLatestDialog();
            ((EditText) write.findViewById(R.id.answer_edit_input)).setText("J74 先换进水阀");
            clickHandled(write.findViewById(R.id.ensure));
            waitFor(() -> ShadowToast.shownToastCount() > shown && "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Collecting is tapped with the error path still set; nothing is checked beyond the screen
        // staying up.
        clickHandled(answers.findViewById(R.id.my_collect_state));
        System.setProperty(HttpUtils.SERVER_SETTING, server);

        // Scrolls back so that the first answer's view is laid out and its head image can be
        // tapped.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        clickHandled(list.getChildAt(0).findViewById(R.id.item_answer_image));
        Intent head = shadowOf(answers).getNextStartedActivity();
        PersonalHomeActivity home = open(PersonalHomeActivity.class, head);
        // The home page shows the name the servers give the other account once its data has
        // loaded.
        waitFor(() -> shows(home, "用户1014"));
        // Following is sent to the error path; settle lets the failure reach its callback.
        System.setProperty(HttpUtils.SERVER_SETTING, server + "gone/");
        clickHandled(home.findViewById(R.id.focus));
        settle();
        System.setProperty(HttpUtils.SERVER_SETTING, server);

        // This home page is only created, then finished and destroyed, so the answers to its loads
        // arrive after it is gone.
        ActivityController<PersonalHomeActivity> closed = Robolectric.buildActivity(PersonalHomeActivity.class, head).create();
        closed.get().finish();
        closed.destroy();
        settle();
    }

    // ---------------------------------------------------------------- steps

    /** Adds a picture to the phone's gallery and picks it in the photo grid. */
    @Test
    public void blindDateProfileAndQuestionSurviveFailedPhotoAndServerError() throws Exception {
        MainActivity main = start("13900001013", AREA, AREA_NAME);
        // Both forms are opened from the "+" menu before either is used, and both stay alive
        // through the test.
        ReleaseQuestionActivity ask = open(ReleaseQuestionActivity.class, tapMenu(main, R.id.menu_question));
        ApplyBlindDateActivity apply = open(ApplyBlindDateActivity.class, tapMenu(main, R.id.menu_blind_date));
        fillProfile(apply, "13900001013", "J32 勤快的小伙");
        pickPhoto(apply);
        // The file that Steps.pickPhoto wrote into DCIM and the profile form picked.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "j37.png");
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a device cannot decode it either
        // Overwrites the picked photo with 200 KiB that is not an image, so compressing it fails.
        Files.write(photo.toPath(), new byte[200 * 1024]);
        clickHandled(apply.findViewById(R.id.btn_publish));
        waitFor(() -> "图片压缩失败".equals(ShadowToast.getTextOfLatestToast()));
        // A valid PNG again, so compression passes and the publish reaches the upload call on the
        // error path.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        System.setProperty(HttpUtils.SERVER_SETTING, server + "gone/");
        clickHandled(apply.findViewById(R.id.btn_publish));
        waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) ask.findViewById(R.id.release_question_title)).setText("J13 稻田里的福寿螺怎么除？");
        // The question form shows its failure toast and must not finish, so the text can be sent
        // again.
        clickHandled(ask.findViewById(R.id.submit_question));
        waitFor(() -> "提交失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ask.isFinishing());
    }

    /** Fills the profile form except its photos: a girl, the pickers' first choices and AREA as her home. */
    private static void fillProfile(ApplyBlindDateActivity apply, String phone, String text) {
        // The girl button is clicked directly, without the handled-click check.
        apply.findViewById(R.id.apply_rb_girl).performClick();
        // The birthday and height pickers each open a dialog whose confirm view is found by the
        // tag "submit", keeping the default choices.
        clickHandled(apply.findViewById(R.id.apply_blind_date_bir));
        clickHandled(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit"));
        clickHandled(apply.findViewById(R.id.apply_blind_date_height));
        clickHandled(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit"));
        clickHandled(apply.findViewById(R.id.apply_blind_date_address));
        // The city dialog shows each level only after the place above it has been picked, so each
        // place is waited for before it is tapped.
        View city = dialogView(apply, "city_dialog_fragment");
        for (String place : new String[]{"江西省", "赣州市", "于都县", "贡江镇", "水头村"}) {
            waitFor(() -> item(city, place) != null);
            clickHandled(item(city, place));
        }
        // The address field shows the last two levels joined by a dash once all five places are
        // picked.
        waitFor(() -> shows(apply, "贡江镇—水头村"));
        ((EditText) apply.findViewById(R.id.apply_blind_date_wechat)).setText("wx" + phone.substring(7));
        ((EditText) apply.findViewById(R.id.apply_blind_date_phone)).setText(phone);
        ((EditText) apply.findViewById(R.id.apply_build_date_detail)).setText(text);
    }

    /**
     * The grid's first cell is the add-picture cell; its tap starts the picker that
     * Steps.pickPhoto then completes.
     */
    private static void pickPhoto(ApplyBlindDateActivity apply) throws Exception {
        RecyclerView grid = apply.findViewById(R.id.apply_build_rv_pic);
        waitFor(() -> grid.getChildCount() > 0);
        clickHandled(grid.getChildAt(0).findViewById(R.id.photo));
        // Steps.pickPhoto writes j37.png into DCIM and picks it in a real PhotoPickerActivity, and
        // the failure test relies on that file name.
        Steps.pickPhoto(apply, "j37.png");
    }
}
