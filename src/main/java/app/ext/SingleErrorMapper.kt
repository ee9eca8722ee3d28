package app.ext

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Maps any failure to one of three app exceptions; the original error survives only inside
 * ApiError.
 */
internal object SingleErrorMapper : ua.g_2<Throwable, ra.x_2<Nothing>> {
    override fun apply(error: Throwable): ra.x_2<Nothing> {
        val e = when {
            // SocketTimeoutException and UnknownHostException are both IOExceptions, so all three
            // checks yield NetworkException.
            error is SocketTimeoutException || error is IOException || error is UnknownHostException -> NetworkException()
            error is eg.d_2 -> return ra.t_2.j(ApiError(error))
            else -> UnknownException()
        }
        return ra.t_2.j(e)
    }
}
