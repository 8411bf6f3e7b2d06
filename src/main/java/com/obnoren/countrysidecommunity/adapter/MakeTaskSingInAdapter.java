/*
 * Draws one item_make_task_sing_in cell per sign-in day with its points and day number, and picks
 * selected or unselected backgrounds from the day's status.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.MakeTaskSingInBean;

import java.util.List;

public class MakeTaskSingInAdapter extends BaseQuickAdapter<MakeTaskSingInBean, BaseViewHolder> {

    public MakeTaskSingInAdapter(@Nullable List<MakeTaskSingInBean> data) {
        super(R.layout.item_make_task_sing_in, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MakeTaskSingInBean item) {
        // Day 3 worth 10 points shows "+10" and "第3天".
        helper.setText(R.id.integral, "+" + item.getIntegral()).
                setText(R.id.day, "第" + item.getDay() + "天");
        // Only a status of exactly 1 gets the selected drawables; every other value, 0 included,
        // gets the unselected pair. Both branches set both views, so a recycled cell never keeps
        // the previous day's background.
        if(item.getnStatus() ==1){
            helper.setBackgroundRes(R.id.integral,R.drawable.make_task_day_select)
                    .setBackgroundRes(R.id.img,R.mipmap.make_task_select);
        }else{
            helper.setBackgroundRes(R.id.integral,R.drawable.make_task_day_unselect)
                    .setBackgroundRes(R.id.img,R.mipmap.make_task_unselect);
        }
    }

}
