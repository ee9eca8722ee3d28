/*
 * WebResponse typed on itself, used where no payload is carried; @Keep stops shrinking tools from
 * removing or renaming it.
 */
package ru.teldevia.data.remote.responses

import androidx.annotation.Keep

@Keep
class EmptyResponse: WebResponse<EmptyResponse>()
