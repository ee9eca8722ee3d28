/*
 * Signals a stream reset and puts its error code in the message.
 */
package app.http2

import java.io.IOException

class StreamResetException(@JvmField val errorCode: ApiError) : IOException("stream was reset: $errorCode")
