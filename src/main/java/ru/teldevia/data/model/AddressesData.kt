package ru.teldevia.data.model

import m8.c_2

/**
 * Both fields may be null, so a null list must be handled apart from an empty one.
 */
class AddressesData(
    @c_2("city") val city: City?,
    @c_2("addresses") var addresses: List<Address>?
)
