/*
 * Drives the help-the-poor hub, the tally book, the phone directory and the procedure guides under
 * Robolectric against the stub server. Assertions are made on views, toasts and the Intents each
 * screen starts. Each test first logs a phone in through HttpUtils and sets AREA, then walks the
 * screens: it taps a view and passes the recorded Intent to open to create the next screen. Some
 * tests point HttpUtils.SERVER_SETTING at the server's gone/ path so calls fail, and set it back
 * to server before the steps that need answers. The private helpers at the end log in, tap
 * entries, pick a date or a photo, and scroll a list until a text shows.
 */
package com.obnoren.countrysidecommunity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obnoren.countrysidecommunity.activity.ApplyTallyBookActivity;
import com.obnoren.countrysidecommunity.activity.ConvenienceProcessActivity;
import com.obnoren.countrysidecommunity.activity.ConvenienceProcessDetailActivity;
import com.obnoren.countrysidecommunity.activity.ConvenienceProcessListActivity;
import com.obnoren.countrysidecommunity.activity.ConvenientPhoneActivity;
import com.obnoren.countrysidecommunity.activity.HelpPoolActivity;
import com.obnoren.countrysidecommunity.activity.HelpPoolNuitPeopleActicity;
import com.obnoren.countrysidecommunity.activity.HelpPoolPeopleDynamicActicity;
import com.obnoren.countrysidecommunity.activity.HelpPoolPublishActivity;
import com.obnoren.countrysidecommunity.activity.HelppoolWayActivity;
import com.obnoren.countrysidecommunity.activity.MainActivity;
import com.obnoren.countrysidecommunity.activity.PoolShowActivity;
import com.obnoren.countrysidecommunity.activity.PoolShowNuitActivity;
import com.obnoren.countrysidecommunity.activity.ShowImageActivity;
import com.obnoren.countrysidecommunity.activity.TallyBookActivity;
import com.obnoren.countrysidecommunity.bean.AccountBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import stubserver.AppServer;

import static com.obnoren.countrysidecommunity.JobTest.Steps.dragUp;
import static com.obnoren.countrysidecommunity.JobTest.Steps.failedLoadMore;
import static com.obnoren.countrysidecommunity.JobTest.Steps.find;
import static com.obnoren.countrysidecommunity.JobTest.Steps.open;
import static com.obnoren.countrysidecommunity.JobTest.Steps.tap;
import static com.obnoren.countrysidecommunity.JobTest.Steps.tapMenu;
import static com.obnoren.countrysidecommunity.JobTest.Steps.tapModule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 41-47: help-the-poor, tally book, phone directory and procedures. */
public class HelpTallyConvenienceTest extends JobTest {

    /** 于都县贡江镇长征村. */
    private static final String AREA = "360731100001";
    /**
     * A help record seeded for AREA's village; both the hub feed and the first cadre's record list
     * must show it.
     */
    private static final String SEED_RECORD = "走访长征村脱贫户钟福生，了解春耕用种需求，送去化肥两包。";
    /**
     * A record from another town; the cadre's list must not hold it anywhere, which shows the
     * records screen filters by cadre.
     */
    private static final String OTHER_CADRES_RECORD = "罗坳镇组织脐橙种植技术培训，40余户监测户参加。";

