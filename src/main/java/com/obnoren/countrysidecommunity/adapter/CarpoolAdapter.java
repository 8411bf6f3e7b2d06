/*
 * Binds carpool listing rows with the route cities, a departure date and time both taken from one
 * millisecond timestamp, and a block chosen by the rent type. Taps on the call button reach the
 * base adapter's child-click listener. The two static helpers do the timestamp formatting and can
 * also be called on their own.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.CarRentListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CarpoolAdapter extends BaseQuickAdapter<CarRentListBean.ObjectsBean, BaseViewHolder> {

    private String mSearchType;

    public CarpoolAdapter(int layoutResId, List<CarRentListBean.ObjectsBean> data,String mSearchType) {
        super(layoutResId, data);
        this.mSearchType = mSearchType;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CarRentListBean.ObjectsBean objectsBean) {
        baseViewHolder.setText(R.id.from_way, objectsBean.getVcFromCity())
                .setText(R.id.to_way,objectsBean.getVcToCity())
                .setText(R.id.item_carpool_date,longToDate(objectsBean.getDtDeparture()))
                .setText(R.id.item_carpool_time,longToTime(objectsBean.getDtDeparture()))
                .addOnClickListener(R.id.item_carpool_call);
        //不同角色的显示布局不同
        switch (objectsBean.getVcRentType()){
            // Car-owner rows show the car type and seat count and hide the people-count block,
            // while passenger rows do the reverse; any other rent type matches no case, so both
            // blocks keep whatever visibility the layout or a recycled row had.
            case "车主":
                baseViewHolder.getView(R.id.ll_carowner).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.ll_peoplenum).setVisibility(View.GONE);
                baseViewHolder.setText(R.id.tv_cartype, objectsBean.getVcCarType())
                        .setText(R.id.left_num,(objectsBean.getNSeats()));
                break;
            case "乘客":
                baseViewHolder.getView(R.id.ll_carowner).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.ll_peoplenum).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_peoplenum, objectsBean.getNSeats());
                break;
        }
    }

    /**
     * Formats milliseconds since the epoch as year-month-day in the device's default time zone;
     * for example 0 becomes 1970-01-01 when that zone is UTC. A new formatter is created on each
     * call.
     */
    public static String longToDate(long time){
        Date date = new Date(time);
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        return sd.format(date);
    }
    /**
     * Formats the same timestamp as hours and minutes on a 24-hour clock, so 0 gives 00:00 in UTC.
     */
    public static String longToTime(long time){
        Date date = new Date(time);
        SimpleDateFormat sd = new SimpleDateFormat("HH:mm");
        return sd.format(date);
    }
}
