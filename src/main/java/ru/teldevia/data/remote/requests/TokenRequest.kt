/*
 * Body wrapping a single required token string that has no default.
 */
package ru.teldevia.data.remote.requests

class TokenRequest(
    val token: String
)
