/*
 * Plain mutable holder pairing a Long id with a non-null title.
 */
package ru.teldevia.data.model

class SearchItem(
    var id: Long,
    var title: String
)
