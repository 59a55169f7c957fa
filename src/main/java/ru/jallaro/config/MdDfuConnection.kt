/*
 * Adds device-specific steps on top of DfuConnection. Each step writes bytes, then polls the
 * device status and checks the expected DFU state before the next step. Reads end back in idle and
 * writes in download-idle, followed by enterDfuMode, so steps can be chained.
 */
package ru.jallaro.config

import android.hardware.usb.UsbDeviceConnection
import android.util.Log

class MdDfuConnection(
    conn: UsbDeviceConnection,
    intf: Int = 0,
) : DfuConnection(conn, intf) {
    companion object {
        const val TAG = "MD-DFU"
    }

    /**
     * An ordinary private method, not an initializer block, so it runs only when called. Status is
     * read and cleared twice before idle is required.
     */
    private fun init() {
        Log.i(TAG, "init")
        getStatus()
        clearStatus()
        getStatus()
        clearStatus()
        checkState(DfuState.DFU_IDLE)
    }

    /**
     * Polls every 100 ms with no retry limit; it returns only when idle is reported or a call
     * throws.
     */
    private fun waitUntilReady() {
        Log.d(TAG, "Wait until ready")
        while (true) {
            val status = getStatus()
            if (status == DfuState.DFU_IDLE) {
                return
            }
            clearStatus()
            delayMilliseconds(100)
        }
    }

    private fun reboot() {
        Log.d(TAG, "reboot")
        waitUntilReady()
        write(listOfBytes(0x91, 5))
        try {
            getStatus()
        } catch (e: Exception) {
        }
    }

    private fun setAddress(address: Int) {
        Log.d(TAG, "set address 0x${padHex(address, 8)}")
        val data = listOfBytes(0x21) + addressToBytes(address)
        write(data)
        getStatus()
        checkState(DfuState.DFU_DNLOAD_IDLE)
        enterDfuMode()
    }

    /**
     * Clears status until idle is reported, then aborts before returning the data read.
     */
    private fun customRead(size: Int): ByteArray {
        val data = read(size)
        while (true) {
            val status = getStatus()
            if (status == DfuState.DFU_IDLE) {
                break
            }
            clearStatus()
        }
        abort()
        return data
    }

    private fun customWrite(data: ByteArray, block: Int = 0) {
        write(data, block)
        getStatus()
        delayMilliseconds(100)
        checkState(DfuState.DFU_DNLOAD_IDLE)
        enterDfuMode()
    }

    private fun command(a: Int, b: Int) {
        // toByte keeps the low 8 bits, so a = 0x1FF is logged as ff.
        Log.d(TAG, "command 0x${String.format("%02x", a.toByte())} 0x${String.format("%02x", b.toByte())}")
        customWrite(listOfBytes(a, b), 0)
    }

    // Erase 64K block
    private fun eraseBlock(address: Int) {
        Log.d(TAG, "erase block at 0x${padHex(address, 6)}")
        customWrite(listOfBytes(0x41) + addressToBytes(address))
    }

    private fun eraseFlashBlocks(size: Int, address: Int = 0) {
        // Rounds up: a size one byte over one block erases two blocks, and size 0 erases none.
        val blocks = (size + IDevice.DFU_ERASE_BLOCK_SIZE - 1) / IDevice.DFU_ERASE_BLOCK_SIZE
        var addr = address
        for (block in 0 until blocks) {
            var adjustedAddr = addr
            // Addresses in 0x40000..0x12FFFF are shifted up by 0xD0000
            if (adjustedAddr >= 0x40000 && adjustedAddr < 0x130000) {
                // For example, 0x40000 is erased at 0x110000, while 0x130000 is used unchanged.
                adjustedAddr += 0xD0000;
            }
            eraseBlock(adjustedAddr)
            addr += IDevice.DFU_ERASE_BLOCK_SIZE
        }
    }
}
