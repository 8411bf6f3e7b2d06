/*
 * Binds each blind-date listing row with a circular profile image, the first picture of the post,
 * the nickname, a trait line, and the post text in an expandable view. Taps on the profile image
 * reach the base adapter's child-click listener through addOnClickListener. Age comes from
 * AgeUtils, given the birthday after longToDateUtil turns it into a date string.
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
import com.obnoren.countrysidecommunity.bean.BlindDateBean;
import com.obnoren.countrysidecommunity.utils.AgeUtils;
import com.obnoren.countrysidecommunity.utils.longToDateUtil;

import java.util.List;

public class BlindDateAdapter extends BaseQuickAdapter<BlindDateBean.RowsBean, BaseViewHolder> {

    private boolean flag = true;

    public BlindDateAdapter(@Nullable List<BlindDateBean.RowsBean> data) {
        super(R.layout.item_blind_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlindDateBean.RowsBean item) {
        // A profile image that fails to load is replaced by the default avatar drawable.
        Glide.with(mContext)
                .load(item.vcPicUrl)
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.mipmap.icon_luntan_touxiang)
                )
                .into((ImageView) helper.getView(R.id.item_blind_head_img));

        // Only the first entry of vcPicUrls is shown as the row's main picture, so that list needs
        // at least one entry for each row; a failed load shows the error background.
        Glide.with(mContext)
                .load(item.vcPicUrls.get(0))
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.mipmap.ic_error_bg)
                )
                .into((ImageView) helper.getView(R.id.item_blind_img));

        helper.addOnClickListener(R.id.item_blind_head_img);

        // The trait line joins age, height and address, so an age of 28, a height of 170 and
        // address A give "28岁 | 170cm | A".
        helper.setText(R.id.item_blind_name, item.vcNickName)
                .setText(R.id.item_blind_trait, AgeUtils.getAgeFromBirthTime(longToDateUtil.longToStringDate(item.dtBirthday)) + "岁 | " + item.vcHeight + "cm | " + item.vcAddr);


        ExpandableTextView expandableTextView = helper.getView(R.id.item_blind_content);

        // flag is initialised to true and is never reassigned in this class, so each row binds the
        // item to the view before setting its content.
        if (flag){
            expandableTextView.bind(item);
            expandableTextView.setContent(item.vcContent);
        }else {
            expandableTextView.setContent(item.vcContent);
        }
    }
}
