/*
 * Common contract for a device: its identity fields, busy flags and cancel, plus reads and writes
 * of the code plug and key plug driven by callbacks. The two block-size constants, 1024 and 64 ×
 * 1024 bytes, are shared by all implementations.
 */
package ru.jallaro.config

interface IDevice {

    val productId: Int
    val vendorId: Int
    val productName: String
    val port: String?

    val isReading: Boolean
    val isWriting: Boolean

    fun cancel()

    val tag: String

    fun formatVendorProduct(): String {
        return "${padHex(vendorId, 4)}:${padHex(productId, 4)}"
    }

    /**
     * A read hands back both plugs, and either may be null. A write accepts either plug as null
     * and reports the detected ModelInfo. The callbacks cover start, progress, result, error and
     * finish.
     */
    fun readConfig(
        onStarted: () -> Unit,
        onProgress: (Int) -> Unit,
        onResult: (CodePlug?, KeyPlug?) -> Unit,
        onError: (Exception) -> Unit,
        onFinished: () -> Unit
    )

    fun writeConfig(
        codeplug: CodePlug?,
        keyplug: KeyPlug?,
        onStarted: () -> Unit,
        onProgress: (Int) -> Unit,
        onResult: (ModelInfo) -> Unit,
        onError: (Exception) -> Unit,
        onFinished: () -> Unit
    )

    companion object {
        const val DFU_BLOCK_SIZE = 1024
        const val DFU_ERASE_BLOCK_SIZE = 64 * 1024
    }
}
