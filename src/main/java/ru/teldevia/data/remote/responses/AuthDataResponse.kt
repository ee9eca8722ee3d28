/*
 * Authentication result carrying a token and a User, both nullable.
 */
package ru.teldevia.data.remote.responses

import ru.teldevia.data.model.User

class AuthDataResponse(
    val token: String?,
    val user: User?
)
