/*
 * Reads and writes a device's codeplug and keyplug on a background thread, and reports start,
 * progress, result, error and finish through callbacks posted to the given Handler. Subclasses
 * open the connection and do the transfer in useConnection, internalRead and internalWrite,
 * usually through readBlocks and writeBlocks. Those helpers check a shared cancel flag before each
 * block and call onStep after it, and onStep drives the progress reports. A write is followed by a
 * read-back, done by checkRead inside the same connection. The read progress uses the model cached
 * by resolveModel, so a subclass must call resolveModel before its first step.
 */
package ru.jallaro.config

import android.os.Handler
import android.util.Log
import java.io.ByteArrayOutputStream
import kotlin.time.TimeSource

abstract class ADevice(private val handler: Handler) : IDevice {

    override val tag = "!.device.abstract"

    /**
     * Set by cancel on the caller's thread and read by the worker thread before each block, so it
     * must be volatile; each read or write clears it before it starts.
     */
    @Volatile
    private var cancelled = false
    /**
     * These are true only while a worker thread runs a read or write, and the finally blocks clear
     * them.
     */
    private var reading = false
    private var writing = false
    override val isReading: Boolean
        get() = reading
    override val isWriting: Boolean
        get() = writing

    override fun cancel() {
        cancelled = true
    }

    /**
     * Subclasses set this. resolveModel and readBlocks dereference it with !!, so it must be set
     * before either one runs.
     */
    protected var device: DeviceInfo? = null
    /**
     * Cached by resolveModel; the read progress divides by its block count.
     */
    private var model: ModelInfo? = null
    /**
     * Cleared at the start of every read and write. readBlocks wraps it in a KeyPlug for AES256
     * models, so a subclass must fill it before that call.
     */
    protected var keyBytes: ByteArray? = null


    // Runs the given code while a connection to the device is open
    @Throws(DeviceConnectionError::class)
    protected abstract fun useConnection(code: () -> Unit)

    /**
     * Used both for a plain read and for the read-back after a write.
     */
    protected abstract fun internalRead(readCodePlug: Boolean, readKeyPlug: Boolean, onStep: () -> Unit): Pair<CodePlug?, KeyPlug?>

    /**
     * The returned ModelInfo is the value handed to onResult.
     */
    protected abstract fun internalWrite(codeplug: CodePlug?, keyplug: KeyPlug?, onStep: () -> Unit): ModelInfo


    override fun readConfig(onStarted: () -> Unit,
                            onProgress: (Int) -> Unit,
                            onResult: (CodePlug?, KeyPlug?) -> Unit,
                            onError: (Exception) -> Unit,
                            onFinished: () -> Unit) {

        Log.d(tag, "Read CodePlug")

        // A cancel left over from an earlier run must not stop this one. It is reset before the
        // thread starts, so a cancel made from then on is not lost.
        cancelled = false

        kotlin.concurrent.thread {

            reading = true

            try {

                handler.post {
                    onStarted()
                }

                var step = 0
                keyBytes = null

                // If useConnection returns without running its code, reading this throws
                // UninitializedPropertyAccessException, which the catch below reports through
                // onError.
                lateinit var result: Pair<CodePlug?, KeyPlug?>

                val timeMark = TimeSource.Monotonic.markNow()

                useConnection {
                    result = internalRead(readCodePlug = true, readKeyPlug = true) {

                        step++
                        val totalSteps = model!!.type.blockCount
                        // Progress is in tenths of a percent: for example, step 50 of 200 blocks
                        // gives 250.
                        val currentProgress = step * 1000.0 / totalSteps

                        handler.post {
                            onProgress(currentProgress.toInt())
                        }
                    }
                }

                val duration = timeMark.elapsedNow()
                Log.d(tag, "duration: ${decSec(duration)} sec")

                handler.post {
                    onResult(result.first, result.second)
                }
            }
            catch (e: Exception) {
                handler.post {
                    onError(e)
                }
            }
            finally {
                reading = false
                handler.post {
                    onFinished()
                }
            }
        }
    }


    override fun writeConfig(codeplug: CodePlug?,
                             keyplug: KeyPlug?,
                             onStarted: () -> Unit,
                             onProgress: (Int) -> Unit,
                             onResult: (ModelInfo) -> Unit,
                             onError: (Exception) -> Unit,
                             onFinished: () -> Unit) {

        Log.d(tag, "Write CodePlug")

        cancelled = false

        kotlin.concurrent.thread {

            writing = true

            try {

                handler.post {
                    onStarted()
                }

                // Sizes are checked before any connection opens, so a malformed plug fails without
                // touching the device.
                if (codeplug != null)
                    checkCodePlug(codeplug)

                if (keyplug != null)
                    checkKeyPlug(keyplug)


                var step = 0

                // The same counter covers the write and the read-back, and calcWriteProgress sizes
                // its total to match.
                val onStep: () -> Unit = {

                    step++

                    val currentProgress = calcWriteProgress(step, codeplug)

                    handler.post {
                        onProgress(currentProgress)
                    }
                }


                keyBytes = null

                var newModel: ModelInfo? = null

                val timeMark = TimeSource.Monotonic.markNow()

                useConnection {

                    newModel = internalWrite(codeplug, keyplug, onStep)
                    // The read-back runs in the same connection, so a mismatch fails the whole
                    // write with CodePlugCheckError.
                    checkRead(codeplug, keyplug, onStep)
                }

                val duration = timeMark.elapsedNow()
                Log.d(tag, "duration: ${decSec(duration)} sec")

                handler.post {
                    onResult(newModel!!)
                }
            }
            catch (e: Exception) {
                handler.post {
                    onError(e)
                }
            }
            finally {
                writing = false
                handler.post {
                    onFinished()
                }
            }
        }
    }


