/*
 * Robolectric tests that drive the app's screens end to end against a running server. Most tests
 * seed data, either directly through HttpUtils or by filling in a publish screen, and then start
 * MainActivity as a user in one area. From there each test follows the intents that each screen
 * starts and checks what the next screen shows, loads or sends. Uploaded and loaded links are
 * compared against the shared server base address through the two private helpers at the end.
 */
package com.obnoren.countrysidecommunity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obnoren.countrysidecommunity.activity.MainActivity;
import com.obnoren.countrysidecommunity.activity.MessageActivity;
import com.obnoren.countrysidecommunity.activity.MessageGroupActivity;
import com.obnoren.countrysidecommunity.activity.NewsWebActivity;
import com.obnoren.countrysidecommunity.activity.PublishMessage;
import com.obnoren.countrysidecommunity.activity.PublishPostActivity;
import com.obnoren.countrysidecommunity.activity.SecondHandGoodsActivity;
import com.obnoren.countrysidecommunity.activity.SecondHandsActivity;
import com.obnoren.countrysidecommunity.activity.ShowImageActivity;
import com.obnoren.countrysidecommunity.activity.ValuableNewsActivity;
import com.obnoren.countrysidecommunity.bean.NewsBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;

import static com.obnoren.countrysidecommunity.JobTest.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-23: article pages, publishing a post, life tips, village notices, publishing a notice, pictures. */
public class NewsNoticesTest extends JobTest {

    /** 于都县罗坳镇罗江村: no seeded user lives there. */
    private static final String AREA = "360731101002";
    /**
     * Full place name that goes with AREA wherever a user is created, so the code and the name
     * stay paired.
     */
    private static final String AREA_NAME = "江西省赣州市于都县罗坳镇罗江村";

    @Test
    public void articleAndAdPagesLoadFromServer() throws Exception {
        // The author and the reader started below use different phone numbers, so they are
        // different users, and the post is sent through HttpUtils rather than the UI.
        String author = token("13900000801", AREA, AREA_NAME);
        HttpUtils.getInstance().submitNews(author, null, "J18 县林业局为村口三百年樟树挂牌保护", "J18 老樟树挂牌", "乡村生活").execute();
        MainActivity main = startLoggedIn("13900000802");

        // The feed fills in asynchronously, so the row is polled for before it is clicked.
        waitFor(() -> find(main.findViewById(R.id.home_rv), "J18 老樟树挂牌") != null);
        find(main.findViewById(R.id.home_rv), "J18 老樟树挂牌").performClick();
        NewsWebActivity article = open(NewsWebActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(shows(article, "新闻"));
        // page checks that the WebView was pointed at the news-info endpoint, and fetching that
        // link proves the server renders the seeded body.
        String url = page(article, "news/selectNewsInfo.do?nId=");
        assertTrue(fetch(url).contains("J18 县林业局为村口三百年樟树挂牌保护"));
        // The share button is checked through the first log entry under the OnekeyShare tag, which
        // must carry the same article link.
        article.findViewById(R.id.topbar_right).performClick();
        assertTrue(ShadowLog.getLogsForTag("OnekeyShare").get(0).msg.contains("url=" + url));

        // The banner's first child is its ViewPager, and its pages appear only after the ads
        // arrive, hence the wait.
        ViewPager ads = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> ads.getChildCount() > 0);
        ads.getChildAt(0).performClick();
        Intent adIntent = shadowOf(main).getNextStartedActivity();
        NewsWebActivity ad = open(NewsWebActivity.class, adIntent);
        // The ad page must contain the shareTitle extra of the intent that opened it.
        assertTrue(fetch(page(ad, "advertise/getAdvertisePage.do?nId=")).contains(adIntent.getStringExtra("shareTitle")));
    }

