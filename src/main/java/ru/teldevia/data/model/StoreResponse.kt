package ru.teldevia.data.model

/**
 * Wraps a non-null list of Store objects under the property stores.
 */
class StoreResponse(
    var stores: List<Store>
)
