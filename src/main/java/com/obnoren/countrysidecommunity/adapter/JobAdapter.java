/*
 * Lists job posts: each row shows the poster's round head picture, nickname and formatted
 * registration time, plus the post text in an expandable text view. Taps on the call button and on
 * the head picture both go to the adapter's child-click listener.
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
import com.obnoren.countrysidecommunity.bean.JobBean;
import com.obnoren.countrysidecommunity.utils.TimeUtils;
import com.obnoren.countrysidecommunity.utils.longToDateUtil;

import java.util.List;

public class JobAdapter extends BaseQuickAdapter<JobBean.ObjectBean, BaseViewHolder> {

    /**
     * Chooses in convert whether the item is bound to the expandable view before its content is
     * set; it starts true.
     */
    private boolean flag = true;

    public JobAdapter(@Nullable List<JobBean.ObjectBean> data) {
        super(R.layout.item_job, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobBean.ObjectBean item) {
        Glide.with(mContext)
                .load(item.vcHeadURL)
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.mipmap.icon_luntan_touxiang))
                .into((ImageView) helper.getView(
                        R.id.item_job_img));
        helper.setText(R.id.item_job_name, item.vcNickName);
        helper.setText(R.id.item_job_dt, TimeUtils.getTimeFormatText(longToDateUtil.longToDate(item.dtReg)));
        ExpandableTextView expandableTextView = helper.getView(R.id.item_job_content);
        // When flag is false, only the content text is set and no item is bound to the view.
        if (flag) {
            expandableTextView.bind(item);
            expandableTextView.setContent(item.vcContent);
        } else {
            expandableTextView.setContent(item.vcContent);
        }

        helper.addOnClickListener(R.id.item_job_call_phone).addOnClickListener(R.id.item_job_img);
    }
}
