/*
 * Loads reward settings through getRewardSet and shows them as a seven-column grid of check-in
 * entries and a task list, with a sign-in button whose label and focusability follow the server's
 * check-in flag. Tapping sign-in sends addCheckIn; on success it calls InitData(true), which
 * rebuilds only the grid and the button. Tapping a task opens a NiceDialog that shows its vcType
 * and vcRule. The dialog's confirm button either opens InviteCodeActivity or closes this screen
 * and posts a show_home event.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.MakeTaskAdapter;
import com.obnoren.countrysidecommunity.adapter.MakeTaskSingInAdapter;
import com.obnoren.countrysidecommunity.bean.MakeTaskSingInBean;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.bean.eventbusbean.MainMessageEvent;
import com.obnoren.countrysidecommunity.bean.getRewardSetBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.ScreenUtils;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.GifDialogShow;
import com.obnoren.countrysidecommunity.view.nicedialog.BaseNiceDialog;
import com.obnoren.countrysidecommunity.view.nicedialog.NiceDialog;
import com.obnoren.countrysidecommunity.view.nicedialog.ViewConvertListener;
import com.obnoren.countrysidecommunity.view.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class MakeTaskActivity extends AppCompatActivity {

    @BindView(R.id.make_task_back)
    ImageView mMakeTaskBack;
    @BindView(R.id.make_task_sign_in)
    TextView mMakeTaskSignIn;
    @BindView(R.id.sing_in_rv)
    RecyclerView mSingInRv;
    @BindView(R.id.task_rv)
    RecyclerView mTaskRv;
    @BindView(R.id.view_statue)
    View mViewStatue;
    /**
     * Replaced with a fresh list on every successful load, never appended to, so it always mirrors
     * the latest checkin data.
     */
    private List<MakeTaskSingInBean> mSingInBeanList;
    private MakeTaskSingInAdapter mMakeTaskSingInAdapter;
    private MakeTaskAdapter mMakeTaskAdapter;
    /**
     * Fixed once in onCreate from the screen size and reused by every showDialog call.
     */
    private int mDialogWidth;
    private int mDialogHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maketask);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarView(mViewStatue).init();
        // The request is asynchronous, so the layout managers set below are already in place when
        // its callback attaches the adapters.
        InitData(false);

        // Starts non-focusable; only a load reporting ischeckin.isCheckIn == 0 makes it focusable.
        mMakeTaskSignIn.setFocusable(false);

        // Entries wrap every seven, so eight check-in entries give one full row plus one item on
        // the next.
        mSingInRv.setLayoutManager(new GridLayoutManager(this, 7));
        mTaskRv.setLayoutManager(new LinearLayoutManager(this));

        //计算对话框的宽高，根据屏幕的比例来
        mDialogWidth = (ScreenUtils.px2dipRatio(this, ScreenUtils.getScreenWidth(this)) / 10) * 8;
        // Integer division truncates before scaling: a px2dipRatio result of 365 gives 365 / 10 =
        // 36, so the width is 36 * 8 = 288, and the same result for the height gives 36 * 7 = 252.
        mDialogHeight = (ScreenUtils.px2dipRatio(this, ScreenUtils.getScreenHeight(this)) / 10) * 7;
    }

    @OnClick({R.id.make_task_back, R.id.make_task_sign_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.make_task_back:
                finish();
                break;
            case R.id.make_task_sign_in:
                SingIn();
                break;
            default:
                break;
        }
    }

    private void SingIn() {
        // Kept non-focusable while the request runs. A failure or an nRes other than 1 restores
        // it, while on success the refresh decides the new state from the server.
        mMakeTaskSignIn.setFocusable(false);
        HttpUtils.getInstance().addCheckIn(App.tokenId).enqueue(new retrofit2.Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.body() != null && response.body().getnRes() == 1) {
                    //调用签到成功则刷新数据
                    InitData(true);
                } else {
                    mMakeTaskSignIn.setFocusable(true);
                }
                // The server's vcRes text is shown whatever nRes was.
                if (response.body() != null)
                    ToastUtils.showToast(MakeTaskActivity.this, response.body().getVcRes());
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                mMakeTaskSignIn.setFocusable(true);
            }
        });
    }

    /*
    * isRushSingIn为true表示只刷新签到的Rv，不影响其他
    * */
    private void InitData(boolean isRushSingIn) {
        // Both callbacks close this progress dialog first, so it never outlives the request.
        GifDialogShow.showRoundProcessDialog(this);
        HttpUtils.getInstance().getRewardSet(App.tokenId).enqueue(new retrofit2.Callback<getRewardSetBean>() {
            @Override
            public void onResponse(Call<getRewardSetBean> call, Response<getRewardSetBean> response) {
                GifDialogShow.closeDialog();
                // Any other nRes leaves the grid, the list and the button exactly as they were.
                if (response.body() != null && response.body().nRes == 1) {
                    InitSingIn(response.body().object.checkin);
                    // Skipping this on a sign-in refresh keeps the task adapter and its click
                    // listener untouched.
                    if (!isRushSingIn)
                        InitTaskRv(response.body().object.work);
                    // A value of 0 makes the button read 签 到 and become focusable. Any other value
                    // only changes the text and leaves focusability as it was, which is false
                    // after onCreate or SingIn.
                    if(response.body().object.ischeckin.isCheckIn == 0){
                        mMakeTaskSignIn.setText("签 到");
                        mMakeTaskSignIn.setFocusable(true);
                    }else{
                        mMakeTaskSignIn.setText("今日已签到");
                    }
                }
            }

            @Override
            public void onFailure(Call<getRewardSetBean> call, Throwable t) {
                GifDialogShow.closeDialog();
            }
        });
    }

    /*
     * 初始化签到RecyclerView
     * */
    private void InitSingIn(List<getRewardSetBean.ObjectBean.CheckinBean> mCheckinBean) {
        // Numbering starts at 1: the third entry becomes a bean with 3 as its first value, and its
        // nGold and nStatus are copied as-is. A new adapter replaces the old one instead of being
        // notified.
        mSingInBeanList = new ArrayList<>();
        for (int i = 0; i < mCheckinBean.size(); i++) {
            mSingInBeanList.add(new MakeTaskSingInBean(i + 1,
                    mCheckinBean.get(i).nGold,mCheckinBean.get(i).nStatus));
        }
        mMakeTaskSingInAdapter = new MakeTaskSingInAdapter(mSingInBeanList);
        mSingInRv.setAdapter(mMakeTaskSingInAdapter);
    }

    /*
     * 初始化做任务RecyclerView
     * */
    private void InitTaskRv(List<getRewardSetBean.ObjectBean.WorkBean> mWorkBean) {
        mMakeTaskAdapter = new MakeTaskAdapter(mWorkBean);
        mTaskRv.setAdapter(mMakeTaskAdapter);
        // Fires for child views that MakeTaskAdapter registers as clickable. The position indexes
        // the same mWorkBean list the adapter shows.
        mMakeTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showDialog(mWorkBean.get(position).vcType,
                        mWorkBean.get(position).vcRule);
            }
        });
    }

    /**
     * 控制dialog
     * <p>
     * 使用myhodler来控制dialog具体显示什么内容*/
    private void showDialog(final String vcType, final String vcRule) {
        // Each call shows a new dialog; convertView fills in the close icon, title, content and
        // confirm button once its view exists.
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_make_task)
                .setTheme(R.style.NiceDialogStyle)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.icon_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        TextView titleView = holder.getView(R.id.dialog_make_task_title);
                        TextView contentView = holder.getView(R.id.dialog_make_task_content);
                        titleView.setText(vcType);
                        contentView.setText(vcRule);

                        //邀请码任务打开邀请码页面，其余任务回到首页
                        holder.setOnClickListener(R.id.dialog_make_task_ensure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only a vcType exactly equal to 邀请码 opens InviteCodeActivity and
                                // keeps this screen open; every other type takes the default
                                // branch.
                                switch (vcType) {
                                    case "邀请码":
                                        dialog.dismiss();
                                        startActivity(new Intent(MakeTaskActivity.this, InviteCodeActivity.class));
                                        break;
                                    default:
                                        // The dialog is dismissed, then this screen finishes, and
                                        // then show_home goes out on the default EventBus.
                                        dialog.dismiss();
                                        MakeTaskActivity.this.finish();
                                        //跳转到首页
                                        EventBus.getDefault().post(new MainMessageEvent("show_home"));
                                        break;
                                }
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(false)
                .setWidth(mDialogWidth)     //dialog宽度
                .setHeight(mDialogHeight)  //dialog高度
                .setOutCancel(true)     //点击dialog外是否消失
                .show(getSupportFragmentManager());     //显示dialog
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up with the status bar view in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
