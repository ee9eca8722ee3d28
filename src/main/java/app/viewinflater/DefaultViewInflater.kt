/*
 * Builds a view by reflection from its fully qualified class name when no other factory handled
 * it. It prefers the (Context, AttributeSet) constructor and falls back to a Context-only one when
 * the first is absent. The listed reflection failures produce null rather than an exception, while
 * any other exception propagates.
 */
package app.viewinflater

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.github.inflationx.viewpump.FallbackViewCreator
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

class DefaultViewInflater : FallbackViewCreator {

  override fun onCreateView(
      // Ignored.
      @Suppress("unused") parent: View?,
      name: String,
      context: Context,
      attrs: AttributeSet?,
  ): View? {
    try {
      // If the named class is not a View, the ClassCastException is not among the handled types
      // and is rethrown below.
      val viewClass = Class.forName(name).asSubclass(View::class.java)

      var constructor: Constructor<out View>
      var args: Array<out Any?>
      try {
        constructor = viewClass.getConstructor(*contextAttrsSignature)
        args = arrayOf(context, attrs)
      } catch (e: NoSuchMethodException) {
        // If this constructor is missing too, the NoSuchMethodException reaches the outer handler
        // and yields null.
        constructor = viewClass.getConstructor(*contextSignature)
        args = arrayOf(context)
      }

      constructor.isAccessible = true
      return constructor.newInstance(*args)
    } catch (e: Exception) {
      if (e is ClassNotFoundException ||
          e is NoSuchMethodException ||
          e is IllegalAccessException ||
          e is InstantiationException ||
          e is InvocationTargetException) {
        // Reflection failures are printed and swallowed; the caller gets null instead.
        e.printStackTrace()
      } else {
        throw e
      }

      return null
    }
  }

  companion object {
    private val contextSignature: Array<Class<*>> = arrayOf(Context::class.java)
    private val contextAttrsSignature: Array<Class<*>> =
        arrayOf(Context::class.java, AttributeSet::class.java)
  }
}
