/*
 * Shows one user's profile page for the id passed in the "userId" intent extra: avatar, nickname,
 * area, follow and fan counts, a follow toggle, a chat shortcut, and five tabbed fragment lists.
 * onCreate runs the setup in a fixed order. InitTitle must run first because it reads userId, and
 * every later request and fragment uses that id. The three info requests are sent asynchronously
 * and fill their views independently as each reply arrives. The field isFocus holds the follow
 * state shared by the status request, the two toggle requests and the click handler.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.mob.imsdk.model.IMUser;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.MyFansAndfocusNumBean;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.bean.UserInfoByUserIdBean;
import com.obnoren.countrysidecommunity.bean.getFacusSatusBean;
import com.obnoren.countrysidecommunity.fragment.PersonalHomeArticleFragment;
import com.obnoren.countrysidecommunity.fragment.PersonalHomeBlindFragment;
import com.obnoren.countrysidecommunity.fragment.PersonalHomeJobFragment;
import com.obnoren.countrysidecommunity.fragment.PersonalHomeQuestionFragment;
import com.obnoren.countrysidecommunity.fragment.PersonalHomeSecondFragment;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.imutils.ui.ChatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class PersonalHomeActivity extends BaseActivity {

    @BindView(R.id.topbar_left)
    RelativeLayout mTopbarLeft;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitle;
    @BindView(R.id.mine_face)
    CircleImageView mMineFace;
    @BindView(R.id.mine_name)
    TextView mMineName;
    @BindView(R.id.mine_focus)
    TextView mMineFocus;
    @BindView(R.id.mine_fans)
    TextView mMineFans;
    @BindView(R.id.focus)
    TextView mFocus;
    @BindView(R.id.chat)
    TextView mChat;
    @BindView(R.id.mine_address)
    TextView mMineAddress;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.ph_view1)
    View mPhView1;
    @BindView(R.id.ph_rl)
    RelativeLayout mPhRl;
    @BindView(R.id.ph_view2)
    View mPhView2;
    @BindView(R.id.ph_ll)
    LinearLayout mPhLl;

    private MyPagerAdapter mAdapter;
    /**
     * Tab titles are matched to mFragments by index in getPageTitle, so this array must list the
     * same pages in the same order and be at least as long as mFragments, or getPageTitle goes out
     * of bounds.
     */
    private String[] mTitles = {"文章", "问答", "求职招聘", "找对象", "二手市场"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private String vcHeadURL;
    private String userId;
    private String vcNickName;

    /**
     * Follow state: 1 means already followed, and every other value is treated as not followed. It
     * stays -1 until getFacusSatus replies, so a click before then goes to addFocus.
     */
    private int isFocus = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_home);
        // Binding must come before the Init calls, because they all write to the @BindView fields.
        ButterKnife.bind(this);
        InitTitle();
        InitUserInfo();
        InitFansAndFocus();
        getFacusSatus();
        InitTabLayout();
    }

    @OnClick({R.id.topbar_left, R.id.focus, R.id.chat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.focus:
                // Works as a toggle on the last known state: 1 sends cancelFacusCus, and 0 or the
                // initial -1 sends addFocus. The button only changes after the server confirms.
                if (isFocus == 1) {
                    cancelFacusCus();
                } else {
                    addFocus();
                }
                break;
            case R.id.chat:
                IMUser imUser = new IMUser();
                imUser.setId(userId);
                // The nickname is read from the displayed TextView rather than vcNickName. Before
                // InitUserInfo has replied, this is whatever the layout shows and vcHeadURL is
                // still null.
                imUser.setNickname(mMineName.getText().toString());
                imUser.setAvatar(vcHeadURL);
                ChatActivity.gotoUserChatPage(this, imUser);
                break;
        }
    }

    private void InitTitle() {
        mTopbarLeft.setVisibility(View.VISIBLE);
        // Every request and every tab fragment is keyed by this id, so it must be read before any
        // of them is created.
        userId = getIntent().getStringExtra("userId");
        // With the "gone" extra set, this becomes a history view: the three profile sections are
        // hidden and the other title is used. In that case the own-profile check below is skipped.
        if (getIntent().getBooleanExtra("gone", false)) {
            mPhView1.setVisibility(View.GONE);
            mPhRl.setVisibility(View.GONE);
            mPhView2.setVisibility(View.GONE);
            mTopbarTitle.setText("发布记录");
        } else {
            mTopbarTitle.setText("个人主页");
            // Compared as strings, so a logged-in nId of 42 matches the extra "42" and hides mPhLl
            // when users view their own page.
            if (userId.equals(String.valueOf(App.loginBean.nId))) {
                mPhLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化个人信息
     */
    private void InitUserInfo() {
        HttpUtils.getInstance().getUserInfoByUserId(App.tokenId, userId).enqueue(new Callback<UserInfoByUserIdBean>() {
            @Override
            public void onResponse(Call<UserInfoByUserIdBean> call, Response<UserInfoByUserIdBean> response) {
                super.onResponse(call, response);
                if (isDestroyed()) return;
                // Views are filled only when nRes is 1. Otherwise the profile area keeps its
                // layout defaults, and vcHeadURL and vcNickName stay null for the chat button.
                if (issuccess && response.body().nRes == 1) {
                    vcHeadURL = response.body().object.vcHeadURL;
                    vcNickName = response.body().object.vcNickName;
                    Glide.with(PersonalHomeActivity.this)
                            .load(vcHeadURL)
                            .apply(new RequestOptions()
                                    .circleCrop()
                                    .error(R.mipmap.icon_luntan_touxiang))
                            .into(mMineFace);
                    mMineName.setText(vcNickName);
                    mMineAddress.setText(response.body().object.vcAreaName);
                }
            }
        });
    }

    private void InitFansAndFocus() {
        HttpUtils.getInstance()
                .getMyFansAndfocusNum(App.tokenId, userId)
                .enqueue(new Callback<MyFansAndfocusNumBean>() {
                    @Override
                    public void onResponse(Call<MyFansAndfocusNumBean> call, Response<MyFansAndfocusNumBean> response) {
                        super.onResponse(call, response);
                        // The check on issuccess follows super.onResponse, and the counts are
                        // written only when it holds. The numbers are appended to "" to turn them
                        // into text, because setText with a bare int would be taken as a resource
                        // id.
                        if (issuccess) {
                            mMineFocus.setText(response.body().object.nfocus + "");
                            mMineFans.setText(response.body().object.nFans + "");
                        }
                    }
                });
    }

    private void getFacusSatus() {
        HttpUtils.getInstance().getFacusSatus(App.tokenId, userId)
                .enqueue(new Callback<getFacusSatusBean>() {
                    @Override
                    public void onResponse(Call<getFacusSatusBean> call, Response<getFacusSatusBean> response) {
                        super.onResponse(call, response);
                        if (issuccess) {
                            // This reply is the only place the initial -1 is replaced by a server
                            // value. The two branches set the same text, background and colour as
                            // addFocus and cancelFacusCus, so all three stay visually consistent.
                            isFocus = response.body().object.isFocus;
                            if (isFocus == 1) {
                                mFocus.setText("已关注");
                                mFocus.setBackground(getResources().getDrawable(R.drawable.tv_unselect));
                                mFocus.setTextColor(getResources().getColor(R.color.grayblack));
                            } else {
                                mFocus.setText("关注");
                                mFocus.setTextColor(getResources().getColor(R.color.white));
                                mFocus.setBackground(getResources().getDrawable(R.drawable.tv_select));
                            }
                        }
                    }
                });
    }

    private void addFocus() {
        HttpUtils.getInstance().addFocus(App.tokenId, userId)
                .enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        super.onResponse(call, response);
                        // On success the button switches to the followed style and isFocus becomes
                        // 1, so the next click cancels. On failure both the state and the button
                        // are left unchanged.
                        if (issuccess && response.body().isSuccess()) {
                            mFocus.setText("已关注");
                            mFocus.setBackground(getResources().getDrawable(R.drawable.tv_unselect));
                            mFocus.setTextColor(getResources().getColor(R.color.grayblack));
                            isFocus = 1;
                        }
                    }
                });
    }

    private void cancelFacusCus() {
        HttpUtils.getInstance().cancelFacusCus(App.tokenId, userId)
                .enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        super.onResponse(call, response);
                        // Mirrors addFocus: isFocus becomes 0, so the next click follows again.
                        if (issuccess && response.body().isSuccess()) {
                            mFocus.setText("关注");
                            mFocus.setBackground(getResources().getDrawable(R.drawable.tv_select));
                            mFocus.setTextColor(getResources().getColor(R.color.white));
                            isFocus = 0;
                        }
                    }
                });
    }

    private void InitTabLayout() {
        // The adapter is attached before the list is filled. getCount and getItem read mFragments
        // at call time, so they see the five fragments added below.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mVp.setAdapter(mAdapter);
        mFragments.add(PersonalHomeArticleFragment.getInstance(userId));
        mFragments.add(PersonalHomeQuestionFragment.getInstance(userId));
        mFragments.add(PersonalHomeJobFragment.getInstance(userId));
        mFragments.add(PersonalHomeBlindFragment.getInstance(userId));
        mFragments.add(PersonalHomeSecondFragment.getInstance(userId));
        // Links the tab strip to the pager using the same title array and fragment list that the
        // adapter uses.
        mTabLayout.setViewPager(mVp, mTitles, this, mFragments);
    }

    /**
     * Serves the prebuilt fragments from mFragments by position instead of creating new ones. Its
     * count comes from the list and its titles from mTitles.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
