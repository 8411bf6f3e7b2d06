/*
 * Lists the cadre members of one help-pool unit, showing each person's name, mobile number and a
 * head picture chosen from the sex field.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.HelpPoolNuitPeopleInfo;

import java.util.List;

public class HelpPoolNuitPeopleAdapter extends BaseQuickAdapter<HelpPoolNuitPeopleInfo.ObjectBean.CadreUsersBean, BaseViewHolder> {

    public HelpPoolNuitPeopleAdapter(@Nullable List<HelpPoolNuitPeopleInfo.ObjectBean.CadreUsersBean> data) {
        super(R.layout.item_helppoolnuitpeople, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpPoolNuitPeopleInfo.ObjectBean.CadreUsersBean item) {
        // A bSex value of 1 selects icon_fpgs_ntx; every other value, including 0 or an unexpected
        // number, selects icon_fpgs_txn.
        helper.setText(R.id.tv_name, item.vcName)
                .setText(R.id.tv_tel, item.vcMobile)
                .setImageResource(R.id.iv_head, item.bSex == 1 ? R.mipmap.icon_fpgs_ntx : R.mipmap.icon_fpgs_txn);
    }
}
