package app.http2

/** Connection settings: values stored by id, with a bitmask of the ids that were written. */
class Settings {
    private var flags = 0
    private val values = IntArray(10)

    /**
     * Returns the stored value for [id], or `0` if no value was written.
     */
    operator fun get(id: Int): Int {
        return values[id]
    }

    /**
     * Returns -1 if no value was written.
     */
    val headerTableSize: Int
        get() = if (flags and 0x2 != 0) values[1] else -1

    /**
     * Returns the value of id 4, or [Int.MAX_VALUE] if no value was written.
     */
    val maxConcurrentStreams: Int
        get() = if (flags and 0x10 != 0) values[4] else Int.MAX_VALUE

    /**
     * Returns the value of id 7, or 65535 if no value was written.
     */
    val initialWindowSize: Int
        get() = if (flags and 0x80 != 0) values[7] else 65535

    /**
     * Returns the value of id 5, or [default] if no value was written.
     */
    fun getMaxFrameSize(default: Int): Int {
        return if (flags and 0x20 != 0) values[5] else default
    }


    /**
     * Records the value and marks id as written. For example, id 4 sets bit 0x10, which
     * maxConcurrentStreams checks.
     */
    operator fun set(id: Int, value: Int): Settings {
        // Valid ids are 0..9, so the bit from 1 shl id always fits in flags.
        if (id < 0 || id >= values.size) return this // Discard unknown settings.

        flags = flags or (1 shl id)
        values[id] = value
        return this
    }

    fun isSet(id: Int): Boolean {
        return flags and (1 shl id) != 0
    }

    /**
     * Counts written ids, not nonzero values: a setting written as 0 still counts.
     */
    fun size(): Int = Integer.bitCount(flags)

    /**
     * Only ids written in other overwrite this one; ids it never wrote keep their current value
     * and flag.
     */
    fun merge(other: Settings) {
        for (i in 0..9) {
            if (!other.isSet(i)) continue
            set(i, other[i])
        }
    }

    companion object
}
