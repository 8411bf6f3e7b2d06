/*
 * Dialog callbacks: one for dismissal, which receives the DialogInterface, and separate
 * no-argument handlers for OK and cancel.
 */
package com.obnoren.countrysidecommunity.view.dialog.confirm;

import android.content.DialogInterface;

public interface ConfirmInterface {
    void onDismiss(DialogInterface dialog);

    void onOkButton();

    void onCancelButton();
}
