/*
 * Reports a failed Request in the same message format as DfuRequestError.
 */
package ru.jallaro.config

class DfuRequestErrorOld(request: Request) : DeviceError("$request failed")
