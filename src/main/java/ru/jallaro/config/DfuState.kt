/*
 * DFU device states in the order of their numeric codes, so a status byte maps to a state by
 * ordinal.
 */
package ru.jallaro.config

enum class DfuState {
    APP_IDLE, APP_DETACH, DFU_IDLE, DFU_DNLOAD_SYNC, DFU_DNLOAD_BUSY, DFU_DNLOAD_IDLE,
    DFU_MANIFEST_SYNC, DFU_MANIFEST, DFU_MANIFEST_WAIT_RESET, DFU_UPLOAD_IDLE, DFU_ERROR;

    companion object {
        /**
         * A negative byte or one above 10 throws ArrayIndexOutOfBoundsException.
         */
        fun from(value: Byte) = DfuState.values()[value.toInt()]
    }
}
