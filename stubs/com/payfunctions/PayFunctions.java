// Stand-in for the outside PayFunctions payment service ("pay_functions" in the checkout), which
// can't be had here: it takes the payment of an order and answers through a callback with a
// transaction id and whether the order was paid. It answers unpaid, unless a test's own call to
// setNextPaymentPaid(true) makes the next payment succeed.
package com.payfunctions;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PayFunctions {

    public interface PaymentCallback {
        void onPaymentResult(String transactionId, boolean paid);
    }

    private static boolean nextPaymentPaid = false;

    /**
     * For tests: the next payment answers paid (true) or unpaid (false). Used up by that payment.
     */
    public static void setNextPaymentPaid(boolean paid) {
        nextPaymentPaid = paid;
    }

    /**
     * Takes the payment of the order and answers on the main thread. Every attempt gets its own
     * transaction id, paid or not.
     */
    public static void pay(String orderId, String amount, final PaymentCallback callback) {
        final boolean paid = nextPaymentPaid;
        nextPaymentPaid = false;
        final String transactionId = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPaymentResult(transactionId, paid);
            }
        });
    }
}
