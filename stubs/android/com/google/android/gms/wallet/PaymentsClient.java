/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry here
 * serves. It never pays: a PaymentsClient answers "not ready to pay" and its payment sheet is
 * always cancelled.
 */
package com.google.android.gms.wallet;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private static boolean readyToPay;

    PaymentsClient() {
    }

    /** Completes with false, unless a test has called setReadyToPayForTest(true). */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    /** Completes as cancelled: no payment sheet, no payment data. */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forCanceled();
    }

    /** For tests only; nothing in the app or its settings calls it. */
    @VisibleForTesting
    public static void setReadyToPayForTest(boolean ready) {
        readyToPay = ready;
    }
}
