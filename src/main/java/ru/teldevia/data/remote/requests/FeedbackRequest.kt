/*
 * Contact form body with name, phone, email and message, all required.
 */
package ru.teldevia.data.remote.requests

class FeedbackRequest(
    private val name: String,
    private val phone: String,
    private val email: String,
    private val message: String
)
