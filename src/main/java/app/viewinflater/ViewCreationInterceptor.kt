/*
 * Creates the view through the request's fallback creator and wraps it in a result without calling
 * proceed, so it ends the chain.
 */
package app.viewinflater

import android.view.View
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

class ViewCreationInterceptor : Interceptor {

  override fun intercept(chain: Interceptor.Chain): InflateResult {
    val request = chain.request()
    val inflater = request.fallbackViewCreator
    val parent = request.parent
    val name = request.name
    val context = request.context
    // Fails with IllegalStateException when the request carries no attributes.
    val attrs = checkNotNull(request.attrs)
    val view: View? = inflater.onCreateView(parent, name, context, attrs)

    // When no view was created, the result keeps the requested name.
    return InflateResult(
        view = view,
        name = view?.javaClass?.name ?: request.name,
        context = request.context,
        attrs = request.attrs,
    )
  }
}
