/*
 * Runs a dialog button's action and turns any exception it throws into an error dialog, so
 * subclasses write only the action. onClick calls the abstract Click, and each catch block picks a
 * message from string resources by exception type before passing it through onError to
 * showException, which shows it with SweetAlertUtil.showErrorMessage using the stored context.
 */
package com.norroria.expandablerecyclernested;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norroria.R;

import java.io.IOException;
import java.sql.SQLException;

public abstract class SweetDialogListener implements SweetAlertDialog.OnSweetClickListener {
    Context context;
    public SweetDialogListener(Context context) {
        this.context = context;
    }
   /**
    * Subclasses put the button's work here; it may throw anything, because onClick catches every
    * Exception.
    */
   abstract public void Click(SweetAlertDialog sweetAlertDialog) throws Exception;
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Catch clauses are tried top to bottom, so the narrow types must come first:
        // NumberFormatException extends IllegalArgumentException, and both extend
        // RuntimeException, so moving a broader block above them would not compile.
        try {
            Click(sweetAlertDialog);
        }
        catch (SQLException e) {
            e.printStackTrace();
            onError(this.context.getString(R.string.exception_alert_message_sqllite_exception));
        }
        catch (IOException e) {
            e.printStackTrace();
            onError(this.context.getString(R.string.server_exception_error_message_ioexception));
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
            onError(this.context.getString(R.string.server_exception_error_message_numberformat));
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
            onError(this.context.getString(R.string.exception_alert_message_illegalstate_exception));
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
            onError(this.context.getString(R.string.server_exception_error_message_illegalargument));
        }
        catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            onError(this.context.getString(R.string.server_exception_error_message_indexoutofbound));
        }
        catch (NullPointerException e) {
            e.printStackTrace();
            onError(this.context.getString(R.string.server_exception_error_message_nullpointerr));
        }
        catch (RuntimeException e) {
            e.printStackTrace();
            // Other runtime exceptions show their own message as it is, not a resource string.
            onError(e.getMessage());
        }
        catch (Exception e) {
            // Checked exceptions other than SQLException and IOException land here; toString adds
            // the class name to the message, and the result is appended to the unknown-error text.
            String msg = e.toString();
            onError(this.context.getString(R.string.foodmenu_error_unknown_error)+msg);
        }

    }
    private void onError(String exception_message) {
        showException(exception_message);

    }
    /**
     * Public and not final, so a subclass can override it to change how every caught error is
     * shown.
     */
    public void showException(String exception_message) {

        SweetAlertUtil.showErrorMessage(context,exception_message);
    }
}
