/*
 * Base RecyclerView adapter that holds a list of items, the context, and an inflater and a
 * PreferencesUtil built from that context. Its two-argument onBindViewHolder puts click and
 * long-click listeners on each item view. It then passes getItem(position) to the abstract
 * three-argument onBindViewHolder that subclasses implement. A click first goes to the overridable
 * onItemClick or onItemLongClick hook, then to any listener set from outside.
 */
package com.obnoren.countrysidecommunity.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.obnoren.countrysidecommunity.utils.logger.Logger;
import com.obnoren.countrysidecommunity.utils.preference.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<DATA, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context context;
    protected PreferencesUtil preferencesUtil;

    protected Logger logger = Logger.getLogger();
    protected LayoutInflater inflater;
    /**
     * Starts as an empty list, but the two-argument constructor and setDatas store whatever list
     * reference they are given, including null.
     */
    protected List<DATA> datas = new ArrayList<>();

    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;

    public BaseAdapter(Context context) {
        this.context = context;
        // initialize runs inside the constructor, so an override in a subclass runs before that
        // subclass's own field initializers.
        initialize();
    }

    public BaseAdapter(Context context, List<DATA> datas) {
        this.context = context;
        this.datas = datas;
        initialize();
    }

    protected void initialize() {
        inflater = LayoutInflater.from(context);
        preferencesUtil = new PreferencesUtil(context);
    }

    /**
     * Only this getter replaces a null list with an empty one; getItemCount and getItem read datas
     * directly.
     */
    public List<DATA> getDatas() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so callers must call a notify method
     * afterwards.
     */
    public void setDatas(List<DATA> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public DATA getItem(int position) {
        return datas.get(position);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, so it
                // reflects later inserts and removals. It can be RecyclerView.NO_POSITION (-1)
                // while a layout is pending.
                BaseAdapter.this.onItemClick(v, holder.getAdapterPosition());
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BaseAdapter.this.onItemLongClick(v, holder.getAdapterPosition());
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        // The listeners are set again on every bind because holders are recycled across positions.
        onBindViewHolder(holder, position, getItem(position));
    }

    protected void onItemClick(View view, int position) {

    }

    protected void onItemLongClick(View view, int position) {

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public abstract void onBindViewHolder(VH holder, int position, DATA data);

}
