/*
 * Shows help-pool posts: each row sets the cadre name, department, text and formatted time, then
 * fills a nested RecyclerView with the post's pictures through the inner ImageAdapter. A new
 * layout manager and ImageAdapter are created on every bind, so the nested list always shows the
 * bound item's pictures even when the outer row view is recycled. Tapping a picture opens
 * ShowImageActivity with every picture URL of that post plus the one that was tapped.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.ShowImageActivity;
import com.obnoren.countrysidecommunity.bean.HelpPoolDynamicInfo;
import com.obnoren.countrysidecommunity.utils.TimeUtils;

import java.util.List;

public class HelpPoolAdapter extends BaseQuickAdapter<HelpPoolDynamicInfo.RowsBean, BaseViewHolder> {

    public HelpPoolAdapter(@Nullable List<HelpPoolDynamicInfo.RowsBean> data) {
        super(R.layout.item_helppool, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpPoolDynamicInfo.RowsBean item) {
        helper.setText(R.id.tv_name, item.vcCadreName)
                .setText(R.id.tv_company, item.vcDeptName)
                .setText(R.id.tv_content, item.vcContent)
                .setText(R.id.tv_time, TimeUtils.getTimeFormatText(item.dtReg, false));
        RecyclerView picRecyclerView = helper.getView(R.id.rv_image);
        // A null or empty picture list hides the nested list so it takes no space; the else branch
        // sets it visible again because a reused row may come from a post that had no pictures.
        if (item.vcPicUrls == null || item.vcPicUrls.size() == 0) {
            picRecyclerView.setVisibility(View.GONE);
        } else {
            picRecyclerView.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager layoutManager;
            ImageAdapter imageAdapter;
            // One picture uses a single-column linear layout with item_one_image; two or more go
            // into a three-column grid, so five pictures fill one row of three and a second row of
            // two.
            if (item.vcPicUrls.size() == 1) {
                layoutManager = new LinearLayoutManager(mContext);
                imageAdapter = new ImageAdapter(R.layout.item_one_image, item.vcPicUrls);
            } else {
                layoutManager = new GridLayoutManager(mContext, 3);
                imageAdapter = new ImageAdapter(R.layout.item_helppool_image, item.vcPicUrls);
            }
            picRecyclerView.setLayoutManager(layoutManager);
            picRecyclerView.setAdapter(imageAdapter);
        }

    }

    /**
     * Because this inner adapter extends BaseQuickAdapter, its own inherited mData and mContext
     * hide the outer ones, so mData here is the picture list of a single post.
     */
    class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImageAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final String s) {
            final PhotoView photoView = holder.getView(R.id.iv_image);
            Glide.with(mContext)
                    .setDefaultRequestOptions(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.ic_wait))
                    .load(s)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShowImageActivity.class);
                    // The whole list of the post is passed together with the clicked URL, so the
                    // viewer can start on the tapped picture and still page through the others.
                    String[] imageUrls = mData.toArray(new String[mData.size()]);
                    intent.putExtra("imageUrls", imageUrls);
                    intent.putExtra("curImageUrl", s);
                    mContext.startActivity(intent);
                }
            });
        }
    }

}
