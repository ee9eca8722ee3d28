package ru.teldevia.data.model

import m8.c_2

/**
 * Holds a non-null list of stores, which may be empty.
 */
class StoresList (
    @c_2("items") var stores: List<Store>
)
