/*
 * Holds a position, a non-null Store and a list of Long ids.
 */
package ru.teldevia.data.model

class ProductCardCallBack (val position: Int, val store: Store, val ids: List<Long>)
