package ru.teldevia.data.model

import m8.c_2

/**
 * Holds one store with its products. Both are declared non-null.
 */
class StoreWithProducts (
    @c_2("store")val store: Store,
    @c_2("products") val products: List<ProductDetailed>
)
