/*
 * Shows each message row from MsgGroupBean with its title, its content and its registration time
 * formatted by TimeUtils.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.MsgGroupBean;
import com.obnoren.countrysidecommunity.utils.TimeUtils;

import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageAdapter extends BaseQuickAdapter<MsgGroupBean.RowsBean, BaseViewHolder> {

    public MessageAdapter(@Nullable List<MsgGroupBean.RowsBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgGroupBean.RowsBean item) {

        // The time is formatted with false as the second argument, while the news and second-hand
        // lists pass true; what the flag changes is decided in TimeUtils.getTimeFormatText.
        helper.setText(R.id.tv_title, item.vcTitle)
                .setText(R.id.tv_time, TimeUtils.getTimeFormatText(item.dtReg, false))
                .setText(R.id.tv_content, item.vcContent);

    }
}
