package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A class which stores information about something that will be added to the factory.
 *
 * @param clazz The class type which the [viewmodel.ViewModelFactory] must generate with the corresponding initializer.
 *
 * @param initializer A lambda that receives the [CreationExtras] and returns a [T] instance.
 */
class ViewModelInitializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: (CreationExtras) -> T,
)
