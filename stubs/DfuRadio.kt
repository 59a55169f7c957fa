// Stand-in for the radio, a device that is not rebuilt: an in-memory radio in USB DFU mode that
// answers the control transfers RealDevice makes (DfuRequest order: DETACH, DNLOAD, UPLOAD,
// GETSTATUS, CLRSTATUS, GETSTATE, ABORT) and keeps what is written. Under Robolectric,
// ShadowDfuConnection hands it every UsbDeviceConnection's transfers once attach() has run.
package stubs

import android.content.Context
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.IBinder
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.robolectric.Shadows.shadowOf

class DfuRadio(
    private val modelName: String,
    private val firmware: ByteArray,
    private val serial: String,
    private val uniqueId: ByteArray,
    val keys: ByteArray = ByteArray(KEYS_SIZE),
    val flash: ByteArray = ByteArray(FLASH_SIZE) { ERASED },
) {
    /** Held for each transfer: the radio answers one at a time. */
    val lock = ReentrantLock()
    private var state = DFU_IDLE
    private var address = 0
    // What the next upload at block 0 returns: an identity field, or the keys from keyRead on.
    private var info: ByteArray? = null
    private var keyRead = -1
    private var keyWrite = -1

    val device: UsbDevice by lazy {
        val intf = UsbInterface(0, 0, "DFU", 0xfe, 0x01, 0x02)
        val config = UsbConfiguration(1, "DFU", 0x80, 50).apply { setInterfaces(arrayOf(intf)) }
        UsbDevice.Builder(
            "/dev/bus/usb/001/002", 0x0483, 0xdf11, 0, 0, 0, "STMicroelectronics",
            "Digital Radio in USB mode", "2.00", arrayOf(config), serial,
            false, false, false, false, false
        ).build(object : IUsbSerialReader {
            override fun getSerial(packageName: String?) = serial
            override fun asBinder(): IBinder? = null
        })
    }

    /** Plugs the radio in: UsbManager lists it and the attach broadcast goes out. */
    fun attach(context: Context) {
        attached = this
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        context.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            .putExtra(UsbManager.EXTRA_DEVICE, device))
    }

    fun detach(context: Context) {
        shadowOf(context.getSystemService(UsbManager::class.java)).removeUsbDevice(device)
        context.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED)
            .putExtra(UsbManager.EXTRA_DEVICE, device))
        attached = null
    }

    /** One control transfer; returns the bytes moved, or -1 as a stalled request. */
    fun transfer(request: Int, block: Int, buffer: ByteArray?, offset: Int, length: Int): Int =
        lock.withLock {
            when (request) {
                DETACH, CLRSTATUS, ABORT -> { state = DFU_IDLE; 0 }
                GETSTATUS -> { buffer!!.fill(0, offset, offset + length); buffer[offset + 4] = state.toByte(); length }
                GETSTATE -> { buffer!![offset] = state.toByte(); length }
                DNLOAD -> download(block, buffer!!.copyOfRange(offset, offset + length))
                UPLOAD -> upload(block, buffer!!, offset, length)
                else -> -1
            }
        }

    private fun download(block: Int, data: ByteArray): Int {
        if (block >= 2) {
            val at = address + (block - 2) * data.size
            // As a DFU device does, an address past the flash is reported by the next status.
            if (at < 0 || at + data.size > flash.size) { state = DFU_ERROR; return data.size }
            // Flash programming only clears bits: a page must be erased before it is written.
            data.forEachIndexed { i, b -> flash[at + i] = (flash[at + i].toInt() and b.toInt()).toByte() }
        } else if (block == 0 && !command(data)) {
            return -1
        }
        state = DFU_DNLOAD_IDLE
        return data.size
    }

    private fun command(data: ByteArray): Boolean {
        if (keyWrite >= 0 && data.size == BLOCK) {
            data.copyInto(keys, keyWrite)
            keyWrite = if (keyWrite + BLOCK < keys.size) keyWrite + BLOCK else -1
            return true
        }
        val arg = if (data.size >= 5) (1..4).sumOf { (data[it].toInt() and 0xff) shl (8 * (it - 1)) } else 0
        when (data[0].toInt() and 0xff) {
            0x91 -> info = null
            0x21 -> address = arg
            0x41 -> (arg / PAGE * PAGE).let { flash.fill(ERASED, it, minOf(it + PAGE, flash.size)) }
            0xa2 -> {
                keyRead = -1
                info = when (data[1].toInt()) {
                    1 -> modelName.toByteArray().copyOf(0x20)
                    2 -> firmware
                    3 -> serial.toByteArray().copyOf(0x18)
                    7 -> uniqueId
                    else -> null
                }
            }
            0xda -> when (data[1].toInt()) {
                1 -> keyRead = 0
                2 -> keyWrite = 0
                else -> return false
            }
            else -> return false
        }
        return true
    }

    private fun upload(block: Int, buffer: ByteArray, offset: Int, length: Int): Int {
        val data = when {
            block >= 2 -> {
                val at = address + (block - 2) * length
                if (at < 0 || at + length > flash.size) return -1
                flash.copyOfRange(at, at + length)
            }
            keyRead >= 0 -> {
                if (keyRead + length > keys.size) return -1
                keys.copyOfRange(keyRead, keyRead + length).also { keyRead += length }
            }
            else -> info ?: return -1
        }
        data.copyInto(buffer, offset, 0, minOf(length, data.size))
        state = DFU_UPLOAD_IDLE
        return length
    }

    companion object {
        const val FLASH_SIZE = 0x200000
        const val KEYS_SIZE = 2048
        const val PAGE = 0x10000
        const val BLOCK = 1024
        const val ERASED = 0xff.toByte()
        private const val DETACH = 0
        private const val DNLOAD = 1
        private const val UPLOAD = 2
        private const val GETSTATUS = 3
        private const val CLRSTATUS = 4
        private const val GETSTATE = 5
        private const val ABORT = 6
        private const val DFU_IDLE = 2
        private const val DFU_DNLOAD_IDLE = 5
        private const val DFU_UPLOAD_IDLE = 9
        private const val DFU_ERROR = 10

        /** The radio whose transfers ShadowDfuConnection serves. */
        @Volatile
        var attached: DfuRadio? = null
    }
}
