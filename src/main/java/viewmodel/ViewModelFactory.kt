/*
 * Builds ViewModels for ViewModelProvider by matching the requested class exactly against a fixed
 * list of initializers, then running the matching lambda with the provider's creation extras.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // The last initializer registered for the class decides the result
        var viewModel: T? = null
        @Suppress("UNCHECKED_CAST")
        initializers.forEach {
            // Every matching initializer runs, so earlier matches still create instances that are
            // then discarded.
            if (it.clazz == modelClass) {
                viewModel = it.initializer(extras) as? T
            }
        }

        // An exception is thrown when no initializer matches.
        return viewModel ?: throw IllegalArgumentException("No initializer set for given " +
                    "class ${modelClass.name}")
    }
}
