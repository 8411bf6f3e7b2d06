/*
 * Shows a list of picture URLs as square, centre-cropped cells. onCreateViewHolder builds each
 * cell in code instead of from a layout, and convert loads the URL into it with Glide.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;

import java.util.List;

/**
 * The photos of a blind-date profile as square thumbnails in a grid; each cell is an ImageView
 * made here, as wide as its column.
 */
public class BlindDateDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BlindDateDetailAdapter(@Nullable List<String> data) {
        super(data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is set here because convert uses it for Glide; it has to be set before any row
        // is bound.
        mContext = parent.getContext();
        ImageView imageView = new ImageView(mContext) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The width spec is passed as the height too, so every cell is square. In a 360px
                // column the cell measures 360x360.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        // 2dp converted to pixels and rounded. At density 3.0, 2*3+0.5 = 6.5, which truncates to
        // 6px.
        int padding = (int) (2 * mContext.getResources().getDisplayMetrics().density + 0.5f);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // MATCH_PARENT fills the grid column. The WRAP_CONTENT height has no effect because
        // onMeasure above forces the height to equal the width.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(imageView);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Only the URL changes per row. On a failed load ic_error_bg is shown instead.
        Glide.with(mContext).load(item)
                .apply(new RequestOptions().centerCrop().error(R.mipmap.ic_error_bg))
                .into((ImageView) helper.itemView);
    }
}
