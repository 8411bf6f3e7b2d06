/*
 * Drives the carpool, second-hand goods and nearby-shop screens under Robolectric against the
 * app's server, one test per user job. Every test starts the app logged in for its own phone
 * number in AREA, where no seeded record lives. Many then seed records through HttpUtils calls run
 * synchronously with execute(). From there the test opens each next screen from the intent the
 * previous one started, and asserts on shown texts, toasts, dialogs and started intents. Several
 * tests point HttpUtils.SERVER_SETTING at a path that answers an error status, at a closed
 * loopback port, or through gate, so that answers or failures land on live or destroyed screens.
 * The private steps at the end fill forms, work picker dialogs and drop-down menus, and hand back
 * results of activities started for a result.
 */
package com.obnoren.countrysidecommunity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnoren.countrysidecommunity.activity.ApplyCarOwnerActivity;
import com.obnoren.countrysidecommunity.activity.ApplyCarpoolSelectActivity;
import com.obnoren.countrysidecommunity.activity.ApplyPassengerActivity;
import com.obnoren.countrysidecommunity.activity.ApplyShopActivity;
import com.obnoren.countrysidecommunity.activity.CarpoolingActivity;
import com.obnoren.countrysidecommunity.activity.CarpoolingNoteActivity;
import com.obnoren.countrysidecommunity.activity.MainActivity;
import com.obnoren.countrysidecommunity.activity.PersonalHomeActivity;
import com.obnoren.countrysidecommunity.activity.PublishActivity;
import com.obnoren.countrysidecommunity.activity.PublishCarActivity;
import com.obnoren.countrysidecommunity.activity.SecondHandGoodsActivity;
import com.obnoren.countrysidecommunity.activity.SecondHandsActivity;
import com.obnoren.countrysidecommunity.activity.SelectionSortActivity;
import com.obnoren.countrysidecommunity.activity.ShoppingActivity;
import com.obnoren.countrysidecommunity.activity.ShoppingGroupActivity;
import com.obnoren.countrysidecommunity.activity.ShowImageActivity;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.Date;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static com.obnoren.countrysidecommunity.JobTest.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 24-32: carpool, second-hand market and nearby shops. */
public class CarpoolMarketShopsTest extends JobTest {

    /** 于都县罗坳镇步前村: no seeded record lives there. */
    private static final String AREA = "360731101001";
    /**
     * The full written name of the village whose code is AREA; the two always go to start
     * together.
     */
    private static final String AREA_NAME = "江西省赣州市于都县罗坳镇步前村";
    /** 于都县罗坳镇罗江村: same township, another village. */
    private static final String NEIGHBOUR = "360731101002";

    /**
     * Seeds one owner ride in AREA and finds it in the owners tab with its seat count. Then it
     * dials the driver through the confirm dialog, checks that the passengers tab leaves the ride
     * out, and checks that the publish button leads to PublishCarActivity.
     */
    @Test
    public void ridesByTypeCallDriverAndPublishButton() throws Exception {
        MainActivity main = start("13900000901", AREA, AREA_NAME);
        // The ride is posted with type 车主 before the carpool screen opens, so the owners list's
        // first load can already hold it.
        HttpUtils.getInstance().addCarRent(App.tokenId, "J24 步前村", "赣州市", "2030-05-01 07:30:00", "4座", "轿车",
                "", "", "", "王师傅", "13900000901", "车主", AREA).execute();
        CarpoolingActivity carpool = open(CarpoolingActivity.class, tapModule(main, "顺风车"));
        View owners = fragment(carpool, 0);
        // The list fills from answers on other threads, so the test waits for the row and then
        // looks it up again, since the lambda yields only a boolean.
        waitFor(() -> find(owners.findViewById(R.id.carpool_rv), "J24 步前村") != null);
        View ride = find(owners.findViewById(R.id.carpool_rv), "J24 步前村");
        // The seat text handed to addCarRent must show among the row's texts.
        assertTrue(texts(ride).contains("4座"));

        click(ride.findViewById(R.id.item_carpool_call));
        // Calling goes through a confirmation dialog; the dial intent is started only from its
        // confirm button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        Intent dial = shadowOf(carpool).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the driver's number filled in; it does
        // not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000901", dial.getDataString());

        // Tapping the tab labelled 乘客 switches the pager to the passengers fragment at index 1.
        click(find(carpool.findViewById(R.id.tab_layout), "乘客"));
        RecyclerView passengers = fragment(carpool, 1).findViewById(R.id.carpool_rv);
        // Once the adapter is set, the passengers list has had its answer, so the absence check
        // below means something.
        waitFor(() -> passengers.getAdapter() != null);
        assertNull(find(passengers, "J24 步前村"));

        // The publish button lives on the owners fragment.
        click(owners.findViewById(R.id.iv_btn));
        assertEquals(PublishCarActivity.class.getName(), shadowOf(carpool).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Submits the ride form empty, then without a phone, checking each time the toast for the
     * first missing field. The full form finishes PublishCarActivity, and after a refresh the ride
     * shows in the owners list with its SUV model.
     */
    @Test
    public void publishRideRefusesMissingFieldsThenListsIt() throws Exception {
        MainActivity main = start("13900000902", AREA, AREA_NAME);
        // A controller is kept, rather than an activity from open, so the list can be stopped
        // while the form is on top and restarted after it closes, as on a back stack.
        ActivityController<CarpoolingActivity> carpool = Robolectric.buildActivity(CarpoolingActivity.class,
                tapModule(main, "顺风车")).setup();
        View owners = fragment(carpool.get(), 0);
        click(owners.findViewById(R.id.iv_btn));
        Intent next = shadowOf(carpool.get()).getNextStartedActivity();
        // Stopping the list before opening the form mirrors a real user: the list waits stopped
        // behind the form.
        carpool.pause().stop();
        PublishCarActivity publish = open(PublishCarActivity.class, next);
        View form = fragment(publish, 0);
        click(form.findViewById(R.id.tv_comit));
        // With every field empty, the first check to fail is the origin, so its toast is the
        // latest.
        assertEquals("请输入出发地点", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.car_owner_origin)).setText("J25 罗江村");
        ((EditText) form.findViewById(R.id.car_owner_destination)).setText("赣州火车站");
        click(form.findViewById(R.id.car_owner_time));
        // With no option named, pick just confirms the time picker's preset value.
        pick();
        // The model and seat radio buttons; the label SUV is what the list row must show at the
        // end.
        click(form.findViewById(R.id.rb_suv));
        click(form.findViewById(R.id.rb_3));
        ((EditText) form.findViewById(R.id.car_owner_remarks)).setText("可带行李");
        ((EditText) form.findViewById(R.id.car_owner_name)).setText("刘师傅");
        click(form.findViewById(R.id.tv_comit));
        // All fields but the phone are filled now, so the phone's toast is the one shown.
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.car_owner_tel)).setText("13900000902");
        click(form.findViewById(R.id.tv_comit));
        // A successful post finishes the form, which is the test's sign that the server took the
        // ride.
        waitFor(publish::isFinishing);

