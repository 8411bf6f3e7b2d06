/*
 * Builds four pickers for a car-owner form: seat count, vehicle type, passenger count, and a
 * month-and-day date. The constructor fills each fixed string list and builds its picker at once,
 * so the public picker fields are ready when construction returns. Each option picker's select
 * callback takes the chosen string by the first option index and passes it to the matching
 * listener. Listeners are read at selection time, so they may be set after construction; while one
 * is null, a selection does nothing.
 */
package com.obnoren.countrysidecommunity.utils;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CarOwnerPicker {

    private Activity activity;

    /**
     * Display strings for the three option pickers. The index a picker reports is used directly as
     * an index into its list, so each list must stay exactly as it was when handed to setPicker.
     */
    private List<String> mSeat = new ArrayList<>();
    private List<String> mModels = new ArrayList<>();
    private List<String> mPeopleNum = new ArrayList<>();
    /**
     * Month-and-day picker limited to the rest of the current year. It is exposed as a public
     * field so callers can display it.
     */
    public TimePickerView pvTime;

    public OptionsPickerView mSeatOptions;
    public OptionsPickerView mModelsOptions;
    public OptionsPickerView mPeopleOptions;

    private OnSeatListener mSeatListener;

    public CarOwnerPicker(Activity activity) {
        this.activity = activity;
        initSeatPicker();
        initModelsPicker();
        initCustomTimePicker();
        initPeopleNumPicker();
    }

    private void initSeatPicker() {
        // The list must be filled before setPicker, which takes it as the single option column.
        initSeatData();
        mSeatOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (mSeatListener != null) {
                    // Only the first column index is used. The other two indexes are ignored
                    // because a single list was set.
                    mSeatListener.onSeatSelected(mSeat.get(options1));
                }
            }
        }).build();
        mSeatOptions.setPicker(mSeat);

    }

    public void setOnSeatListener(OnSeatListener listener) {
        this.mSeatListener = listener;
    }

    private OnModelsListener mModelsListener;

    private void initModelsPicker() {
        initModelsData();
        mModelsOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (mModelsListener != null) {
                    mModelsListener.onModelsSelected(mModels.get(options1));
                }
            }
        }).build();
        mModelsOptions.setPicker(mModels);
    }

    public void setOnModelsListener(OnModelsListener listener) {
        this.mModelsListener = listener;
    }

    private OnTimeListener mTimeListener;

    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar endDate = Calendar.getInstance();

        // Month 11 is December because Calendar months are zero-based, so the selectable range
        // runs from now to the last day of this year.
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);
        //时间选择器
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        // Captured once when the picker is built. Only its year is used in the callback, never the
        // year of the chosen date.
        final Date dates = new Date(System.currentTimeMillis());
        pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (mTimeListener != null) {
                    // The result is the build-time year plus the chosen MM-dd. For example,
                    // picking the 5th of March gives "yyyy-03-05" with that year in front.
                    mTimeListener.onTimeSelected(simpleDateFormat.format(dates) + "-" + getTime(date));
                }
            }
        })
                .setDate(selectedDate)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{false, true, true, false, false, false})
                .setLabel("", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .build();

    }

    public void setOnTimeListener(OnTimeListener listener) {
        this.mTimeListener = listener;
    }

    private OnPeopleListener mPeopleListener;

    private void initPeopleNumPicker() {
        initPeopleData();
        mPeopleOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (mPeopleListener != null) {
                    mPeopleListener.onPeopleSelected(mPeopleNum.get(options1));
                }
            }
        }).build();
        mPeopleOptions.setPicker(mPeopleNum);
    }

    public void setOnPeopleListener(OnPeopleListener listener) {
        this.mPeopleListener = listener;
    }

    /**
     * The labels are the numbers 1 to 5 with a seat suffix. The listener receives the label text,
     * not a number.
     */
    private void initSeatData() {
        mSeat.add("1座");
        mSeat.add("2座");
        mSeat.add("3座");
        mSeat.add("4座");
        mSeat.add("5座");
    }

    private void initModelsData() {
        mModels.add("轿车");
        mModels.add("SUV");
        mModels.add("MPV");
        mModels.add("跑车");
        mModels.add("大巴车");
    }

    /**
     * Passenger labels follow the same pattern as the seat labels, with a person suffix.
     */
    private void initPeopleData() {
        mPeopleNum.add("1人");
        mPeopleNum.add("2人");
        mPeopleNum.add("3人");
        mPeopleNum.add("4人");
        mPeopleNum.add("5人");
    }

    /**
     * 座位数的点击回调
     */
    public interface OnSeatListener {
        void onSeatSelected(String seat);
    }

    /**
     * 车型的点击回调
     */
    public interface OnModelsListener {
        void onModelsSelected(String models);
    }

    /**
     * 时间的选择回调
     */
    public interface OnTimeListener {
        /**
         * Receives "yyyy-MM-dd" text built from the build-time year and the picked month and day.
         */
        void onTimeSelected(String time);
    }

    /**
     * 人数的点击回调
     */
    public interface OnPeopleListener {
        void onPeopleSelected(String people);
    }

    /**
     * Formats the picked date as zero-padded MM-dd, so the 5th of March gives "03-05".
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(date);
    }
}
