/*
 * Declares two integer indexes, primaryIndex and secondaryIndex, for implementers.
 */
package app.base

interface Positionable {
    val primaryIndex: Int
    val secondaryIndex: Int
}
