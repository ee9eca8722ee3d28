/*
 * Response holding an optional newUser flag, which is null when not set.
 */
package ru.teldevia.data.remote.responses

class AuthCodeResponse(
    val newUser:Boolean? = null
)
