/*
 * Shows the poverty-relief cadres of one department. onCreate binds the views and reads the
 * department row passed under the "Dept" extra, then initTitle and initData use it. The cadre
 * request for the row's nId runs on an IO thread and its result comes back on the main thread.
 * There initView either shows a coloured head count with the list or shows an empty view. Tapping
 * a row opens HelpPoolPeopleDynamicActicity for that cadre's nId.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.HelpPoolNuitPeopleAdapter;
import com.obnoren.countrysidecommunity.bean.HelpPoolNuitInfo;
import com.obnoren.countrysidecommunity.bean.HelpPoolNuitPeopleInfo;
import com.obnoren.countrysidecommunity.net.BaseObserver;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.ListViewDecoration;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 扶贫帮单位人员列表
 */
public class HelpPoolNuitPeopleActicity extends BaseActivity {

    @BindView(R.id.topbar_left_img)
    ImageButton topbarLeftImg;
    @BindView(R.id.topbar_left_text)
    TextView topbarLeftText;
    @BindView(R.id.topbar_left)
    RelativeLayout topbarLeft;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.topbar_right_img)
    ImageButton topbarRightImg;
    @BindView(R.id.topbar_right_text)
    TextView topbarRightText;
    @BindView(R.id.topbar_right)
    RelativeLayout topbarRight;
    @BindView(R.id.topbar_line)
    LinearLayout topbarLine;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rv_view)
    RecyclerView rvView;

    /**
     * Department picked on the previous screen; it supplies both the title text and the id used in
     * the cadre request.
     */
    private HelpPoolNuitInfo.RowsBean rowsBean;
    /**
     * Created only after data arrives, in either initView or showEmptyView; the row click listener
     * reads cadres back from it by position.
     */
    private HelpPoolNuitPeopleAdapter helpPoolNuitPeopleAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helppoolnuitpeople);
        ButterKnife.bind(this);
        // Must run before initTitle and initData because both read rowsBean; the extra must be
        // present for either of them to work.
        rowsBean = (HelpPoolNuitInfo.RowsBean) getIntent().getSerializableExtra("Dept");
        initTitle();
        initData();
    }

    private void initData() {
        DialogShow.showRoundProcessDialog(this);
        // Network work goes to the IO scheduler, and the callbacks are moved back to the main
        // thread because they touch views.
        HttpUtils.getInstance().getFupinCadreByDept(App.tokenId, rowsBean.nId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HelpPoolNuitPeopleInfo>() {
                    @Override
                    protected void onSuccees(HelpPoolNuitPeopleInfo helpPoolNuitPeopleInfo) throws Exception {
                        // When isSuccess is false the list and count are left as they were and no
                        // message is shown.
                        if (helpPoolNuitPeopleInfo.isSuccess()) {
                            //有数据
                            initView(helpPoolNuitPeopleInfo.getObject().CadreUsers);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ToastUtils.showToast(HelpPoolNuitPeopleActicity.this, "网络异常");
                    }
                });
    }

    private void initTitle() {
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.VISIBLE);
        topbarTitle.setText(rowsBean.vcDeptName);
        topbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView(List<HelpPoolNuitPeopleInfo.ObjectBean.CadreUsersBean> rows) {
        // A null list and an empty list are treated the same, so tvNum is only filled when there
        // is at least one cadre.
        if (rows == null || rows.size() == 0) {
            showEmptyView();
        } else {
            // The text before the count is nine characters plus a space, so the number always
            // starts at index 10.
            SpannableString spannedString = new SpannableString("本单位共有扶贫干部 " + rows.size() + " 人");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#f28942"));
            // The span covers only the digits: for 12 cadres it runs from 10 to 10 + "12".length()
            // = 12, so only "12" turns orange.
            spannedString.setSpan(foregroundColorSpan, 10, String.valueOf(rows.size()).length() + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNum.setText(spannedString);
            helpPoolNuitPeopleAdapter = new HelpPoolNuitPeopleAdapter(rows);
            rvView.setLayoutManager(new LinearLayoutManager(this));
            rvView.addItemDecoration(new ListViewDecoration());
            // The tapped cadre is found through the adapter's data at the clicked position. Its
            // nId is sent under "nCadreId", the key the dynamic screen reads.
            helpPoolNuitPeopleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(HelpPoolNuitPeopleActicity.this, HelpPoolPeopleDynamicActicity.class);
                    intent.putExtra("nCadreId", String.valueOf(helpPoolNuitPeopleAdapter.getData().get(position).nId));
                    startActivity(intent);
                }
            });
            rvView.setAdapter(helpPoolNuitPeopleAdapter);

        }
    }

    private void showEmptyView() {
        // An adapter over no data is still installed so the RecyclerView has something to host the
        // empty view. The layout is inflated with rvView as parent but not attached, so the
        // adapter can place it.
        helpPoolNuitPeopleAdapter = new HelpPoolNuitPeopleAdapter(null);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view, rvView, false);
        rvView.setAdapter(helpPoolNuitPeopleAdapter);
        helpPoolNuitPeopleAdapter.setEmptyView(view);
    }

}
