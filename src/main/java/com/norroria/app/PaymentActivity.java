package com.norroria.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norroria.Data.CheckoutData;
import com.norroria.R;
import com.payfunctions.PayFunctions;

/**
 * Online payment of a saved order (payment method "pay_functions"), started by ReviewFragment for
 * result 121 with the CheckoutData in "DATA". Pay hands the order to the payment service and
 * returns RESULT_OK with its "TransID" and "Status" (paid or not); cancel or Back returns
 * RESULT_CANCELED.
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    private CheckoutData data;
    private Button pay_btn;
    private ProgressBar progress;

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        data = (CheckoutData) getIntent().getSerializableExtra("DATA");
        TextView order_txt = (TextView) findViewById(R.id.payment_order_txt);
        progress = (ProgressBar) findViewById(R.id.progressBar);
        pay_btn = (Button) findViewById(R.id.payment_pay_btn);
        pay_btn.setOnClickListener(this);
        findViewById(R.id.payment_cancel_btn).setOnClickListener(this);
        progress.setVisibility(View.GONE);
        order_txt.setText(getString(R.string.payment_order_msg, data.getOrderdata().getOrderid(), data.getGrand_total()));
    }

    @Override
    int customSetContentView() {
        return R.layout.activity_payment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.payment_pay_btn) {
            // One payment per order: the button stays disabled until the answer closes the screen.
            pay_btn.setEnabled(false);
            progress.setVisibility(View.VISIBLE);
            PayFunctions.pay(data.getOrderdata().getOrderid(), data.getGrand_total(), new PayFunctions.PaymentCallback() {
                @Override
                public void onPaymentResult(String transactionId, boolean paid) {
                    Intent result = new Intent();
                    result.putExtra("TransID", transactionId);
                    result.putExtra("Status", paid);
                    setResult(RESULT_OK, result);
                    finish();
                }
            });
        } else if (v.getId() == R.id.payment_cancel_btn) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
