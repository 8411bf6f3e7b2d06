package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;

import java.util.List;

/**
 * A list of plain choices (e.g. "我是车主" / "我是乘客"), one title per row of the given layout.
 */
public class RentalHouseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RentalHouseAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_rental_house_title, item);
    }
}
