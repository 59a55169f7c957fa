/*
 * Maps numeric codes to labels and key lengths in bits; fromCode returns UNKNOWN for any unlisted
 * code, such as 2.
 */
package ru.jallaro.config

enum class KeyType(val code: Int, val description: String, val bitSize: Int) {
    NONE(0, "none", 0),
    ARC4(1, "ARC-4", 40),
    AES128(3, "AES-128", 128),
    AES256(4, "AES-256", 256),
    MAES512(7, "MAES-512", 512),
    UNKNOWN(-1, "UNKNOWN", 0);

    companion object {
        fun fromCode(code: Int) = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
