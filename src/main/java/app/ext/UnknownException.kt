/*
 * Signals an error the Rx mappers cannot classify as network or HTTP.
 */
package app.ext

open class UnknownException : Exception()
