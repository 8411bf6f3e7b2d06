/*
 * Lists help-pool units by name only, binding each row's vcDeptName into the tv_nuit text view,
 * with no click handling or per-row state.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.HelpPoolNuitInfo;

import java.util.List;

public class HelpPoolNuitAdapter extends BaseQuickAdapter<HelpPoolNuitInfo.RowsBean,BaseViewHolder> {

    public HelpPoolNuitAdapter(@Nullable List<HelpPoolNuitInfo.RowsBean> data) {
        super(R.layout.item_helppoolnuit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpPoolNuitInfo.RowsBean item) {
        helper.setText(R.id.tv_nuit,item.vcDeptName);
    }
}
