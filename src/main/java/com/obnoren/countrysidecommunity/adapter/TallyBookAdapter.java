/*
 * Renders tally-book entries through BaseQuickAdapter. Each row gets a category icon, the memo,
 * the dtReg date formatted by longToDateUtil, and a signed, colored fee. pic finds the icon by
 * locating vcType in mStrings and taking the same index in unSelect. For that reason both arrays
 * must keep the same length and order.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.AccountBean;
import com.obnoren.countrysidecommunity.utils.longToDateUtil;

import java.util.List;

public class TallyBookAdapter extends BaseQuickAdapter<AccountBean.RowsBean, BaseViewHolder> {

    /**
     * The icon at index i belongs to the label mStrings[i]; there are eight of each.
     */
    private int[] unSelect = new int[]{R.mipmap.icon_jzb_jh_nor, R.mipmap.icon_jzb_my_nor, R.mipmap.icon_jzb_sx_nor,
            R.mipmap.icon_jzb_bs_nor, R.mipmap.icon_jzb_qj_nor, R.mipmap.icon_jzb_sr_nor, R.mipmap.icon_jzb_jr_nor, R.mipmap.icon_jzb_qt_nor};
    private String[] mStrings={"结婚","满月","升学","白事","乔迁","生日","节日","其他"};

    public TallyBookAdapter(@Nullable List<AccountBean.RowsBean> data) {
        super(R.layout.item_tally_book_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountBean.RowsBean item) {
        helper.setBackgroundRes(R.id.item_tally_book_img, unSelect[pic(item.vcType)]);
        helper.setText(R.id.item_tally_book_memo, item.vcMemo)
                .setText(R.id.item_tally_book_reg, longToDateUtil.longToStringDate(item.dtReg));
        // equals is called on vcIncome, so vcIncome must not be null. Only the exact label 支出 gets
        // a minus sign and text_first color; any other value gets a plus sign and orange.
        if (item.vcIncome.equals("支出")){
            helper.setText(R.id.item_tally_book_fee, "-"+item.mFee)
                    .setTextColor(R.id.item_tally_book_fee,mContext.getResources().getColor(R.color.text_first));

        }else {
            helper.setText(R.id.item_tally_book_fee, "+"+item.mFee)
                    .setTextColor(R.id.item_tally_book_fee,mContext.getResources().getColor(R.color.orange));
        }
    }


    /**
     * Returns the first index whose label equals vcType. Otherwise it returns the last index, 7.
     * For example, 升学 gives 2, and an unknown or null type gives 7, because equals(null) is false.
     */
    private int pic(String vcType){
        int i = 0;
        int j = mStrings.length - 1;//若找不到则返回"其他"
        for (i=0;i<mStrings.length;i++){
            if (mStrings[i].equals(vcType)){
                j =  i;
                return j;
            }
        }
        return j;
    }
}
