/*
 * Collects a job offer or job request of the type given at creation: a phone number, a work
 * address, one category picked from a grid, and a description. The category grid is filled from
 * the same dictionary request as the job list screen, and the address field is prefilled from
 * App.mAddress when that is set. On submit, all fields are trimmed and checked in order, and if
 * every one is present they are sent along with the stored coordinates while a progress dialog
 * shows. The submit button is hidden while the soft keyboard is open.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.JobClassifyRvAdapter;
import com.obnoren.countrysidecommunity.bean.DictionaryBean;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.SoftKeyboardUtil;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 农村求职的二级Fragment 招聘或求职
 */
public class JobHuntingFragment extends BaseFragment {
    @BindView(R.id.apply_job_tel)
    EditText mApplyJobTel;
    @BindView(R.id.apply_job_address)
    EditText mApplyJobAddress;
    @BindView(R.id.job_classify_rv)
    RecyclerView mJobClassifyRv;
    @BindView(R.id.job_describe)
    EditText mJobDescribe;
    @BindView(R.id.submit_job)
    Button mSubmitJob;
    Unbinder unbinder;
    private JobClassifyRvAdapter mJobClassifyRvAdapter;
    /**
     * -1 means no category is selected.
     */
    private int lastSelectPosition = -1;//记录上一次点击的位置

    /**
     * Starts as null, which TextUtils.isEmpty treats as empty, so a submit before any category is
     * picked is rejected.
     */
    private String vcClass;  //电信部门，地质勘测，计算机等
    /**
     * This field and the two after it are read from the inputs only in checkData, just before
     * submitJob uses them.
     */
    private String vcLinkTel;  //联系电话
    private String vcAddr; //工作地址
    private String vcContent;//内容描述
    private String vcType;  //招聘或求职  传过来的

    /**
     * Uses the same "vcType" argument key as the list fragment's factory, and onCreate reads it
     * back.
     */
    public static Fragment getInstance(String type) {
        JobHuntingFragment mfragment = new JobHuntingFragment();
        mfragment.vcType = type;
        Bundle args = new Bundle();
        args.putString("vcType", type);
        mfragment.setArguments(args);
        return mfragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vcType = getArguments().getString("vcType");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_hunting, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Sent after binding because its response fills mJobClassifyRv.
        initJobClass();
        if (!TextUtils.isEmpty(App.mAddress)) {
            mApplyJobAddress.setText(App.mAddress);
        }
        //监听键盘的显示和隐藏 控制提交按钮的显示和隐藏
        SoftKeyboardUtil.observeSoftKeyboard(getActivity(), new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                // The visibility checks make repeated keyboard events leave the button as it is.
                if (visible) {  //键盘出现了隐藏提交按钮
                    if (mSubmitJob.getVisibility() == View.VISIBLE) {
                        mSubmitJob.setVisibility(View.GONE);
                    }
                } else { //取消键盘了显示提交按钮  //延迟50毫秒执行
                    // Only a button that is currently hidden is restored, and the change is posted
                    // to run later instead of being applied at once.
                    if (mSubmitJob.getVisibility() == View.GONE) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mSubmitJob.setVisibility(View.VISIBLE);
                            }
                        }, 50);
                    }
                }
            }
        });
        return view;
    }

    @OnClick({ R.id.submit_job})
    public void onClick(View view) {
        switch (view.getId()) {
            // This is the only id bound to the handler.
            case R.id.submit_job: //招聘求职提交事件
                checkData();
                break;
        }
    }

    private void initJobClass() {
        HttpUtils.getInstance().getDictionaryList(App.tokenId, App.vcAreaCode, "招聘求职", "职位类别").enqueue(new Callback<DictionaryBean>() {
            @Override
            public void onResponse(Call<DictionaryBean> call, final Response<DictionaryBean> response) {
                // Drops the response if the view was destroyed while the request was in flight.
                if (getView() == null) return;
                if (response.body() != null) {
                    initClassifyRv(response.body().rows);
                }
            }

            // On failure the grid stays empty, so no category can be chosen and checkData keeps
            // rejecting the form.
            @Override
            public void onFailure(Call<DictionaryBean> call, Throwable t) {

            }
        });
    }

    private void initClassifyRv(final List<DictionaryBean.RowsBean> mRowsBean) {
        mJobClassifyRv.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        mJobClassifyRvAdapter = new JobClassifyRvAdapter(mRowsBean);
        mJobClassifyRv.setAdapter(mJobClassifyRvAdapter);
        mJobClassifyRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                synchronized (this) {
                    // Here selection only updates vcClass and sends no request; tapping the same
                    // item again clears it back to the empty string.
                    if (lastSelectPosition == position) {  //点击同一条时
                        mRowsBean.get(position).setSelect(false);
                        lastSelectPosition = -1;
                        vcClass = "";
                    } else {   //点击不同条时
                        for (int i = 0; i < mRowsBean.size(); i++) {
                            mRowsBean.get(i).setSelect(false);
                        }
                        mRowsBean.get(position).setSelect(true);
                        lastSelectPosition = position;
                        vcClass = mRowsBean.get(position).vcDCName;
                    }
                    mJobClassifyRvAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 检查招聘求职数据输入是否合法
     */
    private void checkData() {
         // Values are trimmed, so input made only of spaces counts as empty.
         vcLinkTel = mApplyJobTel.getText().toString().trim();
         vcAddr = mApplyJobAddress.getText().toString().trim();
         vcContent = mJobDescribe.getText().toString().trim();
        // Checks run in this fixed order and only the first missing field is reported; e.g. an
        // empty phone and an empty address show only the phone message.
        if (TextUtils.isEmpty(vcLinkTel)) {
            ToastUtils.showToast(getActivity(), "请填写联系电话");
        } else if (TextUtils.isEmpty(vcAddr)) {
            ToastUtils.showToast(getActivity(), "请填写工作地址");
        } else if (TextUtils.isEmpty(vcClass)) {
            ToastUtils.showToast(getActivity(), "请选择职位类别");
        } else if (TextUtils.isEmpty(vcContent)) {
            ToastUtils.showToast(getActivity(), "请填写内容描述");
        } else {
            submitJob();
        }
    }

    private void submitJob() {
        // The dialog is closed in both callbacks below.
        DialogShow.showRoundProcessDialog(getActivity(), "正在提交...");
        // Latitude and longitude are the App values at the moment of submitting.
        HttpUtils.getInstance().submitJob(App.tokenId, App.vcAreaCode, vcClass, vcType, vcLinkTel, vcAddr, vcContent, App.mMyLatitude, App.mMyLongitude).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                DialogShow.closeDialog();
                // The server's message is shown whatever the result, and the form is not cleared
                // afterwards.
                if (response.body() != null) {
                    ToastUtils.showToast(getActivity(), response.body().getVcRes());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                DialogShow.closeDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
