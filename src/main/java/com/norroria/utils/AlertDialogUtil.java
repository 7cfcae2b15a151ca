/*
 * Builds a single-button AlertDialog from plain strings. A button press dismisses the dialog and
 * is then passed to an optional listener, and the caller must show the dialog.
 */
package com.norroria.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * One-button dialogs whose button is reported to a listener. The dialog is returned unshown.
 */
public class AlertDialogUtil {

    public interface ConnectionDialogClickListener {
        /**
         * @param which the DialogInterface.BUTTON_* value of the pressed button
         */
        void dialogClicklistener(int which);
    }

    public static Dialog showDialogwithNeutralButton(Context context, String title, String message,
                                                     String button, final ConnectionDialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNeutralButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses first, so the dialog closes even when listener is null; which is
                // DialogInterface.BUTTON_NEUTRAL here, the only button set.
                dialog.dismiss();
                if (listener != null)
                    listener.dialogClicklistener(which);
            }
        });
        return builder.create();
    }
}
