/*
 * Lists telephone-directory contacts: each row gets a round avatar, the contact's name, all of the
 * contact's phone numbers on one line, and a call button.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.TelAllListBean;

import java.util.List;

public class DetailRvAdapter extends BaseQuickAdapter<TelAllListBean.RowsBean, BaseViewHolder> {
    public DetailRvAdapter(@Nullable List<TelAllListBean.RowsBean> data) {
        super(R.layout.item_cp_detail_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TelAllListBean.RowsBean item) {

        Glide.with(mContext).load(item.vcPicUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())
                .error(R.mipmap.icon_bmdh_touxiang)).into((ImageView) helper.getView(R.id.item_cp_detail_img));
        helper.setText(R.id.item_cp_detail_name, item.vcName);
        // String concatenation turns a null number into the text "null", which replace then strips
        // out; for example "123", null, null becomes "123   null   null" and then "123" followed
        // by six spaces.
        helper.setText(R.id.item_cp_detail_phone, (item.vcTel + "   " + item.vcTel1 + "   " + item.vcTel2).replace("null", ""));
        // Taps on the call button go to the adapter's child-click listener rather than the row
        // click.
        helper.addOnClickListener(R.id.item_cp_detail_call_phone);

    }

}
