/*
 * Stores up to ten integer settings by id, with a bitmask marking which ids were set so an unset
 * slot differs from a stored zero; typed getters fall back to defaults when their bit is clear.
 */
package app.net.framing

class Settings {
    // Bit i is set when values[i] holds a value.
    private var presentMask: Int = 0
    private val values: IntArray = IntArray(10)

    /**
     * Reads the raw slot without checking the mask, so an unset id gives 0 and an id outside 0..9
     * throws.
     */
    fun get(id: Int): Int = values[id]

    fun getEnablePush(): Int {
        return if ((presentMask and (1 shl 2)) != 0) values[2] else -1
    }

    fun getInitialWindowSize(): Int {
        return if ((presentMask and (1 shl 7)) != 0)
            values[7] else 65535
    }

    fun getMaxConcurrentStreams(): Int {
        return if ((presentMask and (1 shl 4)) != 0)
            values[4] else Int.MAX_VALUE
    }

    fun getMaxFrameSize(defaultValue: Int): Int {
        return if ((presentMask and (1 shl 5)) != 0)
            values[5] else defaultValue
    }

    fun isSet(id: Int): Boolean = (presentMask and (1 shl id)) != 0

    fun merge(other: Settings) {
        for (i in 0 until 10) {
            if (other.isSet(i)) set(i, other.get(i))
        }
    }

    /**
     * Ids outside 0..9 are ignored; returning this allows chaining, e.g. set(4, 100).set(7, 1024)
     * sets bits 4 and 7, making the mask 144.
     */
    fun set(id: Int, value: Int): Settings {
        if (id in 0 until values.size) {
            presentMask = presentMask or (1 shl id)
            values[id] = value
        }
        return this
    }

    fun size(): Int = Integer.bitCount(presentMask)

    companion object
}
