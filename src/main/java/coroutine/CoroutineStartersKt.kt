/*
 * Starts a suspend lambda or continuation through its interceptor with a cancellable resume. If
 * anything throws during this startup, both starters pass the exception to the completion through
 * the shared private helper.
 */
package coroutine

import ff.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Delivers the failure to completion and then rethrows it, so the caller of a starter still sees
 * the exception.
 */
private fun resumeWithException(
    completion: Continuation<*>,
    exception: Throwable
) {
    completion.resumeWith(Result.failure(exception))
    throw exception
}

public fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}

internal fun Continuation<Unit>.startCoroutineCancellableUnit(completion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}
