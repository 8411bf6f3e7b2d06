/*
 * Lists second-hand goods. Each row shows the seller's nickname, avatar, time, price, description
 * and address, plus a horizontal nested list of pictures when the item has image URLs. Tapping any
 * picture opens SecondHandGoodsActivity with the whole goods bean, and avatar taps go to the
 * host's child-click listener.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mob.MobSDK;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.SecondHandGoodsActivity;
import com.obnoren.countrysidecommunity.bean.ForsaleGoods;
import com.obnoren.countrysidecommunity.utils.TimeUtils;

import java.util.List;

/**
 * @Description: 二手货
 */
public class SecondHandAdapter extends BaseQuickAdapter<ForsaleGoods.RowsBean, BaseViewHolder> {

    /**
     * Replaced on every bind, so it only holds the last row's manager; each nested RecyclerView
     * gets its own instance.
     */
    private LinearLayoutManager linearLayoutManager;

    public SecondHandAdapter(List<ForsaleGoods.RowsBean> data) {
        super(R.layout.item_scecondhand, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ForsaleGoods.RowsBean goods) {

        // A sell price equal to -1.0 shows 面议; any other value gets a ￥ prefix, so 25.0 reads
        // "￥25.0".
        holder.setText(R.id.tv_username, goods.vcNickName).setText(R.id.tv_time, TimeUtils.getTimeFormatText(goods.dtReg, true))
                .setText(R.id.tv_price, -1.0 == goods.vcSellPrice ? "面议" : "￥" + goods.vcSellPrice)
                .setText(R.id.text_content, goods.vcDescribe)
                .setText(R.id.text_space, goods.vcAddress);

        holder.addOnClickListener(R.id.iv_head);

        // Loads the avatar with the MobSDK context and a circle crop, and falls back to the
        // default forum avatar if loading fails.
        Glide.with(MobSDK.getContext())
                .load(goods.vcHeadURL)
                .apply(new RequestOptions().circleCrop().error(R.mipmap.icon_luntan_touxiang))
                .into((ImageView) holder.getView(R.id.iv_head));

        RecyclerView rvImg = holder.getView(R.id.rv_img);
        // Only a null URL array hides the picture strip; an empty array still shows it, with no
        // pictures. Both branches set visibility because rows are recycled.
        if (goods.urlArray != null) {
            rvImg.setVisibility(View.VISIBLE);
            ImageAdapter imageAdapter = new ImageAdapter(R.layout.item_image, goods.urlArray);
            linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvImg.setLayoutManager(linearLayoutManager);
            imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    Intent intent = new Intent(mContext, SecondHandGoodsActivity.class);
                    // The goods bean travels as an intent extra, which compiles only because
                    // ForsaleGoods.RowsBean is Serializable or Parcelable.
                    intent.putExtra("goodsBean", goods);
                    mContext.startActivity(intent);
                }
            });
            rvImg.setAdapter(imageAdapter);
        } else {
            rvImg.setVisibility(View.GONE);
        }
    }

    /**
     * 图片适配器
     */
    class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ImageAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String s) {

            // The options are set as defaults on the request manager before load, so the
            // placeholder applies to this request.
            Glide.with(mContext)
                    .setDefaultRequestOptions(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.ic_wait))
                    //设置占位图
                    .load(s)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into((ImageView) holder.getView(R.id.iv_image));
        }
    }


}
