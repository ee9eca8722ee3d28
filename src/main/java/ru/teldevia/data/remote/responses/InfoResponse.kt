/*
 * Response wrapper holding one nullable Info object.
 */
package ru.teldevia.data.remote.responses

import ru.teldevia.data.model.Info

class InfoResponse(
    val info: Info?
)
