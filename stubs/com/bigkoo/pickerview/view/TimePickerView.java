/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview 4.x API), which no
 * registry serves. Only the members this app calls, plus setDate to move the selection. Like
 * the library, it refuses (IllegalArgumentException, when built) a range whose start is later
 * than its end, and it starts on the given date, or now, moved to the range's start when
 * outside the range. The dialog shows one NumberPicker per field that setType shows (year,
 * month, day, hour, minute, second), each followed by its label; "确定" calls onTimeSelect with
 * the selected date and a null view.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final boolean[] type;
    private final String[] labels;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private Calendar selected;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date,
                          Calendar startDate, Calendar endDate, boolean[] type, String[] labels) {
        super(context);
        if (startDate != null && endDate != null && startDate.getTimeInMillis() > endDate.getTimeInMillis()) {
            throw new IllegalArgumentException("the date range ends before it starts");
        }
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
        this.labels = labels;
        setDate(date);
    }

    public void setDate(Calendar date) {
        Calendar c = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        if ((startDate != null && c.before(startDate)) || (endDate != null && c.after(endDate))) {
            c = (Calendar) (startDate != null ? startDate : endDate).clone();
        }
        selected = c;
        updatePickers();
    }

    @Override
    protected View createContentView() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            pickers[i] = null;
            if (!type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            NumberPicker picker = new NumberPicker(context);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    Calendar c = (Calendar) selected.clone();
                    if (field == Calendar.MONTH) {
                        c.set(Calendar.DAY_OF_MONTH, 1);
                        c.set(field, newVal - 1);
                        c.set(Calendar.DAY_OF_MONTH, Math.min(selected.get(Calendar.DAY_OF_MONTH),
                                c.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    } else {
                        c.set(field, newVal);
                    }
                    setDate(c);
                }
            });
            pickers[i] = picker;
            row.addView(picker);
            if (!TextUtils.isEmpty(labels[i])) {
                TextView label = new TextView(context);
                label.setText(labels[i]);
                row.addView(label);
            }
        }
        updatePickers();
        return row;
    }

    private void updatePickers() {
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = pickers[i];
            if (picker == null) {
                continue;
            }
            int field = FIELDS[i];
            int min = field == Calendar.YEAR ? (startDate != null ? startDate.get(Calendar.YEAR) : 1900)
                    : field == Calendar.MONTH || field == Calendar.DAY_OF_MONTH ? 1 : 0;
            int max = field == Calendar.YEAR ? (endDate != null ? endDate.get(Calendar.YEAR) : 2100)
                    : field == Calendar.MONTH ? 12 : selected.getActualMaximum(field);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(selected.get(field) + (field == Calendar.MONTH ? 1 : 0));
        }
    }

    @Override
    protected void returnData() {
        listener.onTimeSelect(selected.getTime(), null);
    }
}
