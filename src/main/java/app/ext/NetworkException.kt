/*
 * Signals a failure to reach the server, produced by the Rx error mappers.
 */
package app.ext

open class NetworkException : Exception()
