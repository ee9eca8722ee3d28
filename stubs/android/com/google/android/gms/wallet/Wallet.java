/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry here
 * serves. It never pays: a PaymentsClient answers "not ready to pay" and its payment sheet is
 * always cancelled.
 */
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {

    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient();
    }

    public static final class WalletOptions {

        final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {

            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
