package ru.jallaro.config

/**
 * CodePlugError raised when the codeplug's layout differs from the connected radio's.
 */
class CodePlugIncompatible : CodePlugError("Конфигурация не подходит к этой модели рст")
