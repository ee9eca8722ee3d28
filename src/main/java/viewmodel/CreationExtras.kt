package viewmodel

/**
 * Aggregate of keys with corresponding values. [CreationExtras] are used as input for [viewmodel.ViewModelFactory] to
 * create ViewModel instances.
 */
public abstract class CreationExtras internal constructor() {
    public interface Key<T>

    /**
     * Shared store for subclasses; EmptyExtras never writes to it, so copying from it adds
     * nothing.
     */
    internal val data: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Return a value associated with the [key] or null.
     *
     * @param key Key to be used to search the corresponding value.
     */
    public abstract operator fun <T> get(key: Key<T>): T?

    /** Instance of [CreationExtras] that doesn't contain any data. */
     object EmptyExtras : CreationExtras() {
        /**
         * Returns null for every key.
         */
        override operator fun <T> get(key: Key<T>): T? = null
     }
}
