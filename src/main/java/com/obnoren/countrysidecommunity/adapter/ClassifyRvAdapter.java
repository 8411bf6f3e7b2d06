/*
 * Binds telephone-directory category rows into item_cp_classify_rv, showing each category name in
 * a single text view whose look follows the row's own isSelect flag. The adapter keeps no
 * selection state of its own, so code that changes isSelect on the rows has to refresh the adapter
 * before the new styling appears.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.TelClassBean;

import java.util.List;

public class ClassifyRvAdapter extends BaseQuickAdapter<TelClassBean.RowsBean, BaseViewHolder> {
    public ClassifyRvAdapter(@Nullable List<TelClassBean.RowsBean> data) {
        super(R.layout.item_cp_classify_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TelClassBean.RowsBean item) {
        helper.setText(R.id.classify_tv, item.vcDCName);
        // A selected row gets white text on tv_select, and an unselected one gets mediumaquamarine
        // text on tv_unselect.
        helper.setTextColor(R.id.classify_tv, item.isSelect() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.mediumaquamarine));
        helper.setBackgroundRes(R.id.classify_tv, item.isSelect() ? R.drawable.tv_select : R.drawable.tv_unselect);
    }
}
