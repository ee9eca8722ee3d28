package ru.teldevia.data.model

/**
 * An info page of one type (InfoType), shown by StockActivity: title, image and HTML description.
 */
class Info(
    val title: String?,
    val image: String?,
    val description: String?
)
