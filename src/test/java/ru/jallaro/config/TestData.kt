package ru.jallaro.config

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import androidx.appcompat.app.AlertDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.DfuRadio

/** Test data made by the tests, and what the tests do in place of a person. */
object TestData {
    val FW_F2_AES = byteArrayOf('D'.code.toByte(), 0x11, 0x90.toByte(), 0x27) // D119.027
    val FW_F1 = byteArrayOf('D'.code.toByte(), 0x01, 0x50, 0x00)              // D015.000

    /** An .rdt of the exact size of its layout: header, update time, radio id and name, channels. */
    fun rdt(type: ModelType, firmware: ByteArray, channels: Int = 3, flags: Int = 0b101): ByteArray {
        val rdt = ByteArray(type.rdtSize) { 0xff.toByte() }
        "MD-UV380".toByteArray().copyInto(rdt, 0x125)
        firmware.copyInto(rdt, 0x165)
        ByteArray(16) { (it + 1).toByte() }.copyInto(rdt, 0x169)
        bcd(2024, 3, 15, 12, 30, 45).copyInto(rdt, 0x2226)
        byteArrayOf(0x87.toByte(), 0xd6.toByte(), 0x12).copyInto(rdt, 0x2265 + 0x44) // 1234567
        utf16("БАЗА-1", 32).copyInto(rdt, 0x2265 + 0x70)
        rdt[0x5c95] = flags.toByte()
        for (i in 0 until channels) {
            val at = type.channelOffset + i * 0x40
            byteArrayOf(0x00, 0x50, 0x62, 0x14).copyInto(rdt, at + 0x10) // 146.25 MHz
            utf16("К$i", 32).copyInto(rdt, at + 0x20)
        }
        return rdt
    }

    /** A key set of 100-byte records: type code, then a UTF-16 name at 4. */
    fun keys(vararg records: Pair<KeyType, String>): ByteArray {
        val keys = ByteArray(2048)
        records.forEachIndexed { i, (type, name) ->
            keys[i * 100] = type.code.toByte()
            utf16(name, 32).copyInto(keys, i * 100 + 4)
        }
        return keys
    }

    fun radio(keys: ByteArray = keys(KeyType.AES256 to "A", KeyType.AES256 to "B", KeyType.ARC4 to "C")) =
        DfuRadio("MD-UV380", FW_F2_AES, "SN-0001", ByteArray(16) { (0xf0 + it).toByte() }, keys)

    private fun bcd(vararg v: Int) =
        byteArrayOf((v[0] / 100).bcd(), (v[0] % 100).bcd(), *v.drop(1).map { it.bcd() }.toByteArray())

    private fun Int.bcd() = (this / 10 * 16 + this % 10).toByte()

    private fun utf16(s: String, size: Int) = s.toByteArray(Charsets.UTF_16LE).copyOf(size)

    /** Runs what the main looper has due, frames included. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Runs the main looper until the condition holds, while a radio thread works. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun AlertDialog.texts() = texts(window!!.decorView)

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** A text of the codeplug tab: ids such as versionText and sourceText stand in other layouts too. */
    fun MainActivity.codeplugText(id: Int) = supportFragmentManager.fragments.first { it is CodePlugFragment }
        .requireView().findViewById<TextView>(id).text.toString()
}
