package com.obnoren.countrysidecommunity.view.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obnoren.countrysidecommunity.utils.logger.Logger;

/**
 * A vertical LinearLayoutManager that survives the list's data changing under it between a
 * change and its notify (RecyclerView's "Inconsistency detected" IndexOutOfBoundsException):
 * that layout pass is dropped and the next one shows the new data.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.getLogger().e(e);
        }
    }
}