        // The list's last refresh ends half a second after its answer; the user spent longer on the form.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Restart and resume bring the stopped list back to the front, as happens when the form
        // closes.
        carpool.restart().resume();
        ((SmartRefreshLayout) owners.findViewById(R.id.refresh_layout)).autoRefresh();
        // The refreshed owners list must now show the new ride.
        waitFor(() -> find(owners.findViewById(R.id.carpool_rv), "J25 罗江村") != null);
        assertTrue(texts(find(owners.findViewById(R.id.carpool_rv), "J25 罗江村")).contains("SUV"));
    }

    /**
     * Applies once as owner and once as passenger from the carpool menu, each with a note written
     * in CarpoolingNoteActivity. Both rides then show in their own tab with the model or passenger
     * count chosen.
     */
    @Test
    public void applyAsOwnerAndAsPassengerWithNote() throws Exception {
        MainActivity main = start("13900000903", AREA, AREA_NAME);
        ApplyCarpoolSelectActivity select = open(ApplyCarpoolSelectActivity.class, tapMenu(main, R.id.menu_carpool));
        // The select screen lists the two roles as rows; tapping the owner row starts the owner
        // form with the extra type set to 车主.
        tap(select.getWindow().getDecorView(), R.id.rental_house_rv, "我是车主");
        Intent ownerIntent = shadowOf(select).getNextStartedActivity();
        assertEquals("车主", ownerIntent.getStringExtra("type"));
        ApplyCarOwnerActivity owner = open(ApplyCarOwnerActivity.class, ownerIntent);
        ((EditText) owner.findViewById(R.id.car_owner_origin)).setText("J26 步前村");
        ((EditText) owner.findViewById(R.id.car_owner_destination)).setText("罗坳镇");
        click(owner.findViewById(R.id.car_owner_time));
        // Confirms the time picker's preset value.
        pick();
        click(owner.findViewById(R.id.car_owner_seat));
        // Checks 3座 in the seat picker, then confirms; the model picker below works the same way
        // with MPV.
        pick("3座");
        click(owner.findViewById(R.id.car_owner_models));
        pick("MPV");
        ((EditText) owner.findViewById(R.id.car_owner_way_name)).setText("陈师傅");
        ((EditText) owner.findViewById(R.id.car_owner_way_phone)).setText("13900000903");
        // The note is written on its own screen started for a result; once note hands the result
        // back, the form must show the note text.
        note(owner, R.id.car_owner_way_note, "J26 早上出发");
        assertTrue(shows(owner, "J26 早上出发"));
        click(owner.findViewById(R.id.car_owner_apply));
        // Applying finishes the owner form, while the select screen stays and is used again below.
        waitFor(owner::isFinishing);

        tap(select.getWindow().getDecorView(), R.id.rental_house_rv, "我是乘客");
        // The passenger form comes from the same select screen's next started intent.
        ApplyPassengerActivity passenger = open(ApplyPassengerActivity.class, shadowOf(select).getNextStartedActivity());
        ((EditText) passenger.findViewById(R.id.passenger_origin)).setText("J26 乘客 步前村");
        ((EditText) passenger.findViewById(R.id.passenger_destination)).setText("于都县医院");
        click(passenger.findViewById(R.id.passenger_time));
        pick();
        click(passenger.findViewById(R.id.passenger_seat));
        // The passenger count 2人 is what the passengers row is checked for later.
        pick("2人");
        ((EditText) passenger.findViewById(R.id.passenger_name)).setText("陈大娘");
        ((EditText) passenger.findViewById(R.id.passenger_phone)).setText("13900000903");
        note(passenger, R.id.passenger_note, "J26 带一篮鸡蛋");
        click(passenger.findViewById(R.id.passenger_apply));
        waitFor(passenger::isFinishing);

        // A fresh carpool screen loads both lists after both applications have gone through.
        CarpoolingActivity carpool = open(CarpoolingActivity.class, tapModule(main, "顺风车"));
        View owners = fragment(carpool, 0);
        waitFor(() -> find(owners.findViewById(R.id.carpool_rv), "J26 步前村") != null);
        // The owner ride carries the model picked in the form.
        assertTrue(texts(find(owners.findViewById(R.id.carpool_rv), "J26 步前村")).contains("MPV"));
        click(find(carpool.findViewById(R.id.tab_layout), "乘客"));
        View passengers = fragment(carpool, 1);
        // The passenger ride is looked up in fragment 1 after switching tabs.
        waitFor(() -> find(passengers.findViewById(R.id.carpool_rv), "J26 乘客 步前村") != null);
        assertTrue(texts(find(passengers.findViewById(R.id.carpool_rv), "J26 乘客 步前村")).contains("2人"));
    }

    /** Each tab keeps its ride type when the system recreates the screen; an error status, or an answer or failure after the screen is gone, crashes no screen. */
    @Test
    public void ridesKeepTheirTypeWhenRecreatedAndBearErrors() throws Exception {
        // Seeds one owner ride and one passenger ride in the same area, so a tab that lost its
        // type on recreate would show the wrong one.
        MainActivity main = start("13900000911", AREA, AREA_NAME);
        HttpUtils.getInstance().addCarRent(App.tokenId, "J24 车主", "赣州市", "2030-05-01 07:30:00", "4座", "轿车",
                "", "", "", "王师傅", "13900000911", "车主", AREA).execute();
        HttpUtils.getInstance().addCarRent(App.tokenId, "J24 乘客", "赣州市", "2030-05-01 07:30:00", "1人", "",
                "", "", "", "王大娘", "13900000911", "乘客", AREA).execute();
        Intent rides = tapModule(main, "顺风车");
        // recreate() rebuilds the activity as the system does after a configuration change; the
        // owners tab must still show only the 车主 ride.
        CarpoolingActivity carpool = Robolectric.buildActivity(CarpoolingActivity.class, rides).setup().recreate().get();
        View owners = fragment(carpool, 0);
        waitFor(() -> find(owners.findViewById(R.id.carpool_rv), "J24 车主") != null);
        // The passenger ride from the same area must stay out of the owners tab.
        assertNull(find(owners.findViewById(R.id.carpool_rv), "J24 乘客"));
        click(owners.findViewById(R.id.iv_btn));
        ActivityController<PublishCarActivity> publish = Robolectric.buildActivity(PublishCarActivity.class,
                shadowOf(carpool).getNextStartedActivity()).setup().recreate();
        View form = fragment(publish.get(), 0);
        ((EditText) form.findViewById(R.id.car_owner_origin)).setText("J24 东门");
        ((EditText) form.findViewById(R.id.car_owner_destination)).setText("赣州火车站");
        click(form.findViewById(R.id.car_owner_time));
        pick();
        ((EditText) form.findViewById(R.id.car_owner_name)).setText("刘师傅");
        ((EditText) form.findViewById(R.id.car_owner_tel)).setText("13900000911");

        // Loads from this carpool screen get an error status back; opening it must not crash.
        System.setProperty(HttpUtils.SERVER_SETTING, server + "gone/");
        open(CarpoolingActivity.class, rides);
        // The latch goes to gate with the server address and is counted down only after the
        // screens below are destroyed, so calls gated on it finish after those screens are gone.
        CountDownLatch open = new CountDownLatch(1);
        System.setProperty(HttpUtils.SERVER_SETTING, gate(open, server));
        // The submit starts here while the form still lives; the form is destroyed on the next
        // line with its call still held on the latch.
        form.findViewById(R.id.tv_comit).performClick();
        publish.pause().stop().destroy();
        // A carpool screen opened and destroyed at once leaves its list loads outstanding behind
        // the same gate.
        Robolectric.buildActivity(CarpoolingActivity.class, rides).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Port 1 on loopback is closed, so these loads end in a connection failure instead of an
        // answer, again after their screen is destroyed.
        System.setProperty(HttpUtils.SERVER_SETTING, gate(open, "http://127.0.0.1:1/liveCommunity/"));
        Robolectric.buildActivity(CarpoolingActivity.class, rides).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Lets every held call go on; their answers and failures now reach screens that no longer
        // exist.
        open.countDown();
        // There is no assertion after this: the test fails only if one of those late deliveries
        // throws.
        settle();
    }

    /** The village has no goods and no shops: the empty answer comes after the user left each list. */
    @Test
    public void emptyGoodsAndShopsAnswerAfterTheUserLeft() throws Exception {
        // Each list switches its scope to 本村(社区), which starts a reload for a village with no
        // goods or shops. Destroying the screen right after leaves that empty answer to arrive
        // late.
        MainActivity main = start("13900000912", AREA, AREA_NAME);
        ActivityController<SecondHandsActivity> goods = Robolectric.buildActivity(SecondHandsActivity.class, tapModule(main, "二手市场")).setup();
        fragment(goods.get(), 0);
        choose(goods.get(), "本县(市)", "本村(社区)");
        goods.pause().stop().destroy();
        // The shops screen takes the same path with its own scope menu.
        ActivityController<ShoppingGroupActivity> shops = Robolectric.buildActivity(ShoppingGroupActivity.class, tapModule(main, "周边商家")).setup();
        fragment(shops.get(), 0);
        choose(shops.get(), "本县(市)", "本村(社区)");
        shops.pause().stop().destroy();
        settle();
    }

    /**
     * Filters goods by category and by scope through the drop-down menu. It then checks that
     * tapping the row opens the goods detail and tapping the seller's head opens the seller's
     * personal page.
     */
    @Test
    public void goodsFilterByCategoryAndScopeOpenItemAndSeller() throws Exception {
        MainActivity main = start("13900000904", AREA, AREA_NAME);
        // The goods are in category 农机农具 and in AREA, so they show under both the category tab's
        // current label and the village scope.
        HttpUtils.getInstance().submitForsale(App.tokenId, "农机农具", "13900000904", 300, 900, "旧打谷机",
                "J27 步前村旧打谷机", AREA, "步前村", "", "", "seed/goods/1a.png").execute();
        SecondHandsActivity goods = open(SecondHandsActivity.class, tapModule(main, "二手市场"));
        View list = fragment(goods, 0).findViewById(R.id.rv_table);
        waitFor(() -> find(list, "J27 步前村旧打谷机") != null);

        // Switching the category tab from 农机农具 to 家用电器 must show a seeded appliance and drop the
        // J27 goods.
        choose(goods, "农机农具", "家用电器");
        waitFor(() -> find(list, "家里换了大冰箱，旧的制冷正常，自提。") != null && find(list, "J27 步前村旧打谷机") == null);
        choose(goods, "家用电器", "农机农具");
        // Back on 农机农具, both J27 and a seeded machine from elsewhere show, since the scope tab
        // still reads 本县(市).
        waitFor(() -> find(list, "J27 步前村旧打谷机") != null && find(list, "去年买的微耕机，用了一季，动力足，带旋耕刀。") != null);
        choose(goods, "本县(市)", "本村(社区)");
        // Narrowing the scope to the village drops the machine from outside AREA and keeps J27.
        waitFor(() -> find(list, "去年买的微耕机，用了一季，动力足，带旋耕刀。") == null && find(list, "J27 步前村旧打谷机") != null);
        View item = find(list, "J27 步前村旧打谷机");

        click(item);
        Intent detail = shadowOf(goods).getNextStartedActivity();
        assertEquals(SecondHandGoodsActivity.class.getName(), detail.getComponent().getClassName());
        // The seller is the logged-in user, whose numeric nId reaches the personal page as the
        // string extra userId.
        click(item.findViewById(R.id.iv_head));
        Intent home = shadowOf(goods).getNextStartedActivity();
        assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(String.valueOf(App.loginBean.nId), home.getStringExtra("userId"));
    }

    /**
     * Seeds goods with two pictures and checks the detail's texts, its picture pager, the image
     * viewer it opens, and the call dialog.
     */
    @Test
    public void goodsDetailShowsPriceTextPicturesAndCallsSeller() throws Exception {
        MainActivity main = start("13900000905", AREA, AREA_NAME);
        HttpUtils.getInstance().submitForsale(App.tokenId, "家具家居", "13900000905", 350, 1200, "J28 实木八仙桌",
                "J28 老樟木八仙桌，配四条长凳", AREA, "步前村三组", "", "", "seed/goods/1a.png,seed/goods/1b.png").execute();
        SecondHandsActivity goods = open(SecondHandsActivity.class, tapModule(main, "二手市场"));
        tap(fragment(goods, 0), R.id.rv_table, "J28 老樟木八仙桌，配四条长凳");
        SecondHandGoodsActivity detail = open(SecondHandGoodsActivity.class, shadowOf(goods).getNextStartedActivity());
        assertTrue(shows(detail, "J28 实木八仙桌"));
        // The price 350 passed to submitForsale shows as ￥350.0, one decimal place.
        assertTrue(shows(detail, "￥350.0"));
        assertTrue(shows(detail, "步前村三组"));
        assertTrue(shows(detail, "用户0905"));

        // The banner's ViewPager is found by type; its two pages match the two comma-separated
        // picture paths seeded above.
        ViewPager pages = first(detail.findViewById(R.id.banner), ViewPager.class, view -> true);
        assertEquals(2, pages.getAdapter().getCount());
        // Pages become child views only after layout, so the test waits before tapping the first.
        waitFor(() -> pages.getChildCount() > 0);
        click(pages.getChildAt(0));
        Intent image = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), image.getComponent().getClassName());
        // The image viewer gets both picture URLs, not just the tapped one.
        assertEquals(2, image.getStringArrayExtra("imageUrls").length);

        click(detail.findViewById(R.id.tv_call));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        assertEquals("tel:13900000905", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    /**
     * Publishes goods with a category and one picked photo, and waits for the success toast. A
     * fresh list then shows the new row with a single picture.
     */
    @Test
    public void publishGoodsWithCategoryAndPhotoThenListed() throws Exception {
        MainActivity main = start("13900000906", AREA, AREA_NAME);
        SecondHandsActivity goods = open(SecondHandsActivity.class, tapModule(main, "二手市场"));
        click(fragment(goods, 0).findViewById(R.id.iv_btn));
        PublishActivity publish = open(PublishActivity.class, shadowOf(goods).getNextStartedActivity());
        // fill enters the description minus its first four characters as the goods name, here
        // 九成新电饭煲, and the whole text as the description; the list row is found by that full text.
        fill(publish, "J29 九成新电饭煲", "13900000906");
        chooseCategory(publish, "家用电器");
        // The single photo picked here matches the single picture asserted on the row.
        pickPhoto(publish, R.id.rl_add, "j29.png");
        click(publish.findViewById(R.id.btn_publish));
        // The server call runs off the main thread, so the test waits for the success toast before
        // checking that the form finished.
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(publish.isFinishing());

        SecondHandsActivity again = open(SecondHandsActivity.class, tapModule(main, "二手市场"));
        View list = fragment(again, 0).findViewById(R.id.rv_table);
        waitFor(() -> find(list, "J29 九成新电饭煲") != null);
        RecyclerView pictures = find(list, "J29 九成新电饭煲").findViewById(R.id.rv_img);
        assertEquals(1, pictures.getAdapter().getItemCount());
    }

    /**
     * A phone number that is too short is refused on the spot. After the session is logged out on
     * the server, the same submit is refused with the login-expired toast, and the button is left
     * usable.
     */
    @Test
    public void publishGoodsRefusesBadPhoneAndRecoversFromServerError() throws Exception {
        MainActivity main = start("13900000907", AREA, AREA_NAME);
        PublishActivity publish = open(PublishActivity.class, tapMenu(main, R.id.menu_goods));
        // Seven digits fail the phone check, whose toast is asserted after the first click.
        fill(publish, "J29 旧锄头", "1390000");
        chooseCategory(publish, "农机农具");
        View button = publish.findViewById(R.id.btn_publish);
        click(button);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.edt_tel)).setText("13900000907");
        // Logging the token out through the API makes the next submit come back as an expired
        // login while the form still holds the old token.
        HttpUtils.getInstance().appLogout(App.tokenId).execute();
        click(button);
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The button stays clickable and the form stays open, so the user can retry.
        assertTrue(button.isClickable());
        assertFalse(publish.isFinishing());
    }

    /**
     * Seeds one shop in AREA and one in the neighbouring village. It narrows the scope from county
     * to township to village, then switches the shop type, checking each time which shops stay.
     */
    @Test
    public void shopsByScopeAndType() throws Exception {
        MainActivity main = start("13900000908", AREA, AREA_NAME);
        HttpUtils.getInstance().subMitStore(App.tokenId, AREA, "餐饮美食", "seed/store/1a.png", "J30 步前村米粉店",
                "早餐米粉", "06: 00 - 13: 00", "步前村路口", "13900000908", 0, 0).execute();
        HttpUtils.getInstance().subMitStore(App.tokenId, NEIGHBOUR, "餐饮美食", "seed/store/1a.png", "J30 罗江村小吃店",
                "油炸果子", "08: 00 - 20: 00", "罗江村桥头", "13900000908", 0, 0).execute();
        ShoppingGroupActivity shops = open(ShoppingGroupActivity.class, tapModule(main, "周边商家"));
        View list = fragment(shops, 0).findViewById(R.id.rv_table);
        // At county scope the list holds both new shops and the seed shop 长征村农家乐 from another
        // township.
        waitFor(() -> find(list, "J30 步前村米粉店") != null && find(list, "J30 罗江村小吃店") != null
                && find(list, "长征村农家乐") != null);

        // Township scope drops the shop outside 罗坳镇 and keeps both new shops, since NEIGHBOUR lies
        // in the same township.
        choose(shops, "本县(市)", "本乡镇(街道)");
        waitFor(() -> find(list, "长征村农家乐") == null
                && find(list, "J30 步前村米粉店") != null && find(list, "J30 罗江村小吃店") != null);
        // Village scope keeps only the AREA shop of the two.
        choose(shops, "本乡镇(街道)", "本村(社区)");
        waitFor(() -> find(list, "J30 罗江村小吃店") == null && find(list, "J30 步前村米粉店") != null);

        // Back at county scope, the type switch from 餐饮美食 to 超市便利 must bring in a seeded
        // supermarket and drop the food shop.
        choose(shops, "本村(社区)", "本县(市)");
        waitFor(() -> find(list, "长征村农家乐") != null);
        choose(shops, "餐饮美食", "超市便利");
        waitFor(() -> find(list, "长征村便民超市") != null && find(list, "J30 步前村米粉店") == null);
    }

    /**
     * The shops screen and the goods category screen are opened while the server path answers an
     * error status; they must not crash, and settle runs the late answers.
     */
    @Test
    public void shopsAndGoodsCategoriesOutliveAnErrorStatus() throws Exception {
        MainActivity main = start("13900000911", AREA, AREA_NAME);
        Intent shops = tapModule(main, "周边商家");
        PublishActivity publish = open(PublishActivity.class, tapMenu(main, R.id.menu_goods));
        click(publish.findViewById(R.id.choiceclass));
        // The category intent is taken while the server still answers, so it can be opened after
        // the path changes.
        Intent sort = shadowOf(publish).getNextStartedActivityForResult().intent;
        System.setProperty(HttpUtils.SERVER_SETTING, server + "gone/");
        open(ShoppingGroupActivity.class, shops);
        open(SelectionSortActivity.class, sort);
        settle();
    }

    /**
     * Opens a seed shop's detail and checks its hours, its two banner pictures and the call
     * dialog. It then scrolls the page to the comments and leaves by the top bar's back button.
     */
    @Test
    public void shopDetailShowsPicturesAndCommentsAndCalls() throws Exception {
        MainActivity main = start("13900000909", AREA, AREA_NAME);
        ShoppingGroupActivity shops = open(ShoppingGroupActivity.class, tapModule(main, "周边商家"));
        tap(fragment(shops, 0), R.id.rv_table, "长征村农家乐");
        ShoppingActivity shop = open(ShoppingActivity.class, shadowOf(shops).getNextStartedActivity());
        assertTrue(shows(shop, "长征村农家乐"));
        // The hours are matched with their spacing exactly as stored.
        assertTrue(shows(shop, "10: 00 - 21: 00"));
        assertEquals(2, first(shop.findViewById(R.id.banner), ViewPager.class, view -> true).getAdapter().getCount());
        click(shop.findViewById(R.id.tv_tel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        assertEquals("tel:13800000002", shadowOf(shop).getNextStartedActivity().getDataString());

        RecyclerView page = shop.findViewById(R.id.rv_view);
        // The detail is one RecyclerView of three items; the comments sit in the third, which may
        // not be laid out until the list scrolls to position 2.
        waitFor(() -> page.getAdapter().getItemCount() == 3);
        page.scrollToPosition(2);
        waitFor(() -> shows(shop, "土鸡汤很鲜，价格实在。"));
        assertTrue(shows(shop, "办了孩子满月酒，菜量足，服务好。"));
        click(shop.findViewById(R.id.topbar_left));
        // The back button finishes the shop screen.
        assertTrue(shop.isFinishing());
    }

    /**
     * Submits the shop form empty, then without a photo, each refused by its toast. With a photo
     * it is accepted, and the shop then shows under type 维修服务 in a fresh list.
     */
    @Test
    public void openShopWithPhotoThenListed() throws Exception {
        MainActivity main = start("13900000910", AREA, AREA_NAME);
        ShoppingGroupActivity shops = open(ShoppingGroupActivity.class, tapModule(main, "周边商家"));
        click(fragment(shops, 0).findViewById(R.id.iv_btn));
        ApplyShopActivity apply = open(ApplyShopActivity.class, shadowOf(shops).getNextStartedActivity());
        click(apply.findViewById(R.id.btn_publish));
        // An empty form fails first on the shop name.
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());

        fillShop(apply, "J32 步前村修车铺", "13900000910");
        click(apply.findViewById(R.id.btn_publish));
        // fillShop fills everything but the photo, so the photo check is what fails.
        assertEquals("请至少选择一张店铺图片", ShadowToast.getTextOfLatestToast());
        pickPhoto(apply, R.id.shop_photo, "j32.png");
        click(apply.findViewById(R.id.btn_publish));
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        ShoppingGroupActivity again = open(ShoppingGroupActivity.class, tapModule(main, "周边商家"));
        View list = fragment(again, 0).findViewById(R.id.rv_table);
        // Waiting for the seed shop means the first load is in before the type tab is changed.
        waitFor(() -> find(list, "长征村农家乐") != null);
        choose(again, "餐饮美食", "维修服务");
        waitFor(() -> find(list, "J32 步前村修车铺") != null);
        // The row shows the type 维修服务 that fillShop picked.
        assertTrue(texts(find(list, "J32 步前村修车铺")).contains("维修服务"));
    }

    /**
     * A lone dot as the original price is refused on the spot. The form is then made to fail in
     * turn: refused upload, undecodable photo, error status, no server. Each time the button comes
     * back and the form stays open.
     */
    @Test
    public void publishGoodsRefusesBadPriceAndFailedPhotoOrServerLeavesItToRetry() throws Exception {
        MainActivity main = start("13900000911", AREA, AREA_NAME);
        PublishActivity publish = open(PublishActivity.class, tapMenu(main, R.id.menu_goods));
        fill(publish, "J46 旧水桶", "13900000911");
        chooseCategory(publish, "农机农具");
        View button = publish.findViewById(R.id.btn_publish);
        ((EditText) publish.findViewById(R.id.edt_oldpri)).setText(".");
        click(button);
        // A dot alone is no price, so the price check refuses it.
        assertEquals("请输入正确的商品原价", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.edt_oldpri)).setText("20");

        // Other bytes already stand under the photo's key, so the upload host refuses the photo.
        String upload = HttpUtils.getInstance().getUploadImagesTocken(App.tokenId).execute().body().token;
        // The key uses today's yyyyMMdd folder and the file name j46.png, the same key the form's
        // upload of the photo picked next will use.
        App.getInstance().getUploadManager().syncPut(new byte[]{1}, "/ueditor/jsp/upload/image/"
                + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/j46.png", upload, null);
        // pickPhoto returns the picked file, which the test rewrites below.
        File photo = pickPhoto(publish, R.id.rl_add, "j46.png");
        click(button);
        // No toast is asserted for the refused upload; the button turning clickable again marks
        // the end of the attempt.
        waitFor(button::isClickable);
        assertFalse(publish.isFinishing());

        ShadowBitmapFactory.setAllowInvalidImageData(false); // a device cannot decode it either
        // 200 × 1024 = 204800 zero bytes are no image, so compressing fails with 图片压缩失败.
        Files.write(photo.toPath(), new byte[200 * 1024]);
        click(button);
        waitFor(() -> "图片压缩失败".equals(ShadowToast.getTextOfLatestToast()) && button.isClickable());
        // An 8 by 8 RGB PNG written by ImageIO decodes again, so the later attempts get past
        // compression.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        // This attempt gets an error status from the server path.
        System.setProperty(HttpUtils.SERVER_SETTING, server + "gone/");
        click(button);
        waitFor(button::isClickable);
        // The closed port gives a connection failure, shown as the 网络连接异常 toast.
        System.setProperty(HttpUtils.SERVER_SETTING, "http://127.0.0.1:1/liveCommunity/");
        click(button);
        waitFor(() -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast()) && button.isClickable());
        assertFalse(publish.isFinishing());
    }

    /**
     * A shop form whose categories answered an error is left open. A second form is filled and
     * survives an undecodable photo and then a failed upload, each reported by its toast.
     */
    @Test
    public void openShopSurvivesServerErrorAndFailedPhoto() throws Exception {
        MainActivity main = start("13900000912", AREA, AREA_NAME);
        // Its shop categories answer 404; the steps below run the main looper past that answer.
        System.setProperty(HttpUtils.SERVER_SETTING, server + "gone/");
        // This first form's category load gets the error status; it is never filled.
        open(ApplyShopActivity.class, tapMenu(main, R.id.menu_shop));
        System.setProperty(HttpUtils.SERVER_SETTING, server);
        // With the server path restored, a second form loads its categories and is the one filled.
        ApplyShopActivity apply = open(ApplyShopActivity.class, tapMenu(main, R.id.menu_shop));
        fillShop(apply, "J33 步前村裁缝铺", "13900000912");
        File photo = pickPhoto(apply, R.id.shop_photo, "j33.png");
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a device cannot decode it either
        // The same undecodable 204800-byte file as in the goods test, giving 图片压缩失败.
        Files.write(photo.toPath(), new byte[200 * 1024]);
        click(apply.findViewById(R.id.btn_publish));
        waitFor(() -> "图片压缩失败".equals(ShadowToast.getTextOfLatestToast()));
        // A valid PNG passes compression, so with the error path set next, the upload step fails
        // with 图片上传失败.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        System.setProperty(HttpUtils.SERVER_SETTING, server + "gone/");
        click(apply.findViewById(R.id.btn_publish));
        waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------------------------------------------------------- steps

    /** Fills the shop form except its photos. */
    private static void fillShop(ApplyShopActivity apply, String name, String phone) {
        ((EditText) apply.findViewById(R.id.shop_name)).setText(name);
        // The type dialog may not open until the categories have loaded, so the tap is repeated
        // until a dialog is showing.
        waitFor(() -> {
            click(apply.findViewById(R.id.shop_class));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // Picks the type that openShopWithPhotoThenListed later looks for.
        pick("维修服务");
        click(apply.findViewById(R.id.shop_open_txt));
        // Confirms the opening-hours picker's preset value.
        pick();
        ((EditText) apply.findViewById(R.id.shop_address)).setText("步前村加油站旁");
        ((EditText) apply.findViewById(R.id.shop_tel)).setText(phone);
        ((EditText) apply.findViewById(R.id.shop_detail)).setText("补胎、换机油、修农用车");
    }

    /** In the open picker dialog, checks each option shown by this text, then taps "确定". */
    private static void pick(String... options) {
        // The latest dialog is taken to be the picker that the tap just before opened.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String option : options) {
            // named matches the whole visible text exactly, so 3座 does not match a longer label.
            click(named(dialog, option));
        }
        // The confirm control is found by its tag submit, not its text; with no options given,
        // this keeps the preset value.
        click(dialog.findViewWithTag("submit"));
    }

    /** The shown view below root that shows exactly this text. */
    private static View named(View root, String text) {
        // The view's text is compared in full with equals.
        return first(root, TextView.class, view -> view.getText().toString().equals(text));
    }

    /** Opens the drop-down tab now labelled tab and chooses option in its menu. */
    private static void choose(Activity activity, String tab, String option) {
        // Tab labels change after a choice or a load, so the search waits until a tab shows the
        // current label.
        View menu = activity.findViewById(R.id.dropDownMenu);
        waitFor(() -> named(menu, tab) != null);
        // The label is a child of the clickable tab, so its parent gets the click.
        click(((View) named(menu, tab).getParent()));
        // The first visible ListView under the menu is taken as the list of the menu just opened.
        ListView list = first(menu, ListView.class, view -> true);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared with equals against the option string, so the adapter items must
            // be plain strings.
            if (option.equals(list.getAdapter().getItem(i))) {
                // The position also serves as the item id, and a fresh row view is made for the
                // click.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // No matching item fails the test with the missing option's text.
        throw new AssertionError("no option " + option);
    }

    /** The first shown view below root, root included, of this type for which test holds; null if none. */
    private static <T extends View> T first(View root, Class<T> type, Predicate<T> test) {
        // A view that is not VISIBLE hides its whole subtree, so the search stops there.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The root is tested before its children, giving a depth-first search in child order.
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        // No match in this subtree.
        return null;
    }

    /** Taps the note field, writes the note in CarpoolingNoteActivity and hands its result back. */
    private static void note(Activity form, int field, String text) {
        // Tapping the note field starts the note screen for a result.
        click(form.findViewById(field));
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        // The note screen is built from the very intent the form started.
        CarpoolingNoteActivity note = open(CarpoolingNoteActivity.class, request.intent);
        ((EditText) note.findViewById(R.id.et_note)).setText(text);
        // Confirming sets the note screen's result code and intent.
        click(note.findViewById(R.id.btn_note_sure));
        // Robolectric does not carry the result between activities built apart, so it is handed to
        // the form by hand.
        shadowOf(form).receiveResult(request.intent, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
    }

    /** Fills the goods form except the category and photos. */
    private static void fill(PublishActivity publish, String describe, String phone) {
        ((EditText) publish.findViewById(R.id.goods_name)).setText(describe.substring(4));
        ((EditText) publish.findViewById(R.id.goods_comment)).setText(describe);
        ((EditText) publish.findViewById(R.id.edt_oldpri)).setText("260");
        ((EditText) publish.findViewById(R.id.edt_goodprice)).setText("80");
        ((EditText) publish.findViewById(R.id.edt_adress)).setText("步前村一组");
        ((EditText) publish.findViewById(R.id.edt_tel)).setText(phone);
    }

    /** Picks the goods category in SelectionSortActivity. */
    private static void chooseCategory(PublishActivity publish, String category) {
        // The category screen is started for a result, like the note screen.
        click(publish.findViewById(R.id.choiceclass));
        ShadowActivity.IntentForResult request = shadowOf(publish).getNextStartedActivityForResult();
        SelectionSortActivity sort = open(SelectionSortActivity.class, request.intent);
        // Tapping the row whose text is the category sets SelectionSortActivity's result.
        tap(sort.getWindow().getDecorView(), R.id.rv_view, category);
        // The result is delivered to the form by hand, as in note.
        shadowOf(publish).receiveResult(request.intent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        // The form must show the chosen category afterwards.
        assertTrue(shows(publish, category));
    }
}