    /**
     * Checks a seeded record's author and unit in the hub feed. Tapping its second picture must
     * start ShowImageActivity with both URLs and the tapped one as current. Each of the four hub
     * entries must start its own screen.
     */
    @Test
    public void helpHubShowsFeedPicturesAndEntries() throws Exception {
        MainActivity main = start("13900001101");
        HelpPoolActivity hub = open(HelpPoolActivity.class, tapModule(main, "精准扶贫"));
        RecyclerView feed = hub.findViewById(R.id.rv_view);
        // The feed fills in after start, so the test waits until scrolling reveals the record;
        // reveal is called again because the condition's result is not kept.
        waitFor(() -> reveal(feed, SEED_RECORD) != null);
        View record = reveal(feed, SEED_RECORD);
        assertTrue(texts(record).contains("刘芳"));
        assertTrue(texts(record).contains("贡江镇扶贫工作站"));

        RecyclerView pictures = record.findViewById(R.id.rv_image);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Tapping the picture at index 1 means curImageUrl must equal element 1 of imageUrls; a
        // tap on index 0 would not show that the tapped picture is the one passed.
        pictures.getChildAt(1).findViewById(R.id.iv_image).performClick();
        Intent show = shadowOf(hub).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(2, show.getStringArrayExtra("imageUrls").length);
        assertEquals(show.getStringArrayExtra("imageUrls")[1], show.getStringExtra("curImageUrl"));

        // entry only taps and returns the started Intent, so all four entries are checked from the
        // hub without opening any of them.
        assertEquals(HelppoolWayActivity.class.getName(), entry(hub, R.id.tv_pool_policy).getComponent().getClassName());
        assertEquals(PoolShowActivity.class.getName(), entry(hub, R.id.tv_pool_poor).getComponent().getClassName());
        assertEquals(PoolShowNuitActivity.class.getName(), entry(hub, R.id.tv_pool_unit).getComponent().getClassName());
        assertEquals(HelpPoolPublishActivity.class.getName(), entry(hub, R.id.tv_pool_publish).getComponent().getClassName());
    }

