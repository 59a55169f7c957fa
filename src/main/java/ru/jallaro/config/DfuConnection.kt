/*
 * Sends DFU class requests over a USB device connection, each as one control transfer to the given
 * interface with a 3000 ms timeout. Every helper goes through dfuCall, which throws
 * DfuRequestError when a transfer fails. Subclasses build on these protected helpers: enterDfuMode
 * loops until the device reports DFU_IDLE, and read and write move single blocks.
 */
package ru.jallaro.config

import android.hardware.usb.UsbDeviceConnection
import android.util.Log

open class DfuConnection(private val conn: UsbDeviceConnection, private val intf: Int = 0) {

    /**
     * The enum ordinal is sent as the request code, so the order of DfuRequest must not change.
     * The block number goes in the value field and the interface in the index field.
     */
    protected fun dfuCall(request: DfuRequest, data: ByteArray?, block: Int = 0) {
        Log.d(TAG, "DFU ${request.name}")
        val ret = conn.controlTransfer(
            request.requestType,
            request.ordinal,
            block,
            intf,
            data,
            if (data == null) 0 else data.size,
            TIMEOUT
        )
        // With no data, only a negative result fails. With data, the exact size must be moved:
        // 1024 bytes asked for and 512 returned throws.
        if (ret < 0 || data != null && ret != data.size) {
            Log.e(TAG, "${request.name} returns $ret")
            throw DfuRequestError(request)
        }
    }

    protected fun getStatus(): DfuState {
        val buffer = ByteArray(6)
        dfuCall(DfuRequest.GETSTATUS, buffer)
        // Byte 4 of the six-byte status reply holds the state.
        val state = DfuState.from(buffer[4])
        if (state == DfuState.DFU_ERROR) {
            Log.w(TAG, "got state $state")
        }
        return state
    }

    protected fun clearStatus() {
        dfuCall(DfuRequest.CLRSTATUS, null)
    }

    protected fun getState(): DfuState {
        val buffer = ByteArray(1)
        dfuCall(DfuRequest.GETSTATE, buffer)
        return DfuState.from(buffer[0])
    }

    protected fun abort() {
        dfuCall(DfuRequest.ABORT, null)
    }

    protected fun detach() {
        dfuCall(DfuRequest.DETACH, null)
    }

    /**
     * The buffer always has the requested size, because a short upload has already thrown in
     * dfuCall.
     */
    protected fun read(size: Int, block: Int = 0): ByteArray {
        val buffer = ByteArray(size)
        dfuCall(DfuRequest.UPLOAD, buffer, block)
        return buffer
    }

    protected fun write(bytes: ByteArray, block: Int = 0) {
        dfuCall(DfuRequest.DNLOAD, bytes, block)
    }

    protected fun checkState(required: DfuState) {
        // Uses getStatus rather than getState, so an error state is also logged.
        val state = getStatus()
        if (state != required) {
            throw DfuStateError(required, state)
        }
    }

    protected fun enterDfuMode() {
        Log.i(TAG, "enter DFU mode")
        // Returns only on DFU_IDLE. Each other state gets the request that moves it onward (ABORT
        // only where DFU allows it, GETSTATUS in the sync states), and busy states are re-polled
        // every 100 ms.
        while (true) {
            val state = getState()
            when (state) {
                DfuState.DFU_DNLOAD_IDLE, DfuState.DFU_UPLOAD_IDLE -> {
                    abort()
                }
                DfuState.DFU_MANIFEST_SYNC, DfuState.DFU_DNLOAD_SYNC -> {
                    getStatus()
                }
                DfuState.DFU_IDLE -> return
                // After DETACH, the loop waits in APP_DETACH until the device reports another
                // state.
                DfuState.APP_IDLE -> {
                    detach()
                }
                DfuState.APP_DETACH, DfuState.DFU_DNLOAD_BUSY, DfuState.DFU_MANIFEST,
                DfuState.DFU_MANIFEST_WAIT_RESET -> {
                    delayMilliseconds(100)
                }
                DfuState.DFU_ERROR -> {
                    clearStatus()
                }
            }
        }
    }

    companion object {
        const val TAG = "DFU"
        private const val TIMEOUT = 3000
    }
}
