/*
 * Shows an instant-messaging conversation: each message row holds both a sent bubble and a
 * received bubble, and convert shows exactly one of them depending on whether the sender is the
 * logged-in user held in App.imUser.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMUser;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.utils.TimeUtils;

import java.util.List;

public class IMChatAdapter extends BaseQuickAdapter<IMMessage, BaseViewHolder> {

    public IMChatAdapter(@Nullable List<IMMessage> data) {
        super(R.layout.item_imchat, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMMessage item) {
        IMUser fromUser = item.getFromUserInfo();
        int position = helper.getLayoutPosition();
        // The timestamp is read from the list entry at the holder's layout position rather than
        // from item, and the two are the same message when the list has no header rows.
        helper.setText(R.id.tv_time, TimeUtils.getTimeFormatText(mData.get(position).getCreateTime(), false));
        // If App.imUser or the sender is null, the message is shown as received; both visibilities
        // are set on every bind because recycled rows keep the state of their previous message.
        if (App.imUser != null && fromUser != null && TextUtils.equals(App.imUser.getId(), fromUser.getId())) {
            helper.getView(R.id.rl_to_msg).setVisibility(View.GONE);
            helper.getView(R.id.rl_from_msg).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_frommsg, item.getBody());
        } else {
            helper.getView(R.id.rl_to_msg).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_from_msg).setVisibility(View.GONE);
            helper.setText(R.id.tv_tomsg, item.getBody());
        }

    }
}
