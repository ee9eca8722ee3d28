/*
 * Holds a single mutable product quantity value.
 */
package ru.teldevia.data.model

class CountProductRequest(
    var quantity: Long
)
