/*
 * Carries only a promo code, serialised by Gson under promo_code.
 */
package ru.teldevia.data.model

import com.google.gson.annotations.SerializedName

class CartPromoUpdate(
    @SerializedName("promo_code") private val promoCode: String)
