/*
 * A DialogFragment whose content comes from a subclass: onCreateView inflates intLayoutId() and
 * hands a ViewHolder over the new view to convertView before returning it. The chained setters
 * only store values, and onStart applies them to the dialog window each time the fragment starts,
 * so they must be set before show. show adds the fragment in a transaction tagged with the current
 * time in milliseconds.
 */
package com.obnoren.countrysidecommunity.view.nicedialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obnoren.countrysidecommunity.R;

/**
 * A dialog made from a layout: convertView fills it once inflated. Its window is dimmed by
 * dimAmount, sits at the bottom (full width, sliding up) or in the middle, and has the given
 * width and height in dp (0 = full width / as tall as its content).
 */
public abstract class BaseNiceDialog extends DialogFragment {

    @LayoutRes
    protected int layoutId;
    @StyleRes
    protected int theme = R.style.NiceDialogStyle;
    private float dimAmount = 0.5f;
    private boolean showBottom;
    private boolean outCancel = true;
    private int width;
    private int height;

    /**
     * intLayoutId and convertView are both called from onCreateView, in that order, once per view
     * creation.
     */
    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme field is read here in onCreate, so changing it after the fragment is created
        // has no effect. STYLE_NO_TITLE drops the window's title area.
        setStyle(DialogFragment.STYLE_NO_TITLE, theme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        // convertView runs on the freshly inflated view before it is attached, so it can set texts
        // and listeners through the holder.
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // getWindow can return null; in that case only cancelability is applied.
        if (window != null) {
            float density = getResources().getDisplayMetrics().density;
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            // FLAG_DIM_BEHIND is what makes dimAmount take effect: 0 leaves the screen behind
            // undimmed, and 1 makes it fully dark.
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            if (showBottom) {
                params.gravity = Gravity.BOTTOM;
                window.setWindowAnimations(R.style.main_menu_animStyle);
            }
            // A value of 0 keeps full width and content height. Otherwise dp are converted and
            // rounded: width 300 at density 3 gives (int)(900 + 0.5) = 900px.
            params.width = width == 0 ? WindowManager.LayoutParams.MATCH_PARENT : (int) (width * density + 0.5f);
            params.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : (int) (height * density + 0.5f);
            window.setAttributes(params);
        }
        // This applies to both a touch outside and the back key, and is set again on every start.
        setCancelable(outCancel);
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    /** Width in dp. */
    public BaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    /** Height in dp. */
    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    /** Whether a touch outside (or back) closes the dialog. */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        // commitAllowingStateLoss lets the add go ahead even after the activity has saved its
        // state, where a plain commit would throw.
        manager.beginTransaction()
                .add(this, String.valueOf(System.currentTimeMillis()))
                .commitAllowingStateLoss();
        return this;
    }
}
