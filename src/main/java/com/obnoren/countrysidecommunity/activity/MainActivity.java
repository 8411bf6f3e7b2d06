/*
 * Runs the app's main screen: a bottom bar of tabs over a frame that shows one fragment at a time.
 * onCreate binds the views, styles the status bar, registers with EventBus, asks for location and
 * storage permissions, adds the home fragment, restores login from saved preferences and
 * highlights the first tab. Tab clicks and MainMessageEvent posts both go through showFragment,
 * which adds each fragment once and afterwards only hides and shows them, and through
 * initializeBottom, which recolours the bar. mResourceId keeps the selected tab so that repeat
 * taps are ignored. The message and mine tabs need App.loginState and otherwise open
 * LoginActivity, and the AMap location result is written into static fields of App.
 */
package com.obnoren.countrysidecommunity.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gyf.barlibrary.ImmersionBar;
import com.mob.MobSDK;
import com.mob.imsdk.model.IMUser;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.AppContext;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.CityBean;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.bean.UserInfo;
import com.obnoren.countrysidecommunity.bean.eventbusbean.MainMessageEvent;
import com.obnoren.countrysidecommunity.fragment.CityDialogFragment;
import com.obnoren.countrysidecommunity.fragment.HomeForumFragment;
import com.obnoren.countrysidecommunity.fragment.HomeFragment;
import com.obnoren.countrysidecommunity.fragment.LoginFragment;
import com.obnoren.countrysidecommunity.fragment.MenuDialogFragment;
import com.obnoren.countrysidecommunity.fragment.MessageFragment;
import com.obnoren.countrysidecommunity.fragment.MineFragment;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.SoftKeyboardUtil;
import com.obnoren.countrysidecommunity.utils.imutils.biz.UserManager;
import com.obnoren.countrysidecommunity.utils.preference.PreferencesUtil;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.confirm.ConfirmInterface;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the EasyPermissions callbacks so that results forwarded from
 * onRequestPermissionsResult reach onPermissionsGranted or onPermissionsDenied in this activity.
 */
