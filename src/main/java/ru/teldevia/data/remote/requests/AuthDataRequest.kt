/*
 * Pairs a phone and code with optional profile fields; the private properties have no getters.
 */
package ru.teldevia.data.remote.requests

class AuthDataRequest(
    private val phone: String,
    private val code: String,
    private val name: String? = null,
    private val surname: String? = null,
    private val adult: Boolean? = null,
    private val type: String = "android"
)
