/*
 * Binds each answer row with a circular avatar from vcHeadUrl, the nickname, a time text built
 * from dtReg through longToDateUtil and TimeUtils, and the answer text in an expandable view. Taps
 * on the avatar reach the base adapter's child-click listener, which addOnClickListener registers
 * for that view id.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.AnsWerListBean;
import com.obnoren.countrysidecommunity.utils.TimeUtils;
import com.obnoren.countrysidecommunity.utils.longToDateUtil;

import java.util.List;

public class AnswerAdapter extends BaseQuickAdapter<AnsWerListBean.RowsBean, BaseViewHolder> {
    private boolean flag = true;

    public AnswerAdapter(@Nullable List<AnsWerListBean.RowsBean> data) {
        super(R.layout.item_answer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnsWerListBean.RowsBean item) {
        // If the avatar URL fails to load, the default avatar drawable is shown in its place.
        Glide.with(mContext)
                .load(item.vcHeadUrl)
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.mipmap.icon_luntan_touxiang)
                )
                .into((ImageView) helper.getView(R.id.item_answer_image));
        helper.setText(R.id.item_answer_name, item.nickName);
        helper.setText(R.id.item_answer_time, TimeUtils.getTimeFormatText(longToDateUtil.longToDate(item.dtReg)));
        helper.addOnClickListener(R.id.item_answer_image);
        ExpandableTextView expandableTextView = helper.getView(R.id.tv_item);

        // flag starts true and nothing in this class changes it, so every row binds the item to
        // the expandable view before setting its content.
        if (flag){
            expandableTextView.bind(item);
            expandableTextView.setContent(item.vcAnswer);
        }else {
            expandableTextView.setContent(item.vcAnswer);
        }
    }
}
