/*
 * A BaseNiceDialog configured by chaining. init() creates it, setLayoutId and setTheme fill the
 * base class's protected fields, and setConvertListener supplies the listener that convertView
 * forwards to. Without a listener, the inflated layout is shown as is.
 */
package com.obnoren.countrysidecommunity.view.nicedialog;

import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;

/**
 * A BaseNiceDialog set up in one chain: its layout, theme and the listener that fills it.
 */
public class NiceDialog extends BaseNiceDialog {

    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    @Override
    public int intLayoutId() {
        // onCreateView inflates this id, so setLayoutId must be called before the dialog is shown.
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    public NiceDialog setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setTheme(@StyleRes int theme) {
        this.theme = theme;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
