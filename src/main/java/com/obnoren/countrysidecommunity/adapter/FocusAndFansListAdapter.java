/*
 * Renders a follow or fans list: each row shows the user's round head picture, nickname and a
 * follow button whose text and style reflect the row's isUnFocus flag. Taps on that button reach
 * the adapter's child-click listener, and a handler that changes the flag has to refresh the row
 * before the button changes.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.FocusAndFansBean;

import java.util.List;

public class FocusAndFansListAdapter extends BaseQuickAdapter<FocusAndFansBean.RowsBean, BaseViewHolder> {

    private String mType;


    public FocusAndFansListAdapter(@Nullable List<FocusAndFansBean.RowsBean> data, String type) {
        super(R.layout.jitem_focus_and_fans, data);
        this.mType=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusAndFansBean.RowsBean item) {

        Glide.with(mContext)
                .load(item.vcHeadURL)
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.mipmap.icon_luntan_touxiang))
                .into((ImageView) helper.getView(R.id.mine_face));
        helper.setText(R.id.mine_name, item.vcNickName);

        // A user not yet followed gets "关注" (follow) in the unselected style with grayblack text;
        // a followed user gets "已关注" (followed) in the selected style with white text.
        if (item.isUnFocus()) {
            helper.setText(R.id.focus, "关注");
            helper.setBackgroundRes(R.id.focus, R.drawable.tv_unselect);
            helper.setTextColor(R.id.focus,mContext.getResources().getColor(R.color.grayblack));
        } else {
            helper.setText(R.id.focus, "已关注");
            helper.setBackgroundRes(R.id.focus, R.drawable.tv_select);
            helper.setTextColor(R.id.focus,mContext.getResources().getColor(R.color.white));
        }

        helper.addOnClickListener(R.id.focus);
    }

}
