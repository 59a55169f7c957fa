/*
 * Thrown by checkState when the reported DFU state differs from the required one.
 */
package ru.jallaro.config

class DfuStateError(required: DfuState, state: DfuState) :
    DeviceError("$required state required, got $state")
