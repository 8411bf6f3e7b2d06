/*
 * Callback that receives a MyScrollView with its new and previous x and y scroll values.
 */
package com.obnoren.countrysidecommunity.view.scroll;

public interface OnScrollViewListener {
    void onScrollChanged(MyScrollView view, int x, int y, int oldx, int oldy);
}