    protected fun resolveModel(): ModelInfo {
        val fw = device!!.firmwareVersion
        return firmwareToModelInfo(fw).also { model = it }
    }

    /**
     * Reads back only the parts that were written. The codeplug must match byte for byte; the
     * keyplug is read but its bytes are not compared.
     */
    fun checkRead(codeplug: CodePlug?, keyplug: KeyPlug?, onStep: () -> Unit) {

        val readCodePlug = codeplug != null
        val readKeyPlug = keyplug != null

        Log.d(tag, "check read: codeplug=${readCodePlug}, keyplug=${readKeyPlug}")
        val readConfig = internalRead(readCodePlug, readKeyPlug, onStep)

        if (codeplug != null) {
            if (!readConfig.first!!.bytes.contentEquals(codeplug.bytes))
                throw CodePlugCheckError()
        }
    }

    /**
     * The total is twice the block count, one step per block for the write and one for the
     * read-back. With 100 blocks, step 100 gives 500 and step 200 gives 1000. With no codeplug the
     * total is 0, so the double division yields infinity, and toInt turns that into Int.MAX_VALUE.
     */
    fun calcWriteProgress(step: Int, codeplug: CodePlug?): Int {

        val totalSteps = if (codeplug != null)
             2 * codeplug.model.type.blockCount
        else
             0

        val progress = step * 1000.0 / totalSteps
        return progress.toInt()
    }

    @Throws(CodePlugError::class)
    private fun checkCodePlug(codeplug: CodePlug) {
        if (codeplug.bytes.size != codeplug.model.type.binSize)
            throw CodePlugError("Недопустимый размер codeplug")
    }

    @Throws(CodePlugError::class)
    private fun checkKeyPlug(keyplug: KeyPlug) {
        // Only these two exact sizes are accepted.
        if (keyplug.bytes.size != 2048 &&
            keyplug.bytes.size != 20480) {
            throw CodePlugError("Недопустимый размер keyplug")
        }
    }

    protected fun checkModelCodePlug(model: ModelInfo, codeplug: CodePlug) {

        if (model.type != codeplug.model.type) {
            throw CodePlugIncompatible()
        }
    }

    protected fun checkModelKeyPlug(model: ModelInfo, keyplug: KeyPlug) {

        // Only the model's AES256 flag is checked; the keyplug's contents are not inspected.
        if (model.hasAES256.not())
            throw NoAes256Support()
    }

    /**
     * Builds the codeplug by concatenating reader's output for blocks 0 up to blockCount in order.
     * A keyplug is returned only for AES256 models, so it stays null for other models even when
     * one is requested.
     */
    protected fun readBlocks(readCodePlug: Boolean,
                             readKeyPlug: Boolean,
                             model: ModelInfo,
                             onStep: () -> Unit,
                             reader: (block: Int) -> ByteArray
    ): Pair<CodePlug?, KeyPlug?> {

        Log.i(tag, "Read blocks")

        // Читаем данные
        var readConfig: CodePlug? = null
        if (readCodePlug) {

            val blockCount = model.type.blockCount
            val allBytes = ByteArrayOutputStream()

            for (block in 0 until blockCount) {

                // Checked before each block, so a cancel stops the transfer at the next block
                // boundary.
                if (cancelled) {
                    Log.d(tag, "Cancelled")
                    throw InterruptedException()
                }

                try {
                    val blockBytes = reader(block)
                    allBytes.write(blockBytes)
                }
                catch (e: Exception) {
                    // Logs which block failed, then rethrows the same exception so the caller's
                    // onError receives it.
                    Log.e(tag, "ERROR reading block ${block}")
                    throw e
                }

                onStep()
            }

            readConfig = CodePlug(RadioDataSource(), device!!, model, allBytes.toByteArray())
        }

        var keyplug: KeyPlug? = null
        if (readKeyPlug && model.hasAES256) {
            keyplug = KeyPlug(RadioDataSource(), keyBytes!!)
        }

        return Pair(readConfig, keyplug)
    }

    protected fun writeBlocks(codeplug: CodePlug, onStep: () -> Unit, writer: (block: Int, blockBytes: ByteArray) -> Unit) {

        Log.i(tag, "Write blocks")

        val blockCount = codeplug.model.type.blockCount
        val codeplugBytes = codeplug.bytes

        for (block in 0 until blockCount) {

            if (cancelled) {
                Log.d(tag, "Cancelled")
                throw InterruptedException()
            }

            // Block n covers bytes n times DFU_BLOCK_SIZE up to (n + 1) times DFU_BLOCK_SIZE.
            // sliceArray throws IndexOutOfBoundsException if the codeplug is shorter than that.
            val blockBegin = block * IDevice.DFU_BLOCK_SIZE
            val blockEnd = blockBegin + IDevice.DFU_BLOCK_SIZE
            val blockBytes = codeplugBytes.sliceArray(blockBegin until blockEnd)

            try {
                writer(block, blockBytes)
            }
            catch (e: Exception) {
                Log.e(tag, "ERROR writing block ${block}")
                throw e
            }

            onStep()
        }
    }
}
