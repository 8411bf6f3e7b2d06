/*
 * Fills each item_question row from QuestionListBean with the question title and its answer count.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.QuestionListBean;

import java.util.List;

/**
 * @description :  问答首页
 */

public class QuestionAdapter extends BaseQuickAdapter<QuestionListBean.RowsBean, BaseViewHolder> {
    public QuestionAdapter(@Nullable List<QuestionListBean.RowsBean> data) {
        super(R.layout.item_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionListBean.RowsBean item) {
        helper.setText(R.id.question_title, item.vcTitle);
        // The count is followed by the answers label, so 4 answers reads "4个回答".
        helper.setText(R.id.answer_count, item.nAnswer + "个回答");
    }
}
