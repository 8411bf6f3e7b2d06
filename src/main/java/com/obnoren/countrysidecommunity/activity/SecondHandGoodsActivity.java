/*
 * Shows one second-hand goods listing that the launching Intent supplies as a serialized
 * ForsaleGoods.RowsBean under the key goodsBean. onCreate reads that bean before initTitle and
 * initView, because the view setup, the banner click handler and the call button all read the same
 * goodsBean field. The picture banner opens ShowImageActivity at the tapped picture, and the call
 * button hands the seller's phone number to showCallDialog.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.ForsaleGoods;
import com.obnoren.countrysidecommunity.utils.GlideImageLoader;

/**
 * 商品详情页
 */

public class SecondHandGoodsActivity extends BaseActivity {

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
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_goodsname)
    TextView tvGoodsname;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Listing on display; set once in onCreate and read by view setup, banner taps and the call
     * button.
     */
    private ForsaleGoods.RowsBean goodsBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_hand_goods);
        ButterKnife.bind(this);
        // The caller must put a ForsaleGoods.RowsBean under goodsBean; an extra of any other type
        // fails this cast.
        goodsBean = (ForsaleGoods.RowsBean) getIntent().getSerializableExtra("goodsBean");
        initTitle();
        initView(goodsBean);
    }

    private void initTitle() {
        topbarTitle.setText("商品详情");
        topbarLeft.setVisibility(View.VISIBLE);
    }

    private void initView(ForsaleGoods.RowsBean goodsBean) {
        // A null or empty urlArray hides the banner entirely, so initBanner only runs when there
        // is at least one picture URL to load.
        if (goodsBean.urlArray == null || goodsBean.urlArray.size() == 0) {
            mBanner.setVisibility(View.GONE);
        } else {
            initBanner();
        }
        // Title, address, description and nickname are copied straight from the bean.
        tvGoodsname.setText(goodsBean.vcTitle);
        tvPrice.setText(-1.0 == goodsBean.vcSellPrice ? "面议" : "￥" + goodsBean.vcSellPrice);
        tvAddress.setText(goodsBean.vcAddress);
        tvDescribe.setText(goodsBean.vcDescribe);
        tvName.setText(goodsBean.vcNickName);

    }

    private void initBanner() {
        // Style 1 and gravity 6 are raw ints passed to the Banner library; setDelayTime takes
        // milliseconds, so 999999 leaves roughly 16.7 minutes between automatic page turns.
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(goodsBean.urlArray);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.setDelayTime(999999);
        mBanner.setIndicatorGravity(6);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Sends every URL as a String array plus the tapped URL so the viewer opens at
                // that picture; e.g. tapping position 2 of three URLs sends all three and
                // urlArray.get(2).
                Intent intent = new Intent(SecondHandGoodsActivity.this, ShowImageActivity.class);
                String[] imageUrls = goodsBean.urlArray.toArray(new String[goodsBean.urlArray.size()]);
                intent.putExtra("imageUrls", imageUrls);
                intent.putExtra("curImageUrl", goodsBean.urlArray.get(position));
                startActivity(intent);
            }
        });
        //开始滚动
        mBanner.start();
    }

    /**
     * The back area finishes the screen; the call button passes the listing's vcLinkTel to
     * showCallDialog.
     */
    @OnClick({R.id.topbar_left, R.id.tv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.tv_call:
                showCallDialog(goodsBean.vcLinkTel);
                break;
            default:
                break;
        }
    }
}
