/*
 * Starts suspend blocks directly in the calling thread, without dispatching.
 * startCoroutineUndispatched hands the outcome to a completion continuation. undispatchedResult
 * turns an immediate result into the ScopeCoroutine's completing state, or returns
 * COROUTINE_SUSPENDED.
 */
package coroutine

import af.COMPLETING_WAITING_CHILDREN
import af.CompletedExceptionally
import af.unboxState
import ff.ScopeCoroutine
import ff.restoreThreadContext
import ff.updateThreadContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import wb.probeCoroutineCreated

public fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    probeCoroutineCreated(completion).let { actualCompletion ->
        val result = try {
            val context = completion.context
            // Installs the completion's thread context only for the synchronous part of the start,
            // and the finally block restores the previous value even when the block throws.
            val oldValue = updateThreadContext(context, null)
            try {
                startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            actualCompletion.resumeWithException(e)
            return
        }
        // Any value other than COROUTINE_SUSPENDED means the block finished without suspending, so
        // the result is delivered here. Otherwise the block resumes the completion itself later.
        if (result !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            (actualCompletion.resume(result as T))
        }
    }
}

internal fun <T, R> ScopeCoroutine<T>.undispatchedResult(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result !== COROUTINE_SUSPENDED) {
        val state = makeCompletingOnce(result)
        // COMPLETING_WAITING_CHILDREN means children are still running, so the caller is told to
        // suspend. Otherwise a failed state is thrown and a normal one is unboxed.
        if (state !== COMPLETING_WAITING_CHILDREN) {
            if (state is CompletedExceptionally) throw state.cause
            return state.unboxState()
        }
    }
    return COROUTINE_SUSPENDED
}
