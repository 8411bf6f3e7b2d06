/*
 * Fills one item_make_task row per reward task with the task type and its gold reward; taps on the
 * reward view go to the host's child-click listener.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.getRewardSetBean;

import java.util.List;

/**
 * 赚金币
 */
public class MakeTaskAdapter extends BaseQuickAdapter<getRewardSetBean.ObjectBean.WorkBean, BaseViewHolder> {

    public MakeTaskAdapter(@Nullable List<getRewardSetBean.ObjectBean.WorkBean> data) {
        super(R.layout.item_make_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, getRewardSetBean.ObjectBean.WorkBean item) {
        // The reward is a plus sign, the raw nGold value and the coin label, so a value of 5 reads
        // "+5金币".
        helper.setText(R.id.make_task_left, item.vcType)
                .setText(R.id.make_task_right, "+" + item.nGold + "金币");
        helper.addOnClickListener(R.id.make_task_right);
    }
}
