/*
 * Thrown by DfuConnection when a control transfer fails or moves too few bytes.
 */
package ru.jallaro.config

class DfuRequestError(request: DfuRequest) : DeviceError("$request failed")
