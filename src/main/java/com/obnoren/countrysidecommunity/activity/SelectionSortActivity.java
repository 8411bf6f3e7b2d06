/*
 * Shows the goods categories fetched from the server and returns the tapped one to the caller as
 * an activity result. onCreate binds the views, sets up the title bar, starts the asynchronous
 * category request and builds the list. When the response arrives, the list is built again with
 * the received rows. Tapping a row puts that row in the extra "ClassifyInfo" and finishes with
 * RESULT_OK, while the top-left button finishes without setting a result.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.GoodsTypeInfo;
import com.obnoren.countrysidecommunity.net.HttpUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Function:选择分类
 */
public class SelectionSortActivity extends BaseActivity {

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
    @BindView(R.id.rv_view)
    RecyclerView rvView;


    /**
     * Category rows from the server; unset until the request queued in initData answers.
     */
    private List<GoodsTypeInfo.RowsBean> rowsBeans;
    private SelectSortAdapter selectSortAdapter;

    public static int REQUEST_CODE = 1234;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectionsort);
        ButterKnife.bind(this);
        initTitle();
        // initData only queues the request, so initView below first runs with rowsBeans still
        // unset; the callback calls initView again once the rows arrive.
        initData();
        initView();
    }

    private void initData() {
        Call<GoodsTypeInfo> call = HttpUtils.getInstance().getForsaleKind();
        call.enqueue(new com.obnoren.countrysidecommunity.net.callback.Callback<GoodsTypeInfo>() {
            @Override
            public void onResponse(Call<GoodsTypeInfo> call, Response<GoodsTypeInfo> response) {
                super.onResponse(call, response);
                if (!issuccess) return;
                rowsBeans=response.body().getRows();
                // Builds a new adapter from the received rows, replacing the one created in
                // onCreate together with its click listener.
                initView();
            }
        });
    }

    private void initView() {
        selectSortAdapter = new SelectSortAdapter(rowsBeans);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        rvView.setAdapter(selectSortAdapter);
        selectSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent();
                // Takes the row from the adapter's own data at the clicked position, so it matches
                // what is shown; RowsBean is Serializable, so it goes in as such.
                intent.putExtra("ClassifyInfo",selectSortAdapter.getData().get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void initTitle() {
        // Only the left button and the title are made visible; the right side keeps its layout
        // defaults.
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.VISIBLE);
        topbarTitle.setText("选择分类");
        topbarLeftText.setText("发布");

    }

    @OnClick(R.id.topbar_left )
    public void onClick(){
        finish();
    }

    class SelectSortAdapter extends BaseQuickAdapter<GoodsTypeInfo.RowsBean,BaseViewHolder>{

        public SelectSortAdapter(List<GoodsTypeInfo.RowsBean> data) {
            // Each row uses the pop_menu layout and shows only the category name in its text view.
            super(R.layout.pop_menu, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, GoodsTypeInfo.RowsBean classbean) {
            baseViewHolder.setText(R.id.text,classbean.vcDCName);
        }
    }

}
