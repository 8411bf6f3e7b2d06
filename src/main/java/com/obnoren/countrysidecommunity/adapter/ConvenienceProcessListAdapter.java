/*
 * Shows the detail rows of one guide as a plain list of titles, binding vcTitle into one text view
 * per row, with no images, click handlers or per-row state.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.GuideDetailBean;

import java.util.List;

public class ConvenienceProcessListAdapter extends BaseQuickAdapter<GuideDetailBean.RowsBean, BaseViewHolder> {
    public ConvenienceProcessListAdapter(@Nullable List<GuideDetailBean.RowsBean> data) {
        super(R.layout.item_convenience_process_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideDetailBean.RowsBean item) {
        helper.setText(R.id.item_com_pro_list_title,item.vcTitle);
    }
}
