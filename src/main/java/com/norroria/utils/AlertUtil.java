/*
 * Builds AlertDialogs from resource ids or strings and routes every button through buttonListener.
 * buttonListener dismisses the dialog and passes the caller's dialogId and the pressed button to
 * one ConnectionDialogClickListener. The neutral-button builders return the Builder rather than a
 * Dialog, so callers can change it before create, as the not-cancelable variant does.
 * showAlertDialogFinishActivity instead shows its dialog at once and ends the activity on OK.
 */
package com.norroria.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norroria.R;

/**
 * Dialogs whose buttons are reported to a listener together with the id given when the dialog was
 * built, so one listener can serve several dialogs. Only showAlertDialogFinishActivity shows its
 * dialog itself.
 */
public class AlertUtil {

    public interface ConnectionDialogClickListener {
        /**
         * @param dialogId the id passed when the dialog was built
         * @param which    the DialogInterface.BUTTON_* value of the pressed button
         */
        void dialogClicklistener(int dialogId, int which);
    }

    /**
     * Shared by every dialog here, and a null listener is allowed, in which case a press only
     * dismisses. dialogId is captured per dialog, so dialogs built with ids 1 and 2 report 1 and 2
     * to the same listener.
     */
    private static DialogInterface.OnClickListener buttonListener(final ConnectionDialogClickListener listener,
                                                                  final int dialogId) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null)
                    listener.dialogClicklistener(dialogId, which);
            }
        };
    }

    /**
     * Yes/no dialog.
     */
    public static Dialog showAlertDialogwithListener(Context context, int title, int message, int positive,
                                                     int negative, ConnectionDialogClickListener listener,
                                                     int dialogId) {
        // Both buttons carry the same dialogId, so the listener tells them apart by which,
        // BUTTON_POSITIVE or BUTTON_NEGATIVE. The int arguments are string resource ids.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, buttonListener(listener, dialogId))
                .setNegativeButton(negative, buttonListener(listener, dialogId))
                .create();
    }

    /**
     * Returns an unbuilt Builder, so the caller must call create or show and may adjust it first.
     */
    public static AlertDialog.Builder showDialogwithNeutralButton(Context context, int title, int message, int button,
                                                                  ConnectionDialogClickListener listener, int dialogId) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(button, buttonListener(listener, dialogId));
    }

    public static AlertDialog.Builder showDialogwithNeutralButton(Context context, String title, String message,
                                                                  String button, ConnectionDialogClickListener listener,
                                                                  int dialogId) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(button, buttonListener(listener, dialogId));
    }

    /**
     * As showDialogwithNeutralButton, but Back or a touch outside cannot close it.
     */
    public static Dialog showDialogwithNeutralButton_NotCancelable(Context context, int title, int message, int button,
                                                                   ConnectionDialogClickListener listener, int dialogId) {
        // setCancelable is applied to the returned builder before create, so the created dialog
        // carries it.
        return showDialogwithNeutralButton(context, title, message, button, listener, dialogId)
                .setCancelable(false)
                .create();
    }

    /**
     * Shows the message; its OK button closes the activity.
     */
    public static void showAlertDialogFinishActivity(final Activity activity, String message) {
        // Not cancelable, so the only way out is the OK button, which dismisses the dialog and
        // then finishes the activity.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }
}
