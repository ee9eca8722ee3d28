/*
 * Holds integer values keyed by string, starting with an empty map.
 */
package ru.teldevia.data.model

class OptionsProductRequest(
    var options: Map<String, Int> = emptyMap()
)
