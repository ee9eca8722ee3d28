/*
 * Holds a nullable list of related products in the relation field.
 */
package ru.teldevia.data.model

class Recommendations(
        var relation: List<Product>?
)
