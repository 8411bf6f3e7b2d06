/*
 * Lists city names and marks the selected one in red and the others in dark grey.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.CityBean;

import java.util.List;

public class CityTextAdapter extends BaseQuickAdapter<CityBean.RowsBean, BaseViewHolder> {
    public CityTextAdapter(@Nullable List<CityBean.RowsBean> data) {
        super(R.layout.item_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean.RowsBean item) {
        helper.setText(R.id.tv_text,item.name);
        // The colour is set in both branches because rows are recycled; otherwise a row that was
        // once shown as selected would stay red.
        if(item.isSelect){
            helper.setTextColor(R.id.tv_text, Color.RED);
        }else{
            helper.setTextColor(R.id.tv_text,Color.parseColor("#333333"));
        }
    }
}
