/*
 * Builds the JSON requests for the Google Pay API, creates a production PaymentsClient and turns a
 * returned PaymentData into a Base64 string. The private builders nest: the base request carries
 * API version 2.0, the card method adds auth methods, networks and a full billing address, and the
 * tokenized card method extends it with the gateway tokenization spec. buildIsReadyToPayRequest
 * uses the plain card method, while buildPaymentDataRequest uses the tokenized one plus
 * transaction and merchant info. No state is shared: every call builds fresh JSON objects, and the
 * public builders return null instead of throwing on JSONException.
 */
package providers

import android.app.Activity
import android.util.Base64
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GooglePayConfig {
    companion object {
        /**
         * The client is bound to the given activity and set to ENVIRONMENT_PRODUCTION, so requests
         * made through it go to live Google Pay rather than the test environment.
         */
        fun createPaymentsClient(activity: Activity): PaymentsClient {
            val walletOptions = Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build()
            return Wallet.getPaymentsClient(activity, walletOptions)
        }

        @Throws(JSONException::class)
        private fun buildAllowedAuthMethods(): JSONArray {
            // Only CRYPTOGRAM_3DS is listed, so PAN_ONLY cards are not offered in either request.
            return JSONArray()
                .put("CRYPTOGRAM_3DS")
        }

        @Throws(JSONException::class)
        private fun buildAllowedCardNetworks(): JSONArray {
            return JSONArray()
                .put("AMEX")
                .put("DISCOVER")
                .put("INTERAC")
                .put("JCB")
                .put("MASTERCARD")
                .put("VISA")
        }

        @Throws(JSONException::class)
        private fun buildCardPaymentMethod(): JSONObject {
            // Both public requests share this card method, so a change to networks or billing
            // settings affects the readiness check and the payment request alike.
            val cardPaymentMethod = JSONObject()
            cardPaymentMethod.put("type", "CARD")
            val parameters = JSONObject()
            parameters.put("allowedAuthMethods", buildAllowedAuthMethods())
            parameters.put("allowedCardNetworks", buildAllowedCardNetworks())
            parameters.put("billingAddressRequired", true)
            parameters.put(
                "billingAddressParameters", JSONObject()
                    .put("format", "FULL")
            )
            cardPaymentMethod.put("parameters", parameters)
            return cardPaymentMethod
        }

        @Throws(JSONException::class)
        private fun buildPaymentDataRequestBase(): JSONObject {
            // Every request starts from this object, which sets version 2.0 through apiVersion 2
            // and apiVersionMinor 0.
            return JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
        }

        @Throws(JSONException::class)
        private fun buildTokenizedCardPaymentMethod(): JSONObject {
            // Only the payment request needs tokenization, so the readiness request uses
            // buildCardPaymentMethod directly and leaves this spec out.
            val paymentMethod = buildCardPaymentMethod()
            paymentMethod.put("tokenizationSpecification", buildTokenizationSpecification())
            return paymentMethod
        }

        @Throws(JSONException::class)
        private fun buildTokenizationSpecification(): JSONObject {
            // PAYMENT_GATEWAY tokenization tells Google Pay to produce the token for the named
            // gateway and gateway merchant id.
            return JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put(
                    "parameters", JSONObject()
                        .put("gateway", "epos")
                        .put("gatewayMerchantId", "YOUR_GATEWAY_MERCHANT_ID")
                )
        }

        @Throws(JSONException::class)
        private fun buildMerchantInfo(): JSONObject {
            return JSONObject()
                .put("merchantName", "Example Merchant")
                .put("merchantId", "YOUR_MERCHANT_ID")
        }

        @Throws(JSONException::class)
        private fun buildTransactionInfo(price: String): JSONObject {
            val transactionInfo = JSONObject()

            // The price string is passed through unchanged, so the caller must already have it in
            // decimal form such as "199.00"; its format is not checked here.
            transactionInfo.put("totalPrice", price)
            transactionInfo.put("totalPriceStatus", "FINAL")
            transactionInfo.put("countryCode", "RU")
            transactionInfo.put("currencyCode", "RUB")

            return transactionInfo
        }

        /**
         * JSON для IsReadyToPayRequest.
         */
        fun buildIsReadyToPayRequest(): JSONObject? {
            // Any JSONException is swallowed, so callers must treat a null result as a failed
            // build.
            try {
                val isReadyToPayRequest = buildPaymentDataRequestBase()
                val allowedCardPaymentMethod = buildCardPaymentMethod()
                isReadyToPayRequest.put("allowedPaymentMethods", JSONArray().put(allowedCardPaymentMethod))
                return isReadyToPayRequest
            } catch (e: JSONException) {
            }
            return null
        }


        /**
         * JSON для PaymentDataRequest.
         * @param price - цена
         */
        fun buildPaymentDataRequest(price: String): JSONObject? {
            try {
                // Adds transaction and merchant info to the tokenized card method;
                // shippingAddressRequired false means only the billing address is asked for.
                val paymentDataRequest = buildPaymentDataRequestBase()
                val allowedCardPaymentMethod = JSONArray().put(
                    buildTokenizedCardPaymentMethod()
                )
                paymentDataRequest.put("allowedPaymentMethods", allowedCardPaymentMethod)
                paymentDataRequest.put("transactionInfo", buildTransactionInfo(price))
                paymentDataRequest.put("merchantInfo", buildMerchantInfo())
                paymentDataRequest.put("shippingAddressRequired", false)
                return paymentDataRequest
            } catch (e: JSONException) {
            }
            return null
        }

        /**
         * @param paymentData полученный из GooglePay API
         * @return payment data в Base64
         */
        fun toBase64Token(paymentData: PaymentData): String {
            // The whole PaymentData JSON is encoded, not just the token field; with Base64.DEFAULT
            // the output is broken into lines and ends with a newline.
            val string = paymentData.toJson()
            val bytes = string.toByteArray(Charsets.UTF_8)
            return Base64.encodeToString(bytes, Base64.DEFAULT)
        }
    }
}
