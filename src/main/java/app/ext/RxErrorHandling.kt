/*
 * Supplies Rx transformers that pass Completable and Single errors through the error mappers, so
 * subscribers see only NetworkException, ApiError or UnknownException.
 */
package app.ext

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer

private fun <T> mapSingleError(single: Single<T>) = single.onErrorResumeNext(SingleErrorMapper)

private fun mapObservableError(observable: Completable) = observable.onErrorResumeNext(ObservableErrorMapper)

/**
 * Wraps completable error with [NetworkException], [ApiError] or [UnknownException]
 */
fun observableErrorTransformer() = CompletableTransformer {
    mapObservableError(it)
}

/**
 * The transformer is generic, so one mapper serves any element type; apply it with compose.
 */
fun <T> singleErrorTransformer(): SingleTransformer<T, T> = SingleTransformer<T, T> { mapSingleError(it) }
