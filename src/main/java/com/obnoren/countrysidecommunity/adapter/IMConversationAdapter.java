/*
 * Lists conversations, showing the other party's nickname and avatar for each, both read from
 * getOtherInfo. The avatar is loaded asynchronously with Glide into iv_head, with no placeholder
 * or error image set.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mob.imsdk.model.IMConversation;
import com.obnoren.countrysidecommunity.R;

import java.util.List;

public class IMConversationAdapter extends BaseQuickAdapter<IMConversation, BaseViewHolder> {

    public IMConversationAdapter(@Nullable List<IMConversation> data) {
        super(R.layout.item_im_conversation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMConversation item) {
        helper.setText(R.id.tv_name, item.getOtherInfo().getNickname());
        Glide.with(mContext)
                .load(item.getOtherInfo().getAvatar())
                .into((ImageView) helper.getView(R.id.iv_head));
    }
}
