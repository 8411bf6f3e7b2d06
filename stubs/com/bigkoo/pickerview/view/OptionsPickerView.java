/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview 4.x API), which no
 * registry serves. Only the members this app calls. Each level (setPicker: one; setNPicker: one
 * per non-null list) is shown as a column of radio buttons labelled with the items' toString();
 * the checked row of each column is that level's selection, which starts at 0 or at
 * setSelectOptions. "确定" calls onOptionsSelect(options1, options2, options3, null).
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final List<List<T>> levels = new ArrayList<>();
    private final int[] selected = new int[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        levels.clear();
        levels.add(options1Items);
        if (options2Items != null) {
            levels.add(options2Items);
            if (options3Items != null) {
                levels.add(options3Items);
            }
        }
    }

    public void setSelectOptions(int option1) {
        selected[0] = option1;
    }

    public void setSelectOptions(int option1, int option2) {
        selected[0] = option1;
        selected[1] = option2;
    }

    @Override
    protected View createContentView() {
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        for (int level = 0; level < levels.size(); level++) {
            final int index = level;
            RadioGroup group = new RadioGroup(context);
            List<T> items = levels.get(level);
            for (int i = 0; i < items.size(); i++) {
                RadioButton button = new RadioButton(context);
                button.setId(i + 1);
                button.setText(String.valueOf(items.get(i)));
                group.addView(button);
            }
            group.check(selected[level] + 1);
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    selected[index] = checkedId - 1;
                }
            });
            ScrollView scroll = new ScrollView(context);
            scroll.addView(group);
            columns.addView(scroll, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return columns;
    }

    @Override
    protected void returnData() {
        listener.onOptionsSelect(selected[0], selected[1], selected[2], null);
    }
}