public class MainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    //bottom的选项控件
    @BindView(R.id.bottom_one_layout)
    RelativeLayout bottomOneLayout;
    @BindView(R.id.bottom_one_text)
    TextView bottomOneText;
    @BindView(R.id.bottom_one_image)
    ImageView bottomOneImage;
    @BindView(R.id.bottom_two_layout)
    RelativeLayout bottomTwoLayout;
    @BindView(R.id.bottom_two_text)
    TextView bottomTwoText;
    @BindView(R.id.bottom_two_image)
    ImageView bottomTwoImage;
    @BindView(R.id.bottom_three_layout)
    RelativeLayout bottomThreeLayout;
    @BindView(R.id.bottom_three_text)
    TextView bottomThreeText;
    @BindView(R.id.bottom_three_image)
    ImageView bottomThreeImage;
    @BindView(R.id.bottom_four_image)
    ImageView bottomFourImage;
    @BindView(R.id.bottom_four_text)
    TextView bottomFourText;
    @BindView(R.id.bottom_four_layout)
    RelativeLayout bottomFourLayout;
    @BindView(R.id.bottom_mine_layout)
    RelativeLayout bottomMineLayout;
    @BindView(R.id.bottom_mine_text)
    TextView bottomMineText;
    @BindView(R.id.bottom_mine_image)
    ImageView bottomMineImage;
    //bottom所在的特殊布局
    @BindView(R.id.main_framelayout)
    FrameLayout mainFramelayout;           //框架布局
    /**
     * Bottom bar container; the soft keyboard listener set up in onCreate hides it while the
     * keyboard is open and shows it again afterwards.
     */
    @BindView(R.id.main_bottombar)
    LinearLayout mainBottombar;
    @BindView(R.id.rl_mainlayout)
    RelativeLayout rlMainlayout;
    //底部布局的Fragment的声明
    private HomeFragment mHomeFragment;                       //首页
    /**
     * Each fragment field stays null until showFragment first adds that fragment; hideFragment and
     * showFragment use the null check to tell created fragments from ones not yet added.
     */
    private HomeForumFragment mHomeForumFragment;             //论坛
    private MessageFragment mMessageFragment;                 //消息
    private LoginFragment mLoginFragment;                       //登录
    private MineFragment mMineFragment;                       //我的
    //声明数字常量
    final int ONE = 1;
    /**
     * These values pick a case in showFragment; THREE matches no case there, and the third tab
     * opens a menu dialog instead.
     */
    final int TWO = 2;
    final int THREE = 3;
    final int FOUR = 4;
    final int MINE = 5;
    final int LOGINNUM=6;
    /**
     * Created in getLoginState and used only to read the saved tokenId and vcAreaCode.
     */
    private PreferencesUtil preferencesUtil;
    //沉浸ImmersionBar类
    public ImmersionBar mImmersionBar;
    //纪录上次选中的控件id的变量
    private int mResourceId;
    private List<Fragment> addFragmentList;
    private List<CityBean.RowsBean> addTabList = new ArrayList<>();
    private Dialog cityDialog;
    private ViewPager vpAddress;
    private CityBean.RowsBean defultBean;
    private Object address;
    /**
     * The order below matters: views are bound before the keyboard listener and initializeBottom
     * touch them, and the home fragment is added before getLoginState starts the request whose
     * callback calls into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        ButterKnife.bind(this);
        //沉浸式状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.main)
                .flymeOSStatusBarFontColor(R.color.white)
                .init();
        // Registered here and unregistered in onDestroy; while registered, onShowMessageEvent
        // receives MainMessageEvent posts on the main thread.
        EventBus.getDefault().register(this);
        // If all permissions are already held, location starts at once; otherwise the answer comes
        // back later through onRequestPermissionsResult.
        requestLocationPermissions();
        //弹起软键盘时隐藏底部布局
        SoftKeyboardUtil.observeSoftKeyboard(this, new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                // The visibility checks mean the bar is only changed when its state really differs
                // from what the keyboard needs.
                if (visible) {
                    if (mainBottombar.getVisibility() == View.VISIBLE) {
                        mainBottombar.setVisibility(View.GONE);
                    }
                } else {
                    if (mainBottombar.getVisibility() == View.GONE) {
                        mainBottombar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //先加载首页Fragment
        showFragment(ONE);
        // Must follow showFragment(ONE), because the user-info callback started here calls
        // mHomeFragment.setArea and relies on that field being set.
        getLoginState();
        // The highlight here and mResourceId on the next line both point at the home tab, so a
        // first tap on home finds it already selected and does nothing.
        initializeBottom(R.id.bottom_one_layout);
        //第一次默认哪个被选中
        mResourceId = R.id.bottom_one_layout;
    }

    /**
     * 点击事件处理
     *
     * @param view
     */
    @OnClick({R.id.bottom_one_layout, R.id.bottom_two_layout, R.id.bottom_three_layout, R.id.bottom_four_layout, R.id.bottom_mine_layout})
    public void OnClick(View view) {
        // The third tab only opens MenuDialogFragment; it returns before the switch, so
        // mResourceId and the bar highlight keep the previous tab.
        if (view.getId() == R.id.bottom_three_layout) {
            showMenuDialogFragment();
            return;
        }
        switch (view.getId()) {
            //首页Fragment
            case R.id.bottom_one_layout:
                // Comparing with mResourceId makes a second tap on the tab that is already
                // selected do nothing, so no transaction is built for it.
                if (mResourceId != view.getId()) {
                    mResourceId = view.getId();
                    initializeBottom(view.getId());
                    //显示首页
                    showFragment(ONE);

                }
                break;
            //论坛Fragment
            case R.id.bottom_two_layout:
                if (mResourceId != view.getId()) {
                    mResourceId = view.getId();
                    initializeBottom(view.getId());
                    //显示论坛
                    showFragment(TWO);
                }
                break;
            //添加项目
            case R.id.bottom_three_layout:
                if (mResourceId != view.getId()) {
                    mResourceId = view.getId();
                    initializeBottom(view.getId());
                    showFragment(THREE);

                }
                break;
            //消息Fragment
            case R.id.bottom_four_layout:
                // Without a login the selection is not moved and LoginActivity starts; mResourceId
                // is unchanged, so the same tab can be tapped again after logging in.
                if (App.loginState) {
                    if (mResourceId != view.getId()) {
                        mResourceId = view.getId();
                        // Posted as a sticky Message with what set to Constans.TYPE_MINERUSH;
                        // EventBus keeps the last sticky event of a type, so a subscriber that
                        // registers later still receives it.
                        Message msg = Message.obtain();
                        msg.what = Constans.TYPE_MINERUSH;
                        EventBus.getDefault().postSticky(msg);
                        //显示消息
                        showFragment(FOUR);
                        initializeBottom(view.getId());
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }


                break;
            //我的Fragment
            case R.id.bottom_mine_layout:
                //判断是否已经登录了
                    if (App.loginState) {
                // Same login gate and sticky TYPE_MINERUSH post as the message tab, but this one
                // ends by showing MineFragment and highlighting the mine row.
                if (mResourceId != view.getId()) {
                    mResourceId = view.getId();
                    Message msg = Message.obtain();
                    msg.what = Constans.TYPE_MINERUSH;
                    EventBus.getDefault().postSticky(msg);
                    //显示我的
                    showFragment(MINE);
                    initializeBottom(view.getId());

                }
            }else{
                startActivity(new Intent(this, LoginActivity.class));
            }
                break;
        }

    }

    /**
     * 显示选中的Fragment
     */
    private void showFragment(int num) {
        // Builds a single transaction: every fragment created so far is hidden, then the chosen
        // one is added on first use or shown again. Nothing is removed here, so each fragment
        // keeps its views and state across tab switches.
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        //调用hideFragment方法,将全部的实例化的Fragment隐藏
        hideFragment(mTransaction);
        switch (num) {
            case ONE:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    mTransaction.add(R.id.main_framelayout, mHomeFragment);
                } else {
                    mTransaction.show(mHomeFragment);
                }
                break;

            case TWO:
                if (mHomeForumFragment == null) {
                    mHomeForumFragment = new HomeForumFragment();
                    mTransaction.add(R.id.main_framelayout, mHomeForumFragment);
                } else {
                    mTransaction.show(mHomeForumFragment);
                }
                break;
            case FOUR:
                if (mMessageFragment == null) {
                    mMessageFragment = new MessageFragment();
                    mTransaction.add(R.id.main_framelayout, mMessageFragment);
                } else {
                    mTransaction.show(mMessageFragment);
                }
                break;
            case MINE:

                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    mTransaction.add(R.id.main_framelayout, mMineFragment);
                } else {
                    mTransaction.show(mMineFragment);
                }
                break;
            case LOGINNUM:
                if (mLoginFragment == null) {
                    mLoginFragment = new LoginFragment();
                    mTransaction.add(R.id.main_framelayout, mLoginFragment);
                } else {
                    mTransaction.show(mLoginFragment);
                }

                break;
        }
        // commitAllowingStateLoss lets the switch run even after the activity state has been
        // saved, for example from an event callback. The cost is that this transaction can be lost
        // if the activity is then recreated from saved state.
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏全部的Fragment
     */
    private void hideFragment(FragmentTransaction mTransaction) {
        // Only fragments already created are hidden; showFragment then shows the chosen one again
        // inside the same transaction, so there is no frame where two of them are visible.
        if (mHomeFragment != null) {
            mTransaction.hide(mHomeFragment);
        }
        if (mHomeForumFragment != null) {
            mTransaction.hide(mHomeForumFragment);
        }
        if (mMessageFragment != null) {
            mTransaction.hide(mMessageFragment);
        }
        if (mMessageFragment != null) {
            mTransaction.hide(mMessageFragment);
        }

        if (mMineFragment != null) {
            mTransaction.hide(mMineFragment);
        }


        if (mLoginFragment != null) {
            mTransaction.hide(mLoginFragment);
        }

    }


    /**
     * 把Bottom数据都加载出来，并设置默认颜色
     *
     * @param resourceId：选中的底部布局id
     */
    protected final void initializeBottom(int resourceId) {
        //每行依次为：布局id、文字id、图片id、未选中图标、选中图标
        int[][] resourceIds = new int[][]{
                {R.id.bottom_one_layout, R.id.bottom_one_text, R.id.bottom_one_image, R.mipmap.btn_dbl_sy_nor, R.mipmap.btn_dbl_sy_sel},
                {R.id.bottom_two_layout, R.id.bottom_two_text, R.id.bottom_two_image, R.mipmap.btn_dbl_lt_nor, R.mipmap.btn_dbl_lt_sel},
                {R.id.bottom_four_layout, R.id.bottom_four_text, R.id.bottom_four_image, R.mipmap.btn_dbl_xx_nor, R.mipmap.btn_dbl_xx_sel},
                {R.id.bottom_mine_layout, R.id.bottom_mine_text, R.id.bottom_mine_image, R.mipmap.btn_dbl_gr_nor, R.mipmap.btn_dbl_gr_sel}
        };
        //加载四个按钮对应的内容
        for (int i = 0; i < resourceIds.length; i++) {
            // Every row is first reset to its unselected icon and colour, then the row whose
            // layout id equals resourceId gets its selected pair. For example, bottom_two_layout
            // resets all four rows and then lights row 1. An id that matches no row, such as
            // bottom_three_layout, leaves all four unselected.
            TextView textView = findViewById(resourceIds[i][1]);
            ImageView imageView = findViewById(resourceIds[i][2]);
            imageView.setImageResource(resourceIds[i][3]);
            textView.setTextColor(getResources().getColor(R.color.text_unselected));
            if (resourceId == resourceIds[i][0]) {
                imageView.setImageResource(resourceIds[i][4]);
                textView.setTextColor(getResources().getColor(R.color.text_selected));
            }
        }

    }

    /**
     * MessageEvent,MessageEvent是自定义事件类
     *
     * @param messageEvent:
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MainMessageEvent messageEvent) {
        //注册返回，选中"我的"
        if (messageEvent.getmMainMsg().equals("RegisterBack")) {
            // RegisterBack only recolours the bar to the mine tab; it does not switch fragments or
            // update mResourceId.
            initializeBottom(R.id.bottom_mine_layout);
        }
        // Shows MineFragment and, if a LoginFragment was created earlier, sets its type; the bar
        // highlight and mResourceId are left as they are.
        if (messageEvent.getmMainMsg().equals("show_mine_login")) {
            //显示我的
            showFragment(MINE);
            if (mLoginFragment != null) {
                mLoginFragment.setType("show_mine_login");
            }
        }
        if (messageEvent.getmMainMsg().equals("show_message_login")) {
        }
        // showFragment assigns mLoginFragment before it returns when the fragment is new, so the
        // field is non-null when setType is called on the next line.
        if (messageEvent.getmMainMsg().equals("show_login")) {
            //显示登录
            showFragment(LOGINNUM);
            mLoginFragment.setType("show_mine_login");
        }
        if (messageEvent.getmMainMsg().equals("show_home")) {
            // performClick goes through OnClick, so home is shown and highlighted only if it is
            // not already the selected tab.
            bottomOneLayout.performClick();
        }

        // Passing false makes the city dialog not cancelable by back press or an outside touch.
        if (messageEvent.getmMainMsg().equals("show_city_dialog")) {
            showCityChooseDialog(false);
        }
        // Starts another one-shot location request with a fresh client, as at startup.
        if (messageEvent.getmMainMsg().equals("get_location")) {
            getLocation();
        }
    }


    /**
     * 请求位置权限
     */
    private void requestLocationPermissions() {
        // All five permissions must already be held for location to start at once; otherwise
        // EasyPermissions asks for all of them with Constans.GET_LOCATION_PERMISSION as the
        // request code.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission
            getLocation();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "请求获取您的位置", Constans.GET_LOCATION_PERMISSION, perms);
        }
    }


    /**
     * 权限请求相关方法
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some permissions have been granted
        getLocation();
    }


    /**
     * 权限请求相关方法
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Forwarding to EasyPermissions routes the result to onPermissionsGranted or
     * onPermissionsDenied. The granted callback starts getLocation without checking requestCode or
     * which of the permissions were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Joins the names of every addTabList entry except the last, adds the chosen bean's name, and
     * submits that name with the bean's areaId and App.tokenId. Example: list names A, B, C with
     * chosen D gives "ABD". With an empty list the loop bound is -1, so the name is just the
     * chosen bean's.
     */
    public void bandArea(CityBean.RowsBean tabTitleBean) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < addTabList.size() - 1; i++) {
            stringBuilder.append(addTabList.get(i).name);
        }
        stringBuilder.append(tabTitleBean.name);
        String vcAreaName = stringBuilder.toString();
        HttpUtils
                .getInstance()
                .submitCity(App.tokenId, tabTitleBean.areaId, vcAreaName)
                .enqueue(new Callback<ServerResponse>() {

                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        super.onResponse(call, response);
                        // issuccess is a field of the Callback base and is read only after
                        // super.onResponse has run; on success the server's vcRes text is shown as
                        // a toast.
                        if (issuccess)
                            ToastUtils.showToast(MainActivity.this, response.body().getVcRes());
                    }
                });


    }


    /**
     * Login is restored only from the saved tokenId. A non-empty token sets App.loginState and
     * App.tokenId at once, before the server has confirmed it. A null or empty token leaves the
     * login state untouched and sends no request.
     */
    public void getLoginState() {

        preferencesUtil = new PreferencesUtil(AppContext.getInstance().getContext());
        String tokenId = preferencesUtil.getString("tokenId");
        String vcAreaCode = preferencesUtil.getString("vcAreaCode");

        if (!TextUtils.isEmpty(tokenId)) {
            App.loginState = true;
            App.tokenId = tokenId;

            // Fetches the user for the saved token; the callback fills App.loginBean, the area
            // code and the IM identity, then starts the IM login and message receiver.
            HttpUtils.getInstance()
                    .getUserInfoByTokenId(App.tokenId)
                    .enqueue(new Callback<UserInfo>() {
                        @Override
                        public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                            super.onResponse(call, response);
                            // isFinishing stops the callback from updating the home fragment and
                            // App state once the activity has started closing.
                            if (issuccess && !MainActivity.this.isFinishing()) {
                                if (this != null) {
                                    App.loginBean = response.body().getObject();
                                    // The callback runs after this method has returned, so this
                                    // server value replaces the vcAreaCode set from preferences at
                                    // the end of getLoginState.
                                    App.vcAreaCode = App.loginBean.vcAreaCode;
                                    mHomeFragment.setArea();
                                    // The same id, nickname and avatar from the response go to
                                    // MobSDK here and into App.imUser below, before
                                    // UserManager.login and regMsgRev run.
                                    MobSDK.setUser(response.body().getObject().nId, response.body().getObject().vcNickName, response.body().getObject().vcHeadURL, null);
                                    App app = (App) getApplication();
                                    IMUser user = new IMUser();
                                    user.setId(response.body().getObject().nId);
                                    user.setAvatar(response.body().getObject().vcHeadURL);
                                    user.setNickname(response.body().getObject().vcNickName);
                                    App.imUser = user;
                                    UserManager.login(null);
                                    app.regMsgRev();
                                }
                            }
                        }

                    });

            // Runs synchronously, before the callback above, so the saved area code is in use
            // until the server's value arrives.
            App.vcAreaCode = vcAreaCode;

        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

    }


    /**
     * 城镇选择对话框
     */
    public void showCityChooseDialog(boolean canMiss) {
        // A new CityDialogFragment is created on every call; canMiss becomes its cancelable flag,
        // and the show_city_dialog event passes false.
        FragmentManager mFragmentManager = getSupportFragmentManager();
        CityDialogFragment cityDialogFragment = new CityDialogFragment();
        cityDialogFragment.show(mFragmentManager.beginTransaction(), "city_dialog_fragment");
        cityDialogFragment.setCancelable(canMiss);
        mFragmentManager.beginTransaction().commitAllowingStateLoss();
    }




    /**
     * Holds the dialog from the latest showAlertDialog call so its key and button listeners can
     * dismiss it; each call replaces it.
     */
    private AlertDialog confirmDialog;


    /**
     * Opened by the third bottom tab; a new cancelable MenuDialogFragment is created on every
     * call.
     */
    public void showMenuDialogFragment() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        MenuDialogFragment mnuDialogFragment = new MenuDialogFragment();
        mnuDialogFragment.show(mFragmentManager, "menu_dialog_fragment");
        mnuDialogFragment.setCancelable(true);
    }



    /**
     * Back does not close the activity directly: it opens a confirmation, and only its ok button
     * calls finish. The default back handling is not invoked here.
     */
    @Override
    public void onBackPressed() {
        showAlertDialog("确定要退出吗？", "确定", "取消", new ConfirmInterface() {

            @Override
            public void onOkButton() {
                MainActivity.this.finish();
            }

            @Override
            public void onCancelButton() {
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }


    /**
     * setContentView is called after show, so the custom finish_dialog layout replaces the content
     * the AlertDialog installs when shown. The findViewById calls below depend on that layout.
     */
    protected final void showAlertDialog(String message, String okString, String cancelString, final ConfirmInterface confirmInterface) {
        confirmDialog = new AlertDialog.Builder(this, R.style.Dialog_round).create();
        confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back key down dismisses the dialog; returning false still lets the default key
                // handling run.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    confirmDialog.dismiss();
                }
                return false;
            }

        });
        // Runs for every way the dialog closes (ok, cancel, back or outside touch), so onDismiss
        // follows onOkButton or onCancelButton when a button is used.
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (confirmInterface != null) {
                    confirmInterface.onDismiss(dialog);
                }
            }
        });
        confirmDialog.setCancelable(true);
        confirmDialog.show();
        confirmDialog.setContentView(R.layout.finish_dialog);
        TextView confirm = confirmDialog
                .findViewById(R.id.confirm_message);

        TextView cancel = confirmDialog
                .findViewById(R.id.cancel_bady);

        TextView ok = confirmDialog.findViewById(R.id.ok_bady);
        // An empty message keeps the layout's default text; an empty ok or cancel label hides that
        // button entirely.
        if (!TextUtils.isEmpty(message)) {
            confirm.setText(message);
        }
        if (!TextUtils.isEmpty(okString)) {
            ok.setText(okString);
        } else {
            ok.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelString)) {
            cancel.setText(cancelString);
        } else {
            cancel.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (confirmInterface != null) {
                    confirmInterface.onCancelButton();
                }
                // The callback runs before dismiss, so a button's callback always comes before
                // onDismiss.
                confirmDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (confirmInterface != null) {
                    confirmInterface.onOkButton();
                }
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Each getLocation call replaces this with a new client bound to the application context.
     */
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Only error code 0 updates App's latitude, longitude and POI name. Any other code just logs
     * the code and info and keeps the old values, and a null location is ignored.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。

                    App.mMyLatitude = aMapLocation.getLatitude();
                    App.mMyLongitude = aMapLocation.getLongitude();
                    App.mAddress = aMapLocation.getPoiName();
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Called after permissions are confirmed and on the get_location event; each call builds a new
     * client and option set rather than reusing the old ones.
     */
    public void getLocation() {

        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // Battery-saving mode with once-location set delivers a single fix and then stops. With
        // the cache disabled, a cached position is not returned in place of a new one.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


}
