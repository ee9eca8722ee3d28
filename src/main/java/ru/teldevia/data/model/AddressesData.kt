/*
 * Pairs an optional City with its optional list of addresses.
 */
package ru.teldevia.data.model

import com.google.gson.annotations.SerializedName

class AddressesData(
    @SerializedName("city") val city: City?,
    @SerializedName("addresses") var addresses: List<Address>?
)
