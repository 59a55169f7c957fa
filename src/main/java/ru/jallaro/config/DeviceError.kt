/*
 * Open base exception for device failures that carries only a message; the DFU errors here extend
 * it.
 */
package ru.jallaro.config

open class DeviceError(message: String) : Exception(message)
