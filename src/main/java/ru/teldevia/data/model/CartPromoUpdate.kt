package ru.teldevia.data.model

import m8.c_2

/**
 * promoCode is non-null and private, so it must be set on creation and can't be read from outside.
 */
class CartPromoUpdate(
    @c_2("promo_code") private val promoCode: String)