    /**
     * Walks from units to cadres to one cadre's records, then through the policy and household
     * lists. Checks the headcount, the record filter, the back buttons and a single list divider.
     */
    @Test
    public void waysHouseholdsCadresAndOneCadresRecords() throws Exception {
        MainActivity main = start("13900001102");
        HelpPoolActivity hub = open(HelpPoolActivity.class, tapModule(main, "精准扶贫"));

        PoolShowNuitActivity units = open(PoolShowNuitActivity.class, entry(hub, R.id.tv_pool_unit));
        tap(units.findViewById(R.id.rv_view), "贡江镇扶贫工作站");
        // Under Robolectric the unit tap only records an Intent; open creates the cadres screen
        // from it, extras included.
        HelpPoolNuitPeopleActicity cadres = open(HelpPoolNuitPeopleActicity.class, shadowOf(units).getNextStartedActivity());
        tap(cadres.findViewById(R.id.rv_view), "刘芳");
        // The header counts the tapped unit's cadres. The second cadre must be listed as well, so
        // a count of 2 is not read off a one-item list.
        assertEquals("本单位共有扶贫干部 2 人", ((TextView) cadres.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(find(cadres.findViewById(R.id.rv_view), "赵红梅") != null);
        // Every dialog shown while these screens loaded must already be dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }

        HelpPoolPeopleDynamicActicity records = open(HelpPoolPeopleDynamicActicity.class, shadowOf(cadres).getNextStartedActivity());
        waitFor(() -> find(records.findViewById(R.id.rv_view), SEED_RECORD) != null);
        // reveal scrolls the whole list, so null means the other town's record is nowhere in this
        // cadre's list, not just off-screen.
        assertNull(reveal(records.findViewById(R.id.rv_view), OTHER_CADRES_RECORD));

        // The top-bar left button must finish each screen it sits on.
        records.findViewById(R.id.topbar_left).performClick();
        assertTrue(records.isFinishing());
        cadres.findViewById(R.id.topbar_left).performClick();
        assertTrue(cadres.isFinishing());

        HelppoolWayActivity ways = open(HelppoolWayActivity.class, entry(hub, R.id.tv_pool_policy));
        waitFor(() -> shows(ways, "2024年产业扶贫奖补政策解读"));

        PoolShowActivity poor = open(PoolShowActivity.class, entry(hub, R.id.tv_pool_poor));
        waitFor(() -> find(poor.findViewById(R.id.rv_view), "钟福生") != null);
        assertTrue(texts(find(poor.findViewById(R.id.rv_view), "钟福生")).contains("居住地址： 长征村三组"));
        // Exactly one item decoration, so the divider is not added again each time the list loads.
        assertEquals(1, ((RecyclerView) poor.findViewById(R.id.rv_view)).getItemDecorationCount());
    }

    /**
     * Publishing rejects too-short text with a toast. With longer text and one photo, it finishes
     * the screen with a success toast, and the hub feed then shows the record with one picture.
     */
    @Test
    public void publishHelpRecordWithPhotoShowsInFeed() throws Exception {
        MainActivity main = start("13800000009");
        HelpPoolActivity hub = open(HelpPoolActivity.class, tapModule(main, "精准扶贫"));
        RecyclerView feed = hub.findViewById(R.id.rv_view);
        // The adapter being set means the hub has made its first load before the publisher is
        // opened.
        waitFor(() -> feed.getAdapter() != null);
        HelpPoolPublishActivity publish = open(HelpPoolPublishActivity.class, entry(hub, R.id.tv_pool_publish));

        EditText content = publish.findViewById(R.id.post_content);
        // Two characters trip the length check, whose toast is asserted next.
        content.setText("走访");
        publish.findViewById(R.id.title_send).performClick();
        assertEquals("亲 多打点字", ShadowToast.getTextOfLatestToast());

        String text = "J43 赵红梅走访塘背村肖长根，送去春耕化肥";
        content.setText(text);
        // pickPhoto writes a real 8x8 PNG and returns its path as the picker's result, so the
        // upload has a decodable file.
        pickPhoto(publish, publish.findViewById(R.id.rl_add), "j43.png");
        publish.findViewById(R.id.title_send).performClick();
        // The success toast is read only once the screen is finishing, after the publish has gone
        // through.
        waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The record is searched by its full text, which holds the J43 marker so no seeded record
        // can match it.
        waitFor(() -> reveal(feed, text) != null);
        View record = reveal(feed, text);
        assertTrue(texts(record).contains("赵红梅"));
        assertEquals(1, ((RecyclerView) record.findViewById(R.id.rv_image)).getAdapter().getItemCount());
    }

    /**
     * Seeds one income and one expense entry over HTTP, then checks their rows, the income and
     * spend totals and the spend filter. Tapping a row must start the editor with that entry.
     */
    @Test
    public void tallyBookListsEntriesTotalsAndFilters() throws Exception {
        String token = token("13900001104");
        // Both entries are added before the app starts, so the book's first load must already show
        // them.
        HttpUtils.getInstance().addAccount(token, "结婚", "收入", "600", "2026-05-02", "J44 表弟结婚", null).execute();
        HttpUtils.getInstance().addAccount(token, "白事", "支出", "200", "2026-08-10", "J44 李伯白事", null).execute();
        MainActivity main = startLoggedIn("13900001104");
        TallyBookActivity book = open(TallyBookActivity.class, tapModule(main, "记人情"));
        RecyclerView list = book.findViewById(R.id.tally_book_rv);
        waitFor(() -> find(list, "J44 表弟结婚") != null && find(list, "J44 李伯白事") != null);
        // Income rows show a plus sign and expense rows a minus sign before the amount: 600 income
        // reads +600, and 200 spend reads -200.
        assertTrue(texts(find(list, "J44 表弟结婚")).containsAll(Arrays.asList("2026-05-02", "+600")));
        assertTrue(texts(find(list, "J44 李伯白事")).contains("-200"));
        // The totals are waited for on their own. With one entry of each kind, income is 600 and
        // spend is 200.
        waitFor(() -> "600".contentEquals(((TextView) book.findViewById(R.id.tally_book_income)).getText()));
        assertEquals("200", ((TextView) book.findViewById(R.id.tally_book_spend)).getText().toString());

        // After the spend filter is chosen, the income entry must leave the list while the expense
        // stays.
        book.findViewById(R.id.rb_spend).performClick();
        waitFor(() -> find(list, "J44 表弟结婚") == null && find(list, "J44 李伯白事") != null);

        find(list, "J44 李伯白事").performClick();
        Intent edit = shadowOf(book).getNextStartedActivity();
        assertEquals(ApplyTallyBookActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the whole entry as the serializable accountBean extra; its memo
        // identifies the row that was tapped.
        assertEquals("J44 李伯白事", ((AccountBean.RowsBean) edit.getSerializableExtra("accountBean")).vcMemo);
    }

    /**
     * Saves with no category to get the category toast, then adds a full expense dated in March.
     * It edits the amount and adds a photo, then deletes the entry, checking the list after each
     * step.
     */
    @Test
    public void tallyEntryAddEditWithPhotoAndDelete() throws Exception {
        MainActivity main = start("13900001105");
        TallyBookActivity book = open(TallyBookActivity.class, tapModule(main, "记人情"));
        RecyclerView list = book.findViewById(R.id.tally_book_rv);
        book.findViewById(R.id.iv_btn).performClick();
        ApplyTallyBookActivity add = open(ApplyTallyBookActivity.class, shadowOf(book).getNextStartedActivity());
        // With nothing chosen, the save must stop at the category check.
        add.findViewById(R.id.btn_publish).performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());

        tap(add.findViewById(R.id.apply_book_rv_type), "满月");
        add.findViewById(R.id.apply_rb_spend).performClick();
        ((EditText) add.findViewById(R.id.apply_tally_book_free)).setText("300");
        ((EditText) add.findViewById(R.id.apply_tally_book_note)).setText("J45 王家满月酒");
        // pickMarch returns the date text the editor shows; the list row and the reopened editor
        // must match it.
        String day = pickMarch(add);
        add.findViewById(R.id.btn_publish).performClick();
        waitFor(add::isFinishing);
        assertEquals("记账成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> find(list, "J45 王家满月酒") != null);
        // The row must show the chosen day and -300, because the entry was marked as spend.
        assertTrue(texts(find(list, "J45 王家满月酒")).containsAll(Arrays.asList(day, "-300")));

        ApplyTallyBookActivity edit = openEntry(book, "J45 王家满月酒");
        // Reopening the saved entry must restore its date, not today's.
        assertEquals(day, ((TextView) edit.findViewById(R.id.apply_tally_book_select_time)).getText().toString());
        ((EditText) edit.findViewById(R.id.apply_tally_book_free)).setText("350");
        pickPhoto(edit, edit.findViewById(R.id.apply_book_rv_pic), "j45.png");
        edit.findViewById(R.id.btn_publish).performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The wait is on the new amount and not just the row, since a row with that memo already
        // exists showing -300.
        waitFor(() -> find(list, "J45 王家满月酒") != null && texts(find(list, "J45 王家满月酒")).contains("-350"));
        assertTrue(texts(find(list, "J45 王家满月酒")).contains(day));

        ApplyTallyBookActivity again = openEntry(book, "J45 王家满月酒");
        // On the third opening the photo area must be visible, which shows the photo added in the
        // edit was saved.
        assertEquals(View.VISIBLE, again.findViewById(R.id.see_pic_ll).getVisibility());
        again.findViewById(R.id.del).performClick();
        waitFor(again::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> find(list, "J45 王家满月酒") == null);
    }

    /**
     * Opens the book while calls fail, then recovers. After a failed load-more, dragging up must
     * still bring the eleventh entry.
     */
    @Test
    public void tallyBookOutlivesAnErrorStatusAndKeepsItsPageAfterAFailedLoadMore() throws Exception {
        String token = token("13900001108");
        // Eleven entries span two pages, with ten on the first, as the wait for 10 items below
        // expects.
        for (int i = 1; i <= 11; i++) {
            HttpUtils.getInstance().addAccount(token, "结婚", "收入", "100", "2026-05-02", "J44 第" + i + "笔", null).execute();
        }
        MainActivity main = startLoggedIn("13900001108");
        // The module Intent is taken before the server is switched off, so only the book's own
        // loads meet the failing server.
        Intent intent = tapModule(main, "记人情");
        System.setProperty(HttpUtils.SERVER_SETTING, server + "gone/");
        TallyBookActivity book = open(TallyBookActivity.class, intent);
        SmartRefreshLayout refresh = book.findViewById(R.id.refresh_layout);
        // A refresh is started while calls still fail; afterwards the spend filter must still be
        // enabled.
        waitFor(refresh::autoRefresh);
        assertTrue(book.findViewById(R.id.rb_spend).isEnabled());
        System.setProperty(HttpUtils.SERVER_SETTING, server);
        RecyclerView list = book.findViewById(R.id.tally_book_rv);
        // With the server back, the list must reach the first page of ten.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        // After the load-more that fails, the count must go from 10 to 11 on a later drag, so the
        // failure did not skip the second page.
        failedLoadMore(list);
        waitFor(() -> {
            // The drag is repeated on each check until the eleventh entry appears.
            dragUp(refresh);
            return list.getAdapter().getItemCount() == 11;
        });
    }

    /**
     * Checks a single divider on the units and records lists, and a network-error toast when a
     * refresh fails. A drag up once the server is back must end with the nothing-more toast.
     */
    @Test
    public void cadreRecordsKeepTheirPageAfterAFailedRefreshAndListsOneDivider() throws Exception {
        MainActivity main = start("13900001103");
        HelpPoolActivity hub = open(HelpPoolActivity.class, tapModule(main, "精准扶贫"));
        PoolShowNuitActivity units = open(PoolShowNuitActivity.class, entry(hub, R.id.tv_pool_unit));
        tap(units.findViewById(R.id.rv_view), "贡江镇扶贫工作站");
        // The decoration count is read after the unit row was found, so the list has loaded once
        // by then.
        assertEquals(1, ((RecyclerView) units.findViewById(R.id.rv_view)).getItemDecorationCount());
        HelpPoolNuitPeopleActicity cadres = open(HelpPoolNuitPeopleActicity.class, shadowOf(units).getNextStartedActivity());
        tap(cadres.findViewById(R.id.rv_view), "刘芳");
        HelpPoolPeopleDynamicActicity records = open(HelpPoolPeopleDynamicActicity.class, shadowOf(cadres).getNextStartedActivity());
        RecyclerView list = records.findViewById(R.id.rv_view);
        waitFor(() -> find(list, SEED_RECORD) != null);
        assertEquals(1, list.getItemDecorationCount());

        // The refresh runs while calls fail and must toast a network error.
        System.setProperty(HttpUtils.SERVER_SETTING, server + "gone/");
        ((SmartRefreshLayout) records.findViewById(R.id.refresh_layout)).autoRefresh();
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // The property is restored before the drag, so only the refresh meets the failing server.
        System.setProperty(HttpUtils.SERVER_SETTING, server);
        dragUp(records.findViewById(R.id.refresh_layout));
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Runs the failure paths in one go. An undecodable photo fails compression. Then, with the
     * server gone, the photo upload, the help post, the delete and a new entry's save each fail
     * without closing any screen.
     */
    @Test
    public void tallyEntryAndHelpRecordSurviveFailedPhotoAndServerError() throws Exception {
        HttpUtils.getInstance().addAccount(token("13800000009"), "白事", "支出", "200", "2026-08-10", "J76 李伯白事", null).execute();
        MainActivity main = startLoggedIn("13800000009");
        TallyBookActivity book = open(TallyBookActivity.class, tapModule(main, "记人情"));
        waitFor(() -> find(book.findViewById(R.id.tally_book_rv), "J76 李伯白事") != null);
        ApplyTallyBookActivity edit = openEntry(book, "J76 李伯白事");
        pickPhoto(edit, edit.findViewById(R.id.apply_book_rv_pic), "j76.png");
        File photo = new File(edit.getFilesDir(), "j76.png");
        // The strict setting is applied before 200 KB of zero bytes overwrite the picked photo, so
        // compressing it fails.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a device cannot decode it either
        Files.write(photo.toPath(), new byte[200 * 1024]);
        edit.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> "图片压缩失败".equals(ShadowToast.getTextOfLatestToast()));
        // A valid PNG is written back, so the next save gets past compression and fails at the
        // upload instead.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        book.findViewById(R.id.iv_btn).performClick();
        ApplyTallyBookActivity add = open(ApplyTallyBookActivity.class, shadowOf(book).getNextStartedActivity());
        tap(add.findViewById(R.id.apply_book_rv_type), "满月");
        add.findViewById(R.id.apply_rb_spend).performClick();
        ((EditText) add.findViewById(R.id.apply_tally_book_free)).setText("100");
        ((EditText) add.findViewById(R.id.apply_tally_book_note)).setText("J76 刘家满月酒");
        // The help publisher is opened from the plus menu while the book and both editors stay
        // open, so each failure below hits a live screen.
        HelpPoolPublishActivity publish = open(HelpPoolPublishActivity.class, tapMenu(main, R.id.menu_help_pool));
        ((EditText) publish.findViewById(R.id.post_content)).setText("J42 走访塘背村，送去春耕化肥");
        pickPhoto(publish, publish.findViewById(R.id.rl_add), "j42.png");

        System.setProperty(HttpUtils.SERVER_SETTING, server + "gone/");
        edit.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        publish.findViewById(R.id.title_send).performClick();
        // The send button must be clickable again after the failed post, so the user can retry.
        waitFor(publish.findViewById(R.id.title_send)::isClickable);
        edit.findViewById(R.id.del).performClick();
        waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        // Toasts are reset so the second server-error wait cannot be met by the toast from the
        // delete.
        ShadowToast.reset();
        add.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        // No screen may close on any of these failures.
        assertFalse(edit.isFinishing() || add.isFinishing() || publish.isFinishing());
    }

    /**
     * Checks the directory's full list, the filter by class, a text search within it and the dial
     * Intent from a row's call button. An empty search must bring both clinics back.
     */
    @Test
    public void phoneDirectoryByClassSearchAndCall() throws Exception {
        MainActivity main = start("13900001106");
        ConvenientPhoneActivity phones = open(ConvenientPhoneActivity.class, tapModule(main, "便民电话"));
        RecyclerView list = phones.findViewById(R.id.rv_detail);
        waitFor(() -> find(list, "长征村村委会") != null);

        tap(phones.findViewById(R.id.rv_classify), "医疗卫生");
        // Choosing the medical class must drop the village committee and show the town clinic.
        waitFor(() -> find(list, "长征村村委会") == null && find(list, "贡江镇卫生院") != null);
        assertTrue(find(list, "长征村卫生室") != null);

        EditText search = phones.findViewById(R.id.et_search);
        search.setText("卫生室");
        phones.findViewById(R.id.tv_search).performClick();
        // Searching 卫生室 keeps the village clinic and drops the town clinic.
        waitFor(() -> find(list, "贡江镇卫生院") == null && find(list, "长征村卫生室") != null);

        find(list, "长征村卫生室").findViewById(R.id.item_cp_detail_call_phone).performClick();
        // The call button first shows a dialog; only its confirm button starts ACTION_DIAL with
        // the row's tel: URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Intent dial = shadowOf(phones).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000011", dial.getDataString());

        // Clearing the text and searching again must list both clinics once more.
        search.setText("");
        phones.findViewById(R.id.tv_search).performClick();
        waitFor(() -> find(list, "贡江镇卫生院") != null && find(list, "长征村卫生室") != null);
    }

    /**
     * Tapping a department must open its guide list, titled with that department. Tapping a guide
     * must open its detail with that guide's own date and page.
     */
    @Test
    public void proceduresOpenEachRowsOwnGuide() throws Exception {
        MainActivity main = start("13900001107");
        ConvenienceProcessActivity departments = open(ConvenienceProcessActivity.class, tapModule(main, "办事流程"));
        tap(departments.findViewById(R.id.con_pro_rv), "社保医保");
        ConvenienceProcessListActivity guides = open(ConvenienceProcessListActivity.class,
                shadowOf(departments).getNextStartedActivity());
        assertTrue(shows(guides, "社保医保"));
        tap(guides.findViewById(R.id.con_pro_list_rv), "医保异地就医备案");
        ConvenienceProcessDetailActivity detail = open(ConvenienceProcessDetailActivity.class,
                shadowOf(guides).getNextStartedActivity());
        assertEquals("2023-05-01", ((TextView) detail.findViewById(R.id.con_pro_time)).getText().toString());
        // The detail's page is read back from the data the WebView was given through
        // loadDataWithBaseURL.
        String page = shadowOf((WebView) detail.findViewById(R.id.con_pro_wv)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("国家医保服务平台App"));
        // The page must not hold another guide's text, so the detail shows the tapped row's guide.
        assertFalse(page.contains("城乡居民"));
    }

    // ---------------------------------------------------------------- steps

    /** A returning user of this phone whose account has chosen AREA. */
    private static MainActivity start(String phone) throws Exception {
        // The account is set up over HTTP first; the app is then started for the same phone.
        token(phone);
        return startLoggedIn(phone);
    }

    /** Logs this phone in, sets AREA as its area and returns its token. */
    private static String token(String phone) throws Exception {
        // Asking for a code makes the stub server hold one, which AppServer.lastCode reads back
        // for the login.
        HttpUtils.getInstance().sendLoginCode(phone).execute();
        String token = HttpUtils.getInstance().appLoginCode(phone, AppServer.lastCode(phone), "android")
                .blockingFirst().getObject().tokenId;
        // The area is submitted with the token from the login, so this call must come after
        // appLoginCode.
        HttpUtils.getInstance().submitCity(token, AREA, "江西省赣州市于都县贡江镇长征村").execute();
        return token;
    }

    /** Taps a view of the activity and returns the Intent it started. */
    private static Intent entry(Activity activity, int id) {
        // Pending main-looper work runs before the tap, so the screen has finished its queued
        // setup.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        // Only the Intent is returned; the started screen is not created here.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the tally entry of this memo and opens the editor it starts. */
    private static ApplyTallyBookActivity openEntry(TallyBookActivity book, String memo) {
        // A memo not in the list makes find return null, and performClick then throws a
        // NullPointerException.
        find(book.findViewById(R.id.tally_book_rv), memo).performClick();
        return open(ApplyTallyBookActivity.class, shadowOf(book).getNextStartedActivity());
    }

    /** Picks March of this year in the date picker and returns the date it shows. */
    private static String pickMarch(ApplyTallyBookActivity apply) {
        apply.findViewById(R.id.apply_tally_book_select_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second NumberPicker in depth-first order is the month. Its listener is called
        // directly, because NumberPicker.setValue does not notify it.
        NumberPicker month = pickers(dialog.getWindow().getDecorView(), new ArrayList<>()).get(1);
        // Passes the current value as the old value and 3 as the new one, as a scroll to March
        // would.
        shadowOf(month).getOnValueChangeListener().onValueChange(month, month.getValue(), 3);
        // The dialog's submit button is found by its tag.
        dialog.getWindow().getDecorView().findViewWithTag("submit").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text is today with the month set to 3, in yyyy-MM-dd form; March has 31
        // days, so withMonth never shifts the day.
        String day = LocalDate.now().withMonth(3).toString();
        assertEquals(day, ((TextView) apply.findViewById(R.id.apply_tally_book_select_time)).getText().toString());
        return day;
    }

    /**
     * Collects NumberPickers depth-first into out and returns the same list; a picker's own
     * children are not searched.
     */
    private static ArrayList<NumberPicker> pickers(View view, ArrayList<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Taps the add tile of the photo grid and hands back a new PNG as the picker's result. */
    private static void pickPhoto(Activity activity, RecyclerView grid, String name) throws Exception {
        // The file goes in the activity's files directory, where the app can read it for
        // compression and upload.
        File png = new File(activity.getFilesDir(), name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // The add tile is the grid's last child, so the test waits until the grid has laid out at
        // least one child.
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.photo).performClick();
        // The picker was started for a result, and this same Intent is answered so the request
        // code matches.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        photos.add(png.getAbsolutePath());
        // SELECTED_PHOTOS carries the list of absolute paths back with RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
    }

    /** Scrolls the list from its top until an item shows text; that item, or null. */
    private static View reveal(RecyclerView list, String text) {
        // A large negative scroll brings the list back to its top from any position.
        list.scrollBy(0, -100000);
        while (find(list, text) == null && list.canScrollVertically(1)) {
            // Each step moves half the list's height, so views on consecutive checks overlap and
            // no item is skipped.
            list.scrollBy(0, list.getHeight() / 2);
        }
        // Returns null once the end is reached without a match.
        return find(list, text);
    }

}
