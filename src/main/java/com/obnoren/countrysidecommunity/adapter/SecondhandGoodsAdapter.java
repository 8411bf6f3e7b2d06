/*
 * Binds each reply on a second-hand item to an item_used_comment row with the replier's nickname,
 * time, text and avatar.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.UsedReplyInfo;
import com.obnoren.countrysidecommunity.utils.TimeUtils;

import java.util.List;

public class SecondhandGoodsAdapter extends BaseQuickAdapter<UsedReplyInfo.UsedReply, BaseViewHolder> {
    public SecondhandGoodsAdapter(List<UsedReplyInfo.UsedReply> data) {
        super(R.layout.item_used_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UsedReplyInfo.UsedReply usedReply) {
        holder.setText(R.id.tv_name, usedReply.vcNickName)
                .setText(R.id.tv_time, TimeUtils.getTimeFormatText(usedReply.dtTime, true))
                .setText(R.id.tv_comment, usedReply.vcContent);
        // The avatar loads through Picasso, not Glide as in the other lists, with the forum avatar
        // shown as placeholder while it loads.
        Picasso.with(mContext).load(usedReply.vcHeadURL)
                .placeholder(R.mipmap.icon_luntan_touxiang)
                .into((ImageView) holder.getView(R.id.iv_head));
    }
}
