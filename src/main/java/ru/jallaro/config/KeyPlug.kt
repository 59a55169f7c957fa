/*
 * Parses a raw key container into a map from key name to key type when constructed, and answers
 * per-type counts from that map. The companion factories take bytes from the caller or from a raw
 * Android resource.
 */
package ru.jallaro.config

import android.content.Context
import android.util.Log

class KeyPlug(
    val source: DataSource,
    val bytes: ByteArray
) {
    private val keys = mutableMapOf<String, KeyType>()

    init {
        parseKeys()
    }

    fun clear() {
        // Zeroes only the buffer; the parsed map is left as it was, so countType still reports the
        // old keys.
        bytes.fill(0)
    }

    fun countType(type: KeyType) = keys.values.count { it == type }

    private fun parseKeys() {
        keys.clear()
        for (payload in bytes.iterateSlice(0, 100, KEY_COUNT)) {
            val meta = payload.sliceArray(0..3)
            val type = KeyType.fromCode(meta[0].toInt())
            val name = decodeString(payload.sliceArray(4..35))
            // The key length comes from the type: AES256 reads 256/8 = 32 bytes at offsets 36..67,
            // while NONE and UNKNOWN give an empty slice.
            val keyData = payload.sliceArray(36 until (36 + type.bitSize / 8)).reversedArray()
            Log.d(TAG, "key: name=$name, type=${type.description}, value=<${keyData.size} bytes>")
            // Names are map keys, so a repeated name keeps only the last type and is counted once.
            keys[name] = type
        }
    }

    companion object {
        const val TAG = "!.keyplug"
        const val KEY_COUNT = 16

        fun fromBytes(bytes: ByteArray, source: DataSource): KeyPlug {
            return KeyPlug(source, bytes)
        }

        fun fromResource(context: Context, id: Int): KeyPlug {
            Log.d(TAG, "Load KeyPlug from resource $id")
            val bytes = context.resources.openRawResource(id).use { it.readBytes() }
            return fromBytes(bytes, ResourceDataSource())
        }
    }
}
