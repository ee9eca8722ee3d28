/*
 * Holds one saved card: its id, masked number and mutable flags.
 */
package ru.teldevia.data.model

class Card(
    val id: Long,
    val number: String?,
    var default: Boolean,
    var selected: Boolean? = false,
)
