package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelFactoryBuilder {
    private val initializers = mutableListOf<ViewModelInitializer<*>>()

    /**
     * Adds a mapping from [T] to [initializer], to the [viewmodel.ViewModelFactory] being
     * constructed.
     *
     * @param clazz The class of the [T] to be created.
     * @param initializer A lambda that will return a [T].
     */
    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: CreationExtras.() -> T
    ) {
        // Order matters: a later initializer for the same class overrides an earlier one in the
        // built factory.
        initializers.add(ViewModelInitializer(clazz.java, initializer))
    }

    /** Creates an instance of [viewmodel.ViewModelFactory] with the given mapping. */
    fun build(): ViewModelProvider.Factory {
        // Copies the list, so initializers added after build do not reach this factory.
        return ViewModelFactory(*initializers.toTypedArray())
    }
}
