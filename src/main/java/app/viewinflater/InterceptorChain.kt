/*
 * Walks a list of view-inflation interceptors: each proceed call hands the request to the
 * interceptor at index together with a new chain that points at the next one.
 */
package app.viewinflater

import io.github.inflationx.viewpump.InflateRequest
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

internal class InterceptorChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    private val request: InflateRequest,
) : Interceptor.Chain {

  override fun proceed(request: InflateRequest): InflateResult {
    // Reaching this means the last interceptor called proceed instead of producing a result
    // itself.
    if (index >= interceptors.size) throw AssertionError("no interceptors added to the chain")
    val next =
        InterceptorChain(
            interceptors = interceptors,
            index = index + 1,
            request = request,
        )

    val interceptor = interceptors[index]
    return interceptor.intercept(next)
  }

  override fun request(): InflateRequest {
    return request
  }
}
