/*
 * Shows each store comment's text in an item_storecomment row and hides the row's image list. The
 * nested ImageAdapter loads image URLs with a centre crop, a waiting placeholder and a cross-fade.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.StoreCommentBean;

import java.util.List;

/**
 * @Description:  便民商评论
 */
public class StoreCommentsAdapter extends BaseQuickAdapter<StoreCommentBean.RowsBean, BaseViewHolder> {

    public StoreCommentsAdapter(@Nullable List<StoreCommentBean.RowsBean> data) {
        super(R.layout.item_storecomment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreCommentBean.RowsBean item) {
        helper.setText(R.id.tv_comment,item.vcContent);
        // The image list is set to GONE on every bind, so no comment row shows pictures and a
        // recycled row cannot carry pictures over.
        helper.getView(R.id.rv_img).setVisibility(View.GONE);
    }


    /**
     * Takes its layout id from the caller and expects that layout to contain iv_image.
     */
    class ImageAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

        public ImageAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String s) {
            // The options are set as defaults before load, so the placeholder shows until the
            // image arrives.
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
