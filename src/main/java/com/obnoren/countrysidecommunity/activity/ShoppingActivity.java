/*
 * Shows the details of one nearby store, with a list of its comments below them. The store arrives
 * as a serialized ShoppingBean.RowsBean in the intent extra "rowsBean". Its fields fill a header
 * view (a picture banner, name, type, counts, description, address, phone and opening time), and
 * that header is attached to the comment list's adapter. initData then requests one page of
 * comments and, on success, replaces the adapter's rows while the header stays in place. Tapping
 * the phone number opens a call dialog for that number.
 */
package com.obnoren.countrysidecommunity.activity;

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

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.StoreCommentsAdapter;
import com.obnoren.countrysidecommunity.bean.ShoppingBean;
import com.obnoren.countrysidecommunity.bean.StoreCommentBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.GlideImageLoader;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Function: 周边详情
 */

public class ShoppingActivity extends BaseActivity {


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
  private Banner mBanner;
  private ShoppingBean.RowsBean rowsBean;
  private StoreCommentsAdapter storeCommentsAdapter;
  /**
   * Number of comments requested per page, sent together with the page number mNPage from the base
   * class.
   */
  private int size = 10;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shopping);
    ButterKnife.bind(this);
    // Must be read before initTitle and initRecyclerview, because building the header reads its
    // fields.
    rowsBean = (ShoppingBean.RowsBean) getIntent().getSerializableExtra("rowsBean");
    initTitle();
    initRecyclerview();
    // Runs last, so the adapter already exists when the response calls setRvData.
    initData();
  }

  private void initData() {
    DialogShow.showRoundProcessDialog(this);
    HttpUtils.getInstance().getStoreComment(App.tokenId, rowsBean.nId, mNPage, size).enqueue
        (new com.obnoren.countrysidecommunity.net.callback.Callback<StoreCommentBean>() {
          @Override
          public void onResponse(Call<StoreCommentBean> call, Response<StoreCommentBean> response) {
            // The inherited issuccess flag is checked only after super.onResponse has run the
            // shared callback handling.
            super.onResponse(call, response);
            if (issuccess) {
              List<StoreCommentBean.RowsBean> rows = response.body().getRows();
              setRvData(rows);
            }

          }
        });
  }

  private void initRecyclerview() {
    // Starts with no rows; the comments are filled in later by setRvData.
    storeCommentsAdapter = new StoreCommentsAdapter(null);
    rvView.setLayoutManager(new LinearLayoutManager(this));
    rvView.setAdapter(storeCommentsAdapter);
    // Inflated without a parent, so its child views are looked up on headerView itself rather than
    // on the activity.
    View headerView = getLayoutInflater().inflate(R.layout.header_store_goods, null);
    mBanner = headerView.findViewById(R.id.banner);
    TextView tvShoppingname = headerView.findViewById(R.id.tv_shoppingname);
    TextView tvStoretype = headerView.findViewById(R.id.tv_storetype);
    TextView tvLookCount = headerView.findViewById(R.id.tv_look_count);
    TextView tvCommentcount = headerView.findViewById(R.id.tv_commentcount);
    TextView tvContent = headerView.findViewById(R.id.tv_content);
    TextView tvAddress = headerView.findViewById(R.id.tv_address);
    TextView tvTel = headerView.findViewById(R.id.tv_tel);
    TextView tvTime = headerView.findViewById(R.id.tv_time);
    // initBanner uses mBanner, so it has to run after the lookup that assigns it.
    initBanner();
    tvShoppingname.setText(rowsBean.vcStoreName);
    tvStoretype.setText(rowsBean.vcType);
    // Each count gets a label, e.g. an nReading of 25 shows "浏览：25".
    tvLookCount.setText("浏览：" + rowsBean.nReading);
    tvCommentcount.setText("评论：" + rowsBean.nDynamics);
    tvContent.setText(rowsBean.vcContent);
    tvAddress.setText(rowsBean.vcAddr);
    tvTel.setText(rowsBean.vcLinkTel);
    tvTime.setText(rowsBean.vcOpenTime);
    // The listener reads vcLinkTel when tapped, so it dials the same number shown in the text.
    tvTel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showCallDialog(rowsBean.vcLinkTel);
      }
    });
    // Added as the adapter's header, so it scrolls with the comments and always stays above them.
    storeCommentsAdapter.addHeaderView(headerView);

  }


  private void initBanner() {
    mBanner.setBannerStyle(1);
    mBanner.setImageLoader(new GlideImageLoader());
    mBanner.setImages(rowsBean.vcPicUrls);
    mBanner.setBannerAnimation(Transformer.Default);
    mBanner.setDelayTime(999999);
    mBanner.setIndicatorGravity(6);
    mBanner.start();
  }

  private void initTitle() {
    topbarLeft.setVisibility(View.VISIBLE);
    topbarTitle.setVisibility(View.VISIBLE);
    topbarTitle.setText("店铺详情");
    topbarLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  public void setRvData(List<StoreCommentBean.RowsBean> rvData) {
    // Replaces all comment rows with the given list; the header view added in initRecyclerview is
    // kept.
    storeCommentsAdapter.setNewData(rvData);
  }


}
