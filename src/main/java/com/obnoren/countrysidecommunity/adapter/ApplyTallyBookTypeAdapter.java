/*
 * Binds each tally book type to a row that shows its type text and an icon background chosen by
 * its selected flag.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.TallBookTypeBean;

import java.util.List;

public class ApplyTallyBookTypeAdapter extends BaseQuickAdapter<TallBookTypeBean, BaseViewHolder> {
    public ApplyTallyBookTypeAdapter(@Nullable List<TallBookTypeBean> data) {
        super(R.layout.item_tally_book_type_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TallBookTypeBean item) {
        helper.setText(R.id.item_text, item.getType());
        // Selected items use the drawable from getSelect and the rest use the one from
        // getUnSelect, so changing isSelect and rebinding swaps the icon.
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.item_icon, item.getSelect());
        }else {
            helper.setBackgroundRes(R.id.item_icon, item.getUnSelect());
        }
    }
}
