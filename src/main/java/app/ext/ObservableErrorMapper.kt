/*
 * Maps a failed Completable's error to NetworkException for I/O errors, including timeouts, to
 * ApiError for HTTP error responses, or to UnknownException for anything else.
 */
package app.ext

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

internal object ObservableErrorMapper : Function<Throwable, CompletableSource> {
    override fun apply(error: Throwable): CompletableSource {
        val e = when {
            error is SocketTimeoutException || error is IOException -> NetworkException()
            error is HttpException -> return Completable.error(ApiError(error))
            else -> UnknownException()
        }
        return Completable.error(e)
    }
}
