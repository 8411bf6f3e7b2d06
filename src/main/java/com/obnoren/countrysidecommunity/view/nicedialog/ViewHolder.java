/*
 * Wraps a dialog's root view and caches findViewById results in a SparseArray keyed by id, so
 * repeated getView calls for the same id search the view tree only once.
 */
package com.obnoren.countrysidecommunity.view.nicedialog;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;

/**
 * The views of a NiceDialog's layout, looked up once by id.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        // An id that is not in the layout stays null and is looked up again on every call;
        // setOnClickListener on such an id throws NullPointerException.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The type is unchecked: the caller's assignment decides T, so a wrong type fails with
        // ClassCastException at the caller.
        return (T) view;
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
