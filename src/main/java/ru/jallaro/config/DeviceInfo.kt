/*
 * Immutable holder for a device's model name, firmware version and unique ID.
 */
package ru.jallaro.config

class DeviceInfo(val modelName: String, val firmwareVersion: String, val uniqueDeviceId: String)
