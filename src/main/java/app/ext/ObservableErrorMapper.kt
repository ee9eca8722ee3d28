package app.ext

import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Same classification as SingleErrorMapper; UnknownHostException still becomes NetworkException
 * because it is an IOException.
 */
internal object ObservableErrorMapper : ua.g_2<Throwable, ra.d_2> {
    override fun apply(error: Throwable): ra.d_2 {
        val e = when {
            error is SocketTimeoutException || error is IOException -> NetworkException()
            error is eg.d_2 -> return ra.b_2.f(ApiError(error))
            else -> UnknownException()
        }
        return ra.b_2.f(e)
    }
}
