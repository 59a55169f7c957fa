package ru.jallaro.config

/**
 * DeviceError raised when the USB device cannot be opened.
 */
class DeviceConnectionError : DeviceError("Не удалось подключиться к рст")
