/*
 * Builds the progress dialog entirely in code: a centred vertical layout on a rounded, translucent
 * black background holds a spinner above white text. The static dialog is shared state. Each show
 * closes any earlier dialog before making a new one, and closeDialog dismisses and forgets it;
 * BaseObserver and Callback call closeDialog when a request ends.
 */
package com.obnoren.countrysidecommunity.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The round progress dialog shown while a request runs: a spinner and a short text. One at a
 * time; closeDialog may be called when none is shown.
 */
public class DialogShow {

    /**
     * The dialog on screen, or null; both methods read and replace it.
     */
    private static Dialog dialog;

    private DialogShow() {
    }

    public static void showRoundProcessDialog(Context context) {
        showRoundProcessDialog(context, "加载中...");
    }

    public static void showRoundProcessDialog(Context context, String message) {
        // Closing first stops an earlier dialog from staying on screen with nothing left to
        // dismiss it.
        closeDialog();
        // A finishing activity can no longer show a window, so nothing is shown and dialog stays
        // null.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp times density: at density 2, the padding is 40 px and the corner radius is
        // 20 px.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(10 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, padding / 2, 0, 0);
        layout.addView(text);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            // The clear window background lets only the rounded drawable show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void closeDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (RuntimeException ignored) {
                // its window has gone with its screen
            }
            // The field is cleared even when dismiss threw, so the next show or close starts
            // fresh.
            dialog = null;
        }
    }
}
