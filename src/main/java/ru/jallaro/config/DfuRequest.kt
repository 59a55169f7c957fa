package ru.jallaro.config

/**
 * The ordinal is the bRequest code (DETACH=0 to ABORT=6), so the order must not change.
 */
enum class DfuRequest(val requestType: Int) {
    DETACH(0x21), DNLOAD(0x21), UPLOAD(0xa1), GETSTATUS(0xa1), CLRSTATUS(0x21), GETSTATE(0xa1),
    ABORT(0x21);
}
