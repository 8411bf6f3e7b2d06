/*
 * Fills each item_shopping row from ShoppingBean with the store name, view count, type and first
 * picture.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.ShoppingBean;

import java.util.List;

/**
 * @Description: 便民商
 */
public class ShoppingAdapter extends BaseQuickAdapter<ShoppingBean.RowsBean, BaseViewHolder> {

    public ShoppingAdapter(@Nullable List<ShoppingBean.RowsBean> data) {
        super(R.layout.item_shopping, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingBean.RowsBean item) {
        // The view count follows the 浏览量 label, so 120 reads "浏览量：120".
        helper.setText(R.id.store_title, item.vcStoreName)
                .setText(R.id.tv_look_count, "浏览量：" + item.nReading)
        .setText(R.id.tv_type,item.vcType);
        ImageView imageView = helper.getView(R.id.store_list_item_image);
        // Only the first URL is loaded, so each store needs a non-empty picture list: get(0)
        // throws on an empty list, and a null list fails as well.
        Glide.with(mContext)
                .load(item.vcPicUrls.get(0))
                .apply(new RequestOptions().placeholder(R.mipmap.ic_error_bg))
                .into(imageView);
    }
}
