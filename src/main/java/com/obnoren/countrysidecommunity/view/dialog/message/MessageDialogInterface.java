/*
 * Generic callback that reports a clicked position and turns an item of type T into the String
 * shown for it.
 */
package com.obnoren.countrysidecommunity.view.dialog.message;

public interface MessageDialogInterface<T> {

    void onItemClick(int position);
    String getDataItem(T messageDataItem);
}
