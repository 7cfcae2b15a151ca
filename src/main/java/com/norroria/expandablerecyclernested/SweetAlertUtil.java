/*
 * Builds every SweetAlert dialog of the home feed. The error dialogs use an empty title and the
 * given content, and they close on the library's default confirm handling. The other two dialogs
 * pass the confirm press to the caller's listener.
 */
package com.norroria.expandablerecyclernested;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norroria.R;

/**
 * SweetAlert dialogs of the home feed. The message dialogs are shown at once; the progress dialog
 * is returned for the caller to show and cancel.
 */
public class SweetAlertUtil {

    /**
     * Returned unshown, so the caller decides when to show and dismiss it.
     */
    public static SweetAlertDialog getProgressDialog(Context context) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText(context.getString(R.string.loading));
        // Not cancelable, so the back key cannot close it; the caller must dismiss it when loading
        // ends.
        dialog.setCancelable(false);
        return dialog;
    }

    public static void showErrorMessage(Context context, String message) {
        // No click listener is set, so the library's default confirm handling closes the dialog.
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("")
                .setContentText(message)
                .setConfirmText(context.getString(R.string.ok))
                .show();
    }

    /**
     * The listener gets the button press and closes the dialog itself.
     */
    public static void showDialogwithNeutralButton(Context context, String title, String message, String button,
                                                   SweetDialogListener listener) {
        // NORMAL_TYPE shows no error icon; the confirm press goes only to the listener.
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText(button)
                .setConfirmClickListener(listener)
                .show();
    }

    public static void showLongErrorMessageWithListener(Context context, String message, String button,
                                                        SweetDialogListener listener) {
        // Like showErrorMessage, but the confirm press goes to the listener, which must dismiss
        // the dialog itself.
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("")
                .setContentText(message)
                .setConfirmText(button)
                .setConfirmClickListener(listener)
                .show();
    }
}
