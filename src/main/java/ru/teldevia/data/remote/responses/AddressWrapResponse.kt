/*
 * Response wrapper holding one nullable Address.
 */
package ru.teldevia.data.remote.responses

import ru.teldevia.data.model.Address

class AddressWrapResponse(
    val address: Address?
)
