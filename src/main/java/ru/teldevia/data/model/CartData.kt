/*
 * Wraps a single Cart under the JSON key cart.
 */
package ru.teldevia.data.model

data class CartData(val cart: Cart)
