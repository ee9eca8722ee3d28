package app.ext

private fun <T> mapSingleError(single: ra.t_2<T>) = single.q(SingleErrorMapper)

private fun mapObservableError(observable: ra.b_2) = observable.h(ObservableErrorMapper)

/**
 * Wraps completable error with [NetworkException], [ApiError] or [UnknownException]
 */
fun observableErrorTransformer() = ra.e_2 {
    mapObservableError(it)
}

/**
 * Applies SingleErrorMapper to each wrapped single; the type argument is unchanged.
 */
fun <T> singleErrorTransformer(): ra.y_2<in T, out T> = ra.y_2<T, T> { mapSingleError(it) }
