package ru.jallaro.config

/**
 * APP_* states are normal use; DFU_* states follow one firmware-update cycle, ending in DFU_ERROR
 * on failure.
 */
enum class State {
    APP_IDLE,       // No DFU device is connected, normal working state
    APP_DETACH,     // Transient state when reading has completed and it waits for a reboot
    DFU_IDLE,       // no device is connected, or hello not performed
    DFU_WRITE_SYNC, // 0x01 sent: waiting to STM32 go idle
    DFU_WRITE_BUSY, // busy with flash address erasing and writing
    DFU_WRITE_IDLE, // documentation state for waiting for next DFU_WRITE command
    DFU_MANIFEST_SYNC, // 0x03: waiting to leave DFU_IDLE, then manifest, then won't respond
    DFU_MANIFEST,   // documentation only, state after manifest is normally ignored
    DFU_MANIFEST_WAIT_RESET, // documentation only, state after manifest is normally ignored
    DFU_READ_IDLE,  // entered after flash has been read OK,
    DFU_ERROR       // an error occurred during the last DFU cycle -> clear status
}
