/*
 * Shared helpers for decoding raw bytes (hex, packed BCD, big- and little-endian numbers,
 * NUL-terminated ASCII and UTF-16LE strings, device ids and firmware versions), reading content
 * URIs, and small device actions like toasts, vibration and blocking delays. The functions keep no
 * shared state and can be called in any order.
 */
package ru.jallaro.config

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.OpenableColumns
import android.util.Log
import android.widget.Toast
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.sequences.sequence
import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

const val K = 1024
const val NA = "-"
const val OxFF = 0xFF.toByte()

/**
 * Bits count from the least significant end: 0x05 bitAt 2 gives 1. Because toInt sign-extends, an
 * index above 7 gives 1 for negative bytes.
 */
infix fun Byte.bitAt(index: Int): Int = (toInt() shr index) and 1
fun Byte.toHex(): String = "%02x".format(this)
fun ByteArray.toHex() = joinToString(separator = "") { it.toHex() }
fun ByteArray.toHexList(): String =
    joinToString(prefix = "[", postfix = "]", separator = ", ") { "0x${it.toHex()}" }

/**
 * A null stream from the resolver becomes CannotReadError; otherwise the whole stream is read into
 * memory and closed by use.
 */
@Throws(IOException::class, CannotReadError::class)
fun loadFromUri(context: Context, uri: Uri): ByteArray =
    (context.contentResolver.openInputStream(uri) ?: throw CannotReadError(uri))
        .use { it.readBytes() }

fun listOfBytes(vararg elements: Int) = elements.asList().map { it.toByte() }.toByteArray()

/**
 * Example: parseBcd(0x12, 0x34) folds to 12, then 12 * 100 + 34 = 1234.
 */
fun parseBcd(vararg bytes: Byte): Int = decodeBcd(bytes)

// Packed BCD: two decimal digits per byte, high nibble first
fun decodeBcd(bytes: ByteArray): Int =
    bytes.fold(0) { acc, e -> acc * 100 + 10 * (e.toInt() shr 4 and 0xF) + (e.toInt() and 0xF) }

/**
 * The calling thread is blocked until the delay finishes.
 */
fun delayMilliseconds(ms: Int) = runBlocking { delay(ms.toLong()) }

// Big-endian unsigned number
fun decodeNum(bytes: ByteArray): Int = bytes.fold(0) { acc, e -> acc * 256 + (e.toInt() and 0xFF) }

fun getAppVersion(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName

// Little-endian byte order
fun addressToBytes(address: Int): ByteArray = listOfBytes(
    address, address shr 8, address shr 16, address shr 24
)

/**
 * Bytes after the first zero are dropped, and the rest use the platform default charset.
 */
fun decodeAscii(bytes: ByteArray) =
    String(bytes.takeWhile { it != 0.toByte() }.toByteArray())

fun showToast(context: Context, text: String) =
    Toast.makeText(context, text, Toast.LENGTH_LONG).show()

/**
 * Example: padHex(255, 4) gives "00ff".
 */
fun padHex(value: Int, padding: Int): String = value.toString(16).padStart(padding, '0')

@Throws(IOException::class)
fun getDisplayName(context: Context, uri: Uri): String? {
    val cursor = context.contentResolver.query(uri, null, null, null)
    cursor?.use {
        if (it.moveToFirst()) {
            val idx = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // Only the first row is read; a null cursor or an empty result gives null.
            return it.getString(idx)
        }
    }
    return null
}

/**
 * Integer division truncates to tenths of a second: 1234 ms becomes 12, then 1.2.
 */
fun decSec(duration: Duration): Double = duration.inWholeMilliseconds / 100 / 10.0

@Throws(NoSuchAlgorithmException::class)
fun md5(bytes: ByteArray): String {
    Log.d("!.utils", "bytes: ${bytes.size}")
    val md = MessageDigest.getInstance("MD5")
    // Signum 1 keeps the digest positive, and padStart restores the leading zeros that toString
    // drops, so the result is always 32 hex digits.
    return BigInteger(1, md.digest(bytes)).toString(16).padStart(32, '0')
}

/**
 * The text ends at the first NUL character, so trailing padding is ignored.
 */
fun decodeString(bytes: ByteArray): String =
    String(bytes, Charsets.UTF_16LE).substringBefore('\u0000')

// Lazily yields every offset in data where sample occurs
fun searchSample(data: ByteArray, sample: ByteArray): Sequence<Int> =
    sequence {
        // If sample is longer than data, the range is empty and nothing is yielded. Each position
        // also copies a slice.
        for (i in 0..data.size - sample.size) {
            if (data.sliceArray(i..<i + sample.size).contentEquals(sample)) {
                yield(i)
            }
        }
    }

// Yields up to count consecutive slices of step bytes, starting at offset
fun ByteArray.iterateSlice(offset: Int, step: Int, count: Int) =
    sequence {
        // The end is capped so that the last slice ends within size: fewer than count slices come
        // back when data runs short, and a partial slice at the end is left out.
        for (i in offset..<minOf(offset + step * count, size - step + 1) step step) {
            yield(sliceArray(i..<i + step))
        }
    }

/**
 * The bytes are hexed in reverse order, so the last byte comes first.
 */
fun decodeUniqueDeviceId(bytes: ByteArray): String =
    bytes.reversedArray().toHex()

/**
 * The first byte is read as a character and the next three as six hex digits split 3.3, so 'V',
 * 0x01, 0x23, 0x45 gives "V012.345". At least four bytes are needed.
 */
fun decodeFirmwareVersion(bytes: ByteArray): String =
    "${Char(bytes[0].toInt())}${bytes.sliceArray(1..<4).toHex().run {
        "${substring(0, 3)}.${substring(3, 6)}" }
    }"

fun vibro(context: Context) {
    // API 31 and later get the default vibrator from VibratorManager; older releases use the
    // deprecated service.
    val vibrator = (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
            else @Suppress("DEPRECATION") context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            )
    // This is a single 100 ms pulse at the device's default strength.
    vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
}
