package viewmodel

/**
 * An implementation of [CreationExtras] that keeps a mutable mapping from keys to values.
 *
 * @param initialExtras The initial mapping from keys to values.
 */
public class MutableCreationExtras
@JvmOverloads
constructor(initialExtras: CreationExtras = CreationExtras.EmptyExtras) : CreationExtras() {
    init {
        // Entries are copied once; later changes to initialExtras are not seen here.
        data.putAll(initialExtras.data)
    }

    // Unchecked cast; the value type stays right only because set takes the same Key<T>. A missing
    // key gives null.
    override fun <T> get(key: Key<T>): T? = data[key] as T

    /**
     * Associate the given key with the given value.
     *
     * @param key Key to be used to store the value.
     * @param t Value to be associated with the given key.
     */
    public fun <T> set(key: Key<T>, t: T) {
        data[key] = t
    }
}
