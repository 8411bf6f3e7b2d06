/*
 * Fills a list of guide departments: each row loads the department picture from vcPicUrl with
 * Glide and shows the department name beside it.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.GuideListBean;

import java.util.List;

public class ConvenienceProcessAdapter extends BaseQuickAdapter<GuideListBean.RowsBean, BaseViewHolder> {
    public ConvenienceProcessAdapter(@Nullable List<GuideListBean.RowsBean> data) {
        super(R.layout.item_convenience_process, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideListBean.RowsBean item) {
        // Glide loads the image asynchronously into the row's ImageView; if the load fails,
        // ic_error_bg is shown instead, so a broken link still leaves the row with an image.
        Glide.with(mContext).load(item.vcPicUrl)
                .apply(new RequestOptions()
                        .error(R.mipmap.ic_error_bg))
                .into((ImageView) helper.getView(R.id.item_con_pro_icon));
        helper.setText(R.id.item_con_pro_text, item.vcDeptName);
    }
}
