/*
 * Adapter for a dropdown list of strings. Each row is a centred 44dp TextView built in code.
 * setCheckItem records one position and redraws, and getView colours that row as checked and every
 * other row as unchecked.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnoren.countrysidecommunity.R;

import java.util.List;

/**
 * The choices of a DropDownMenu list, one text row each; the checked row is highlighted.
 */
public class ListDropDownAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;
    /**
     * Starts at 0, so the first row shows as checked until setCheckItem is called. A position
     * outside the list leaves no row checked.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        // notifyDataSetChanged makes the list call getView again, which moves the highlight.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is always one of the TextViews built below, so the cast holds. Text and
        // colours are reset on every call because a reused row keeps the previous row's state.
        TextView text = (TextView) convertView;
        if (text == null) {
            float density = context.getResources().getDisplayMetrics().density;
            text = new TextView(context);
            text.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density + 0.5f)));
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        text.setText(list.get(position));
        boolean checked = position == checkItemPosition;
        text.setTextColor(ContextCompat.getColor(context, checked ? R.color.main : R.color.grayblack));
        // Both branches set a colour so a recycled row never keeps an old highlight.
        text.setBackgroundColor(checked ? 0xFFF2F2F2 : 0xFFFFFFFF);
        return text;
    }
}
