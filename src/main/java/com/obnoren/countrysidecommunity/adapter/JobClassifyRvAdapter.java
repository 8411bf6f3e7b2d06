/*
 * Binds job category rows from the dictionary bean into item_job_classify_rv, showing each name in
 * one text view. That view is white on tv_select when the row's isSelect flag is set and
 * mediumaquamarine on tv_unselect otherwise, so restyling after a selection change needs an
 * adapter refresh.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.DictionaryBean;

import java.util.List;

public class JobClassifyRvAdapter extends BaseQuickAdapter<DictionaryBean.RowsBean, BaseViewHolder> {
    public JobClassifyRvAdapter(@Nullable List<DictionaryBean.RowsBean> data) {
        super(R.layout.item_job_classify_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DictionaryBean.RowsBean item) {
        helper.setText(R.id.classify_tv, item.vcDCName);
        helper.setTextColor(R.id.classify_tv, item.isSelect() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.mediumaquamarine));
        helper.setBackgroundRes(R.id.classify_tv, item.isSelect() ? R.drawable.tv_select : R.drawable.tv_unselect);
    }
}
