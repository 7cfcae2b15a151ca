/*
 * Shows the exception text passed in the intent extra "exception" and then opens a dialog that
 * cannot be cancelled. When the user presses the dialog's neutral button, the activity uploads
 * that text through TmService. When the upload callback fires, the activity finishes and ends the
 * process. The ServiceClient handle is kept so an earlier upload is cancelled before a new one
 * starts, and again when the activity is destroyed.
 */
package com.norroria.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norroria.R;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;
import com.norroria.utils.AlertUtil;

public class ExceptionHandlerActivity extends BaseActivity {
    /**
     * Request code handed to the dialog and matched in the listener's switch, so clicks reported
     * under any other type are ignored.
     */
    private final static int EXCEPTION_DIALOG = 111;

    private TextView txt;

    String logs = "";
    private ProgressBar progress;
    private String exception;

    public ServiceClient client;
    Context context;

    @Override
    void customOnCreate(Bundle savedInstanceState) {

        Log.i("ExceptionHandlerAc", "onCreate Called");

        context = this;
        setShow_home(false);

        txt = (TextView) findViewById(R.id.exception);

        // Without the extra, the text stays empty and no dialog is opened, so no upload can start.
        if (getIntent() != null && getIntent().hasExtra("exception")) {
            exception = getIntent().getStringExtra("exception");
            txt.setText(exception);
            prepareLogs(exception);
        }
    }

    @Override
    int customSetContentView() {
        return R.layout.activity_exception;
    }

    private void prepareLogs(String exception) {
        // Because setCancelable(false) is set, back presses and outside taps cannot close the
        // dialog, so the neutral button is the only way on. The upload reads the exception field,
        // not this parameter.
        AlertUtil.showDialogwithNeutralButton(context, R.string.exception, R.string.exception_report,
                R.string.ok, listener, EXCEPTION_DIALOG).setCancelable(false).show();
    }

    AlertUtil.ConnectionDialogClickListener listener = new AlertUtil.ConnectionDialogClickListener() {

        @Override
        public void dialogClicklistener(int type, int which) {
            switch (type) {
                case EXCEPTION_DIALOG:
                    if (which == Dialog.BUTTON_NEUTRAL) {
                        // Cancelling the previous client first keeps at most one upload request in
                        // flight.
                        if (client != null)
                            client.cancelService();
                        client = TmService.uploadExceptionLogs(context, progress,
                                servicecallback, exception);
                    }
                    break;
            }
        }
    };

    private ServiceClient.ServiceCallBack servicecallback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String status, Object data) {
            // The status is not checked, so success and failure both end the same way: finish()
            // and then System.exit(1), which ends the whole process.
            finish();
            System.exit(1);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any upload still running so its callback cannot fire after the activity is gone.
        if (client != null)
            client.cancelService();
    }
}
