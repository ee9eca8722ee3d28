/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry here
 * serves. It never pays: a PaymentsClient answers "not ready to pay" and its payment sheet is
 * always cancelled.
 */
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }

    /** Always null: no payment ever completes here, so no result carries payment data. */
    public static PaymentData getFromIntent(Intent data) {
        return null;
    }
}
