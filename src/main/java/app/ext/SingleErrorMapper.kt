/*
 * Maps a failed Single's error to NetworkException for I/O problems, to ApiError for HTTP errors,
 * or to UnknownException otherwise, and resumes with that error.
 */
package app.ext

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Typing the source as Single of Nothing lets this one object serve a Single of any element type.
 */
internal object SingleErrorMapper : Function<Throwable, SingleSource<Nothing>> {
    override fun apply(error: Throwable): SingleSource<Nothing> {
        val e = when {
            error is SocketTimeoutException || error is IOException || error is UnknownHostException -> NetworkException()
            error is HttpException -> return Single.error(ApiError(error))
            else -> UnknownException()
        }
        return Single.error(e)
    }
}
