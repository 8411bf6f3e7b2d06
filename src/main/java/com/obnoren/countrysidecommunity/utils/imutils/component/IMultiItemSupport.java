package com.obnoren.countrysidecommunity.utils.imutils.component;

public interface IMultiItemSupport<T> {

    /**
     * 多类型data—---获取条目类型
     * @param t
     * @return
     */
    int getItemViewType(T t);

    /**
     * 多类型data—---获取怪个类型的layout是那个资源id
     * @param viewType
     * @return
     */
    int getLayoutId(int viewType);

    /**
     * 多类型--固定的类型数量
     * @return
     */
    int getViewTypeCount();
}