    @Test
    public void publishPostWithPhotoThenItsListShowsIt() throws Exception {
        MainActivity main = start("13900000803", AREA, AREA_NAME);
        // Switching to the second bottom tab creates the tab layout lazily, so it can be null or
        // empty at first.
        main.findViewById(R.id.bottom_two_layout).performClick();
        waitFor(() -> main.findViewById(R.id.tab_layout) != null
                && ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount() > 0);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Tabs are searched by label, and if none matches, getTabAt returns null once past the end
        // and the loop throws.
        int index = 0;
        while (!"乡村生活".equals(String.valueOf(tabs.getTabAt(index).getText()))) {
            index++;
        }
        tabs.getTabAt(index).select();
        // The fragment for the matched index comes from the pager's adapter, and its view exists
        // only once attached.
        Fragment list = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_pager)).getAdapter()).getItem(index);
        waitFor(() -> list.getView() != null);
        list.getView().findViewById(R.id.iv_btn).performClick();
        PublishPostActivity post = open(PublishPostActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(shows(post, "乡村生活"));

        // Sending with an empty title must be refused with a toast before anything is uploaded.
        click(post.findViewById(R.id.title_send));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.post_title)).setText("J19 油菜花田");
        ((EditText) post.findViewById(R.id.post_content)).setText("J19 村东头的油菜花开了一大片");
        // The returned file's length is compared with the uploaded copy at the end.
        File photo = pickPhoto(post, R.id.rl_add, "j19.png");
        click(post.findViewById(R.id.title_send));
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post.isFinishing());

        RecyclerView rows = list.getView().findViewById(R.id.rv_view);
        waitFor(() -> find(rows, "J19 油菜花田") != null);
        String picture = null;
        // Only the first page of 20 rows is scanned, and the last matching row wins. If none
        // matches, picture stays null and the next line throws.
        for (NewsBean.RowsBean row : HttpUtils.getInstance().getNewsByClass("乡村生活", 1, 20).execute().body().getRows()) {
            if ("J19 油菜花田".equals(row.vcTitle)) {
                picture = row.images.get(0);
            }
        }
        // The link must share the server's scheme and authority, sit under the image folder and
        // keep the picked file name.
        assertTrue(picture, picture.startsWith(host() + "/files/dygjpark/image/") && picture.endsWith("/j19.png"));
        assertEquals(photo.length(), fetchBytes(picture).length);
    }

    @Test
    public void publishPostSurvivesServerError() throws Exception {
        MainActivity main = start("13900000808", AREA, AREA_NAME);
        PublishPostActivity post = open(PublishPostActivity.class, tapMenu(main, R.id.menu_post));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(post.findViewById(R.id.select_area));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit"));
        ((EditText) post.findViewById(R.id.post_title)).setText("J79 晒谷场");
        ((EditText) post.findViewById(R.id.post_content)).setText("J79 村口晒谷场明天空出来");
        View send = post.findViewById(R.id.title_send);

        // Requests are redirected to a gone/ path before sending, so both sends below are expected
        // to fail. Each wait ends once the button is clickable again.
        System.setProperty(HttpUtils.SERVER_SETTING, server + "gone/");
        click(send);
        waitFor(send::isClickable);
        // The second attempt adds a photo, so the failing upload path is covered as well.
        pickPhoto(post, R.id.rl_add, "j64.png");
        click(send);
        waitFor(send::isClickable);
        assertFalse(post.isFinishing());
        // A fresh instance of the screen must still open, and its area selector must still respond
        // after the failures.
        PublishPostActivity again = open(PublishPostActivity.class, tapMenu(main, R.id.menu_post));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        clickHandled(again.findViewById(R.id.select_area));
    }

    @Test
    public void lifeTipsListArticlesAndAlmanacOpensItsPage() {
        // The activity is built directly rather than through start, so this test sets up no user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ValuableNewsActivity tips = open(ValuableNewsActivity.class, tapModule(main, "生活宝典"));
        assertTrue(shows(tips, "宝典新闻"));
        tap(tips.findViewById(R.id.rv_view), "夏季防溺水安全常识");
        NewsWebActivity article = open(NewsWebActivity.class, shadowOf(tips).getNextStartedActivity());
        // Only the prefix check inside page matters here. Because the match is a prefix, an id
        // such as 51 would also pass.
        page(article, "news/selectNewsInfo.do?nId=5");

        // The almanac module is checked only by its intent. Because the default passed to
        // getBooleanExtra is true, a missing isShared extra fails the last assertion.
        Intent almanac = tapModule(main, "查黄历");
        assertEquals(NewsWebActivity.class.getName(), almanac.getComponent().getClassName());
        assertEquals("老黄历", almanac.getStringExtra("vcTitle"));
        assertEquals("http://yun.rili.cn/wnl/m/huangli.html", almanac.getStringExtra("vcJumpLink"));
        assertFalse(almanac.getBooleanExtra("isShared", true));
    }

    @Test
    public void villageNoticeOpensMarkedReadAndUnreadDrops() throws Exception {
        String village = token("13900000804", AREA, AREA_NAME);
        HttpUtils.getInstance().submitNoteByVillage(village, AREA, "罗江村", "J21 停水通知", "J21 明天上午九点到十二点停水检修").execute();
        MainActivity main = start("13900000805", AREA, AREA_NAME);
        main.findViewById(R.id.bottom_four_layout).performClick();
        waitFor(() -> main.findViewById(R.id.tv_unread_village) != null
                && main.findViewById(R.id.tv_unread_village).getVisibility() == View.VISIBLE);
        TextView unread = main.findViewById(R.id.tv_unread_village);
        // The count before opening is kept, and it may include other notices for the area.
        int before = Integer.parseInt(unread.getText().toString());

        main.findViewById(R.id.ll_village_msg).performClick();
        Intent group = shadowOf(main).getNextStartedActivity();
        assertEquals("村务通知", group.getStringExtra("msgType"));
        MessageGroupActivity notices = open(MessageGroupActivity.class, group);
        tap(notices.findViewById(R.id.rv_message), "J21 停水通知");
        MessageActivity notice = open(MessageActivity.class, shadowOf(notices).getNextStartedActivity());
        assertTrue(shows(notice, "J21 停水通知"));
        assertTrue(shows(notice, "J21 明天上午九点到十二点停水检修"));
        assertTrue(((TextView) notice.findViewById(R.id.tv_time)).getText().length() > 0);

        // The badge refreshes only when the tab is shown again, so each poll clicks away and back.
        // If the count was 1, the badge must hide; otherwise it must drop by one, so 3 must read
        // 2.
        waitFor(() -> {
            click(main.findViewById(R.id.bottom_one_layout));
            click(main.findViewById(R.id.bottom_four_layout));
            return before == 1 ? unread.getVisibility() == View.GONE
                    : String.valueOf(before - 1).equals(unread.getText().toString());
        });
    }

    @Test
    public void publishNoticeRefusesEmptyFieldsThenListsIt() throws Exception {
        MainActivity main = start("13900000806", AREA, AREA_NAME);
        PublishMessage publish = open(PublishMessage.class, tapMenu(main, R.id.menu_notice));
        // The title is checked before the content, so with both empty only the title toast
        // appears.
        click(publish.findViewById(R.id.tv_comit));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_title)).setText("J22 村民大会");
        click(publish.findViewById(R.id.tv_comit));
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_content)).setText("J22 本周六上午在村委会召开村民大会");
        click(publish.findViewById(R.id.tv_comit));
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(publish.isFinishing());

        // The notice is looked for through the village-affairs module, which must open the same
        // notices group type.
        Intent group = tapModule(main, "村务公开");
        assertEquals("村务通知", group.getStringExtra("msgType"));
        MessageGroupActivity notices = open(MessageGroupActivity.class, group);
        waitFor(() -> find(notices.findViewById(R.id.rv_message), "J22 村民大会") != null);
    }

    @Test
    public void picturesPageFromTheTappedOne() throws Exception {
        MainActivity main = start("13900000807", AREA, AREA_NAME);
        // App.tokenId is read after start and used as the seller. The three comma-joined paths
        // give a three-picture gallery.
        HttpUtils.getInstance().submitForsale(App.tokenId, "农机农具", "13900000807", 200, 500, "J23 旧犁耙",
                "J23 旧犁耙三件", AREA, "罗江村", "", "", "seed/goods/3a.png,seed/goods/3b.png,seed/goods/3c.png").execute();
        SecondHandsActivity market = open(SecondHandsActivity.class, tapModule(main, "二手市场"));
        waitFor(() -> market.findViewById(R.id.rv_table) != null);
        tap(market.findViewById(R.id.rv_table), "J23 旧犁耙三件");
        SecondHandGoodsActivity detail = open(SecondHandGoodsActivity.class, shadowOf(market).getNextStartedActivity());
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        // The page change is applied without animation, and idling the main looper lets it settle
        // before a child is clicked.
        banner.setCurrentItem(1, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        banner.getChildAt(1).performClick();
        Intent show = shadowOf(detail).getNextStartedActivity();
        assertEquals(3, show.getStringArrayExtra("imageUrls").length);
        ShowImageActivity pictures = open(ShowImageActivity.class, show);
        ViewPager pager = pictures.findViewById(R.id.vp_image);
        // The viewer opens at index 1 and its counter is one-based, so it reads 2/3, and index 2
        // reads 3/3.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shows(pictures, "2/3"));
        pager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shows(pictures, "3/3"));
    }

    // ---------------------------------------------------------------- steps

    /** Asserts the page's WebView was asked to load this page of the server; returns its link. */
    private static String page(NewsWebActivity web, String path) {
        // Only the URL last handed to the WebView is read, not any rendered page. Matching by
        // prefix lets query values vary.
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server + path));
        return url;
    }

    private static String host() {
        URI uri = URI.create(server);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

}
