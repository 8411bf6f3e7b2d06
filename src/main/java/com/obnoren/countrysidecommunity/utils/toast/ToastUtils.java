/*
 * One static Toast field is the shared state: a call made off the main thread is posted to the
 * main looper and re-enters showToast, and a call on the main thread cancels any earlier toast
 * before making a new one.
 */
package com.obnoren.countrysidecommunity.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, from any thread; one at a time, a new message replaces the one on screen.
 */
public class ToastUtils {

    private static Toast toast;

    private ToastUtils() {
    }

    public static void showToast(final Context context, final String msg) {
        if (context == null || msg == null) {
            return;
        }
        // Reposting means the static toast is only read and replaced on the main thread, where
        // Toast must be created.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, msg);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the toast from holding on to a screen that has closed.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
