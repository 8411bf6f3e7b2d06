/*
 * Shows home-module rows as a RecyclerView grid of icon-and-label items. BaseAdapter installs the
 * click listeners and then calls the three-argument onBindViewHolder with the row. This adapter
 * loads the row's vcIconUrl into the image with Picasso and sets vcModule as the label. Item views
 * are inflated from item_table, and the holder binds its two views through ButterKnife when it is
 * constructed.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.base.BaseAdapter;
import com.obnoren.countrysidecommunity.bean.HomeModule;

import java.util.List;

public class TableAdapter extends BaseAdapter<HomeModule.RowsBean, TableAdapter.TableHolder> {


    public TableAdapter(Context context, List<HomeModule.RowsBean> moduleBeen) {
        super(context, moduleBeen);
    }


    @Override
    public HomeModule.RowsBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public TableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; parent is passed
        // only so that the layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table, parent, false);
        return new TableHolder(view);
    }

    @Override
    public void onBindViewHolder(TableHolder holder, int position, HomeModule.RowsBean moduleBean) {
        // moduleBean is this same row, because BaseAdapter passes getItem(position), and getItem
        // here returns datas.get(position).
        Picasso.with(context).load(datas.get(position).vcIconUrl).into(holder.mainGridItemIcon);

        holder.mainGridItemText.setText(datas.get(position).vcModule);
    }


    /**
     * 内部类
     */
    class TableHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_grid_item_icon)
        ImageView mainGridItemIcon;
        @BindView(R.id.main_grid_item_text)
        TextView mainGridItemText;

        TableHolder(View itemView) {
            super(itemView);
            // The fields must be bound here, before any onBindViewHolder call reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
