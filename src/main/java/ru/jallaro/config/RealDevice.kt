/*
 * Drives a radio over USB with DFU-style control transfers to read and write its code plug and
 * AES-256 key data. useConnection opens and claims the device, brings it to DFU idle, runs the
 * caller's work, reboots the radio whether that work returns or throws, and then releases
 * everything. Reads and writes first exchange vendor commands to identify the model, then move
 * data block by block with READ and WRITE requests, remapping a middle range of block indices and
 * erase addresses. Command writes are followed by status reads, usually with a return to DFU idle
 * before the next command.
 */
package ru.jallaro.config

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import android.os.Handler
import android.util.Log
import kotlin.time.measureTime
import ru.jallaro.config.Request.*
import ru.jallaro.config.State.*

class RealDevice(
    handler: Handler,
    private val manager: UsbManager,
    private val dev: UsbDevice,
) : ADevice(handler) {
    // Set only while useConnection runs; conn throws on any transfer attempted outside it.
    private var connection: UsbDeviceConnection? = null

    private val conn get() = connection!!

    override val tag get() = "!.device.real"

    override val port get() = dev.deviceName

    override val vendorId get() = dev.vendorId

    override val productId get() = dev.productId

    override val productName get() = dev.productName

    init {
        Log.d(tag, "Device ID: ${dev.deviceId}")
        Log.d(tag, "Serial number: ${dev.serialNumber}")
        Log.d(tag, "Version: ${dev.version}")
    }

    override fun useConnection(code: () -> Unit) {
        Log.d(tag, "Get interface")
        // The first interface is the one claimed and released.
        val intf = dev.getInterface(0)
        Log.d(tag, "Open Device")
        // A null from openDevice becomes DeviceConnectionError before any state is touched.
        connection = manager.openDevice(dev) ?: throw DeviceConnectionError()
        try {
            Log.d(tag, "Claim interface")
            // force = true lets the claim detach a kernel driver bound to the interface.
            conn.claimInterface(intf, true)
            try {
                // The reboot runs before the interface is released, and the finally blocks clear
                // connection even when claiming or DFU entry throws.
                enterDfuMode()
                try {
                    code()
                } catch (e: Throwable) {
                    md380Reboot()
                    throw e
                }
                md380Reboot()
            } finally {
                Log.d(tag, "Release interface")
                conn.releaseInterface(intf)
            }
        } finally {
            Log.d(tag, "Close connection")
            conn.close()
            connection = null
        }
    }

    // After vendor command 0xda 0x01, two 1024-byte custom reads are joined into one 2048-byte key
    // array.
    private fun readKeys(): ByteArray {
        Log.d(tag, "Read AES-256 keys")
        md380Custom(0xda, 0x01)
        val keys1 = md380CustomRead(1024)
        val keys2 = md380CustomRead(1024)
        return keys1 + keys2
    }

    // Starts from DFU idle, sends 0xda 0x02, then passes every slice through md380CustomWrite, so
    // each slice gets its own status check and return to idle.
    private fun writeKeys(keyplug: KeyPlug) {
        Log.d(tag, "Write AES-256 keys")
        enterDfuMode()
        md380Custom(0xda, 0x02)
        for (slice in keyplug.bytes.iterateSlice(0, 1024, 2)) {
            md380CustomWrite(slice)
        }
    }

    // Times prepareRead and stores its DeviceInfo in device, then resolveModel's result becomes
    // the receiver for the rest. Keys are read only when requested and that model reports AES-256.
    // Address 0 is set before any block read.
    override fun internalRead(readCodePlug: Boolean, readKeyPlug: Boolean, onStep: Step) = measureTime {
        device = prepareRead()
    }
        .let { duration ->
            Log.d(tag, "Read prepare duration: ${decSec(duration)} sec")
            resolveModel()
        }
        .run {
            if (readKeyPlug && hasAES256) {
                keyBytes = readKeys()
            }
            setAddress(0)
            readBlocks(readCodePlug, readKeyPlug, this, onStep) { blockIdx ->
                // Blocks 256..1215 are shifted by 832 blocks in flash
                var adjustedBlockIdx = blockIdx + 2
                // Block numbers 0 and 1 are not data blocks here; block 0 carries commands, as
                // md380Custom and setAddress show. Example: index 0 reads block 2, 255 reads 257,
                // 256 reads 1090, 1215 reads 2049, and 1216 drops back to 1218.
                if (blockIdx in 256 until 1216) {
                    adjustedBlockIdx += 832
                }
                dfuRead(adjustedBlockIdx, IDevice.DFU_BLOCK_SIZE)
            }
        }

    // Keys go first, and only when given and the host reports AES-256; each plug is checked
    // against the host model before it is written. The erase covers the whole code plug size
    // before the first block is written.
    override fun internalWrite(codeplug: CodePlug?, keyplug: KeyPlug?, onStep: Step) = prepareWrite().also { host ->
        if (keyplug != null && host.hasAES256) {
            checkModelKeyPlug(host, keyplug)
            writeKeys(keyplug)
        }
        if (codeplug != null) {
            checkModelCodePlug(host, codeplug)
            eraseFlashBlocks(codeplug.bytes.size)
            setAddress(0)
            getStatus()
            writeBlocks(codeplug, onStep) { blockIdx, bytes ->
                var adjustedBlockIdx = blockIdx + 2
                if (blockIdx in 256 until 1216) {
                    adjustedBlockIdx += 832
                }
                Log.d(tag, "Internal write block: $blockIdx, adjusted: $adjustedBlockIdx")
                dfuWrite(adjustedBlockIdx, bytes)
                // Polls until the write completes; DFU_ERROR ends the write with DfuStateErrorOld.
                // Each poll is a control transfer bounded by TIMEOUT.
                while (true) {
                    val status = getStatus()
                    if (status == DFU_WRITE_IDLE) {
                        break
                    }
                    if (status == DFU_ERROR) {
                        throw DfuStateErrorOld(DFU_WRITE_IDLE, status)
                    }
                    Log.d(tag, "Status $status, wait for $DFU_WRITE_IDLE...")
                }
            }
        }
    }

    // Runs init and then a fixed vendor command sequence in which each custom read follows the
    // 0xa2 subcommand before it: 0x20 bytes decoded as the model name, 4 as the firmware version,
    // 0x18 as the serial number and 0x10 as the unique id. Subcommand 0x04 is sent without a read.
    private fun prepareRead(): DeviceInfo {
        Log.i(tag, "Prepare read")
        init()
        md380Custom(0x91, 0x01)
        md380Custom(0xa2, 0x01)
        val modelName = decodeAscii(md380CustomRead(0x20))
        Log.d(tag, "Model name: $modelName")
        md380Custom(0xa2, 0x02)
        val firmwareVersion = decodeFirmwareVersion(md380CustomRead(4))
        Log.d(tag, "Firmware version: $firmwareVersion")
        md380Custom(0xa2, 0x03)
        val serialNumber = decodeAscii(md380CustomRead(0x18))
        Log.d(tag, "Serial number: $serialNumber")
        md380Custom(0xa2, 0x04)
        md380Custom(0xa2, 0x07)
        val uniqueDeviceId = decodeUniqueDeviceId(md380CustomRead(0x10))
        Log.d(tag, "Unique device id: $uniqueDeviceId")
        return DeviceInfo(modelName, firmwareVersion, uniqueDeviceId)
    }

    // Sends the same command sequence as prepareRead but reads only the firmware version, from
    // which firmwareToModelInfo derives the host model used for the compatibility checks.
    private fun prepareWrite(): ModelInfo {
        Log.i(tag, "Prepare write")
        init()
        md380Custom(0x91, 0x01)
        md380Custom(0xa2, 0x01)
        md380Custom(0xa2, 0x02)
        val firmwareVersion = decodeFirmwareVersion(md380CustomRead(4))
        Log.d(tag, "Firmware version: $firmwareVersion")
        val modelInfo = firmwareToModelInfo(firmwareVersion)
        md380Custom(0xa2, 0x03)
        md380Custom(0xa2, 0x04)
        md380Custom(0xa2, 0x07)
        return modelInfo
    }

    // The count rounds up with (size + E - 1) / E, where E is the erase block size, so one byte
    // past a multiple of E erases a whole extra block, and a size of 0 erases nothing. Addresses
    // from 262144 up to 1245183 are shifted; for example, 262144 is erased at 1114112.
    private fun eraseFlashBlocks(size: Int, addr: Int = 0) {
        var blockAddr = addr
        val blockCount = (size + IDevice.DFU_ERASE_BLOCK_SIZE - 1) / IDevice.DFU_ERASE_BLOCK_SIZE
        for (i in 0 until blockCount) {
            var adjustedAddr = blockAddr
            if (blockAddr >= 262144 && blockAddr < 1245184) {
                adjustedAddr += 851968
            }
            eraseBlock(adjustedAddr)
            blockAddr += IDevice.DFU_ERASE_BLOCK_SIZE
        }
    }

    // Fails with DfuStateErrorOld unless the device reports DFU_IDLE after both clears.
    private fun init() {
        Log.i(tag, "Init")
        getStatus()
        clearStatus()
        getStatus()
        clearStatus()
        checkState(DFU_IDLE)
    }

    // Each call costs a fresh GET_STATUS transfer, and only its state byte is compared.
    private fun checkState(ok: State) {
        getStatus().let {
            if (it != ok) {
                throw DfuStateErrorOld(ok, it)
            }
        }
    }

    // There is no iteration cap; the loop ends only on DFU_IDLE or when a request throws.
    private fun enterDfuMode() {
        Log.i(tag, "Enter DFU mode")
        // Loops until DFU_IDLE. Error, app and busy states are each stepped toward idle; ABORT is
        // sent only in the idle states that DFU allows it in, GETSTATUS moves the sync states on.
        while (true) {
            val state = getState().also {
                Log.d(tag, "got state: $it")
            }
            when (state) {
                DFU_IDLE -> {
                    Log.d(tag, "DFU mode entered")
                    break
                }
                DFU_ERROR -> clearStatus()
                APP_IDLE -> detach()
                APP_DETACH, DFU_WRITE_BUSY, DFU_MANIFEST, DFU_MANIFEST_WAIT_RESET -> delayMilliseconds(100)
                DFU_WRITE_SYNC, DFU_MANIFEST_SYNC -> getStatus()
                DFU_WRITE_IDLE, DFU_READ_IDLE -> abort()
            }
        }
    }

    private fun getState(): State {
        val request = GET_STATE
        Log.d(tag, request.name)
        ByteArray(1).let {
            val ret = conn.controlTransfer(REQUEST_TYPE_IN, request.ordinal, 0, 0, it, it.size, TIMEOUT)
            if (ret != it.size) {
                Log.e(tag, "${request.name} returns $ret")
                throw DfuRequestErrorOld(request)
            }
            // The byte indexes State by declaration order, so a value outside the enum, including
            // a negative byte, throws ArrayIndexOutOfBoundsException.
            return State.values()[it.first().toInt()]
        }
    }

    // The 6-byte DFU status reply carries bStatus, a 3-byte poll timeout, bState and a string
    // index; only bState at byte 4 is used, indexed by ordinal as in getState.
    private fun getStatus(): State {
        val request = GET_STATUS
        Log.d(tag, "Get status")
        ByteArray(6).let {
            val ret = conn.controlTransfer(REQUEST_TYPE_IN, request.ordinal, 0, 0, it, it.size, TIMEOUT)
            if (ret != it.size) {
                Log.e(tag, "${request.name} returns $ret")
                throw DfuRequestErrorOld(request)
            }
            return State.values()[it[4].toInt()].also {
                if (it == DFU_ERROR) {
                    Log.e(tag, "Got status $it")
                }
            }
        }
    }

    private fun abort() {
        val request = ABORT
        Log.d(tag, request.name)
        // A zero-length request counts as failed only on a negative return, which controlTransfer
        // uses for failure; the same rule applies to clearStatus and detach.
        conn.controlTransfer(REQUEST_TYPE_OUT, request.ordinal, 0, 0, null, 0, TIMEOUT).also {
            if (it < 0) {
                Log.e(tag, "${request.name} returns $it")
                throw DfuRequestErrorOld(request)
            }
        }
    }

    private fun clearStatus() {
        val request = CLEAR_STATUS
        Log.d(tag, request.name)
        conn.controlTransfer(REQUEST_TYPE_OUT, request.ordinal, 0, 0, null, 0, TIMEOUT).also {
            if (it < 0) {
                Log.e(tag, "${request.name} returns $it")
                throw DfuRequestErrorOld(request)
            }
        }
    }

    private fun detach() {
        val request = DETACH
        Log.d(tag, request.name)
        conn.controlTransfer(REQUEST_TYPE_OUT, request.ordinal, 0, 0, null, 0, TIMEOUT).also {
            if (it < 0) {
                Log.e(tag, "${request.name} returns $it")
                throw DfuRequestErrorOld(request)
            }
        }
    }

    // Builds the payload from a and b with listOfBytes and sends it through md380CustomWrite, so
    // every vendor command inherits its status check and return to idle.
    private fun md380Custom(a: Int, b: Int) {
        Log.d(tag, "MD-380 custom 0x${"%02x".format(a.toByte())} 0x${"%02x".format(b.toByte())}")
        listOfBytes(a, b).let { md380CustomWrite(it) }
    }

    // The payload goes out as a block-0 write, then a status read and a 100 ms wait. Any state
    // other than DFU_WRITE_IDLE throws, and enterDfuMode then brings the device back to DFU_IDLE
    // for the next command.
    private fun md380CustomWrite(bytes: ByteArray) {
        Log.d(tag, "MD-380 custom write ${bytes.size} bytes")
        dfuWrite(0x00, bytes)
        getStatus()
        delayMilliseconds(100)
        checkState(DFU_WRITE_IDLE)
        enterDfuMode()
    }

    // Reads size bytes from block 0, clears status until DFU_IDLE with no iteration cap, then
    // sends ABORT and returns the bytes as read.
    private fun md380CustomRead(size: Int): ByteArray {
        Log.d(tag, "MD-380 custom read $size bytes}")
        return dfuRead(0x00, size).also {
            while (true) {
                val status = getStatus()
                if (status == DFU_IDLE) {
                    break
                }
                clearStatus()
            }
            abort()
        }
    }

    private fun setAddress(addr: Int) {
        Log.d(tag, "Set address 0x${padHex(addr, 8)}")
        // Command 0x21 is followed by the address low byte first; for example, 0x00012345 is sent
        // as 0x21, 0x45, 0x23, 0x01, 0x00.
        listOfBytes(0x21, addr, addr shr 8, addr shr 16, addr shr 24).let { dfuWrite(0, it) }
        getStatus()
        checkState(DFU_WRITE_IDLE)
        enterDfuMode()
    }

    // Uses the same framing and state checks as setAddress with command 0x41; callers pass the
    // already remapped address.
    private fun eraseBlock(addr: Int) {
        Log.d(tag, "Erase block at 0x${padHex(addr, 6)}")
        listOfBytes(0x41, addr, addr shr 8, addr shr 16, addr shr 24).let { dfuWrite(0, it) }
        getStatus()
        checkState(DFU_WRITE_IDLE)
        enterDfuMode()
    }

    // Waits for DFU_IDLE and then sends vendor command 0x91 0x05. An exception from the status
    // read after it is discarded, so a missing reply does not fail useConnection.
    private fun md380Reboot() {
        Log.d(tag, "MD-380 reboot")
        waitUntilReady()
        listOfBytes(0x91, 0x05).let { dfuWrite(0x00, it) }
        try {
            getStatus()
        } catch (e: Exception) {}
    }

    // Unlike enterDfuMode, this treats every non-idle state the same way, with a status clear and
    // a 100 ms wait, and it has no iteration cap.
    private fun waitUntilReady() {
        Log.d(tag, "Wait until ready")
        while (true) {
            val state = getStatus().also {
                Log.d(tag, "Got status state $it")
            }
            if (state == DFU_IDLE) {
                break
            } else {
                clearStatus()
                delayMilliseconds(100)
                continue
            }
        }
    }

    // block becomes the request's value field; any return other than the full payload length,
    // including a short write, throws DfuRequestErrorOld.
    private fun dfuWrite(block: Int, bytes: ByteArray) {
        val request = WRITE
        Log.d(tag, "${request.name} ${bytes.size} bytes")
        val ret = conn.controlTransfer(REQUEST_TYPE_OUT, request.ordinal, block, 0, bytes, bytes.size, TIMEOUT)
        if (ret != bytes.size) {
            Log.e(tag, "${request.name} returns $ret")
            throw DfuRequestErrorOld(request)
        }
    }

    // Allocates exactly size bytes; a short or failed read throws instead of returning partial
    // data.
    private fun dfuRead(block: Int, size: Int): ByteArray {
        val request = READ
        return ByteArray(size).also {
            val ret = conn.controlTransfer(REQUEST_TYPE_IN, request.ordinal, block, 0, it, it.size, TIMEOUT)
            if (ret != it.size) {
                Log.e(tag, "${request.name} returns $ret")
                throw DfuRequestErrorOld(request)
            }
        }
    }

    companion object {
        /**
         * Timeout in milliseconds for each control transfer, as controlTransfer expects.
         */
        private const val TIMEOUT = 3000
    }
}
