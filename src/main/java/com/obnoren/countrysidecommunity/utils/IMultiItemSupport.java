/*
 * Maps items to view types, and view types to layout ids.
 */
package com.obnoren.countrysidecommunity.utils;

public interface IMultiItemSupport<T> {

    int getViewTypeCount();

    int getItemViewType(T t);

    int getLayoutId(int viewType);
}
