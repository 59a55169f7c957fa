/*
 * Simulates a radio on ADevice without hardware. Codeplug and key bytes are loaded from bundled
 * raw resources chosen by model. Reads slice those bytes block by block, and writes rebuild them,
 * with short sleeps for transfer time.
 */
package ru.jallaro.config

import android.content.Context
import android.os.Handler
import java.io.ByteArrayOutputStream

class TestDevice(context: Context, model: ModelType, handler: Handler)
    : ADevice(handler) {

    private var info: ModelInfo
    private var bytes: ByteArray
    private var keyData: ByteArray
    override val tag = "!.device.test"
    override val port: String = "/deb/usb/555"
    override val vendorId = DfuDriver.VENDOR_ID
    override val productId = DfuDriver.PRODUCT_ID
    override val productName = "Digital Radio in USB mode"

    init {
        val codePlug = CodePlug.fromResource(context, when (model) {
            ModelType.F1 -> R.raw.test_md380
            ModelType.F2 -> R.raw.test_uv380
        })
        info = codePlug.model
        bytes = codePlug.bytes
        device = codePlug.device
        val keyPlug = KeyPlug.fromResource(context, R.raw.test_aes)
        keyData = keyPlug.bytes
    }

    override fun useConnection(code: () -> Unit) {
        return code()
    }

    override fun internalRead(
        readCodePlug: Boolean,
        readKeyPlug: Boolean,
        onStep: () -> Unit
    ): Pair<CodePlug?, KeyPlug?> {
        val modelInfo = resolveModel()
        // Key bytes are supplied only when requested and the resolved model has AES-256.
        if (readKeyPlug && modelInfo.hasAES256) {
            keyBytes = keyData
        }
        return readBlocks(readCodePlug, readKeyPlug, modelInfo, onStep) { addr ->
            Thread.sleep(3)
            // For block size S, block 2 covers bytes 2S to 3S-1. A block running past the stored
            // bytes reads as all zeros.
            val a = addr * IDevice.DFU_BLOCK_SIZE
            val b = a + IDevice.DFU_BLOCK_SIZE
            if (b > bytes.size) ByteArray(IDevice.DFU_BLOCK_SIZE)
            else bytes.sliceArray(IntRange(a, b-1))
        }
    }


    override fun internalWrite(codePlug: CodePlug?, keyPlug: KeyPlug?, onStep: () -> Unit): ModelInfo {

        codePlug?.let {
            val bytesStream = ByteArrayOutputStream(it.model.type.binSize)
            writeBlocks(it, onStep) { _, block ->
                // simulating write delay
                Thread.sleep(5)
                bytesStream.write(block)
            }
            bytes = bytesStream.toByteArray()
        }
        keyPlug?.let {
            // Any codeplug write above has already replaced bytes before this can throw. info is
            // set only at construction, so the same model comes back.
            if (!info.hasAES256) throw NoAes256Support()
            keyData = it.bytes.clone()
        }
        return info
    }
}
