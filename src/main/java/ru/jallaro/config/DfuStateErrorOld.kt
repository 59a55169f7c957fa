/*
 * Gives the same state-mismatch message as DfuStateError, but for State values.
 */
package ru.jallaro.config

class DfuStateErrorOld(required: State, state: State) :
    DeviceError("$required state required, got $state")
