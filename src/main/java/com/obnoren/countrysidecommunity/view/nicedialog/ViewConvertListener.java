package com.obnoren.countrysidecommunity.view.nicedialog;

/**
 * Fills a NiceDialog's views and wires their clicks once its layout is inflated.
 */
public abstract class ViewConvertListener {

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
