/*
 * Fills one list row per person record, showing name, sex, age, status text and a labelled
 * address, with the head icon picked by sex.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.PoolPersonBean;

import java.util.List;

/**
 * @Description: 扶贫风采
 */
public class PoolShowAdapter extends BaseQuickAdapter<PoolPersonBean.RowsBean, BaseViewHolder> {

    /**
     * The list goes to BaseQuickAdapter together with the item_poolshow layout, which it inflates
     * for each row.
     */
    public PoolShowAdapter(@Nullable List<PoolPersonBean.RowsBean> data) {
        super(R.layout.item_poolshow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoolPersonBean.RowsBean item) {

        // Only bSex == 1 gives 男 and icon_fpgs_ntx; every other value, such as 0, gives 女 and
        // icon_fpgs_txn.
        helper.setText(R.id.tv_name, item.vcName)
                .setText(R.id.tv_sex, item.bSex == 1 ? "男" : "女").setText(R.id.tv_age, item.nAge)
                .setText(R.id.tv_content, item.vcStatus)
                .setText(R.id.tv_address, "居住地址： " + item.vcAddr)
                .setImageResource(R.id.iv_head, item.bSex == 1 ? R.mipmap.icon_fpgs_ntx : R.mipmap.icon_fpgs_txn);
    }
}
