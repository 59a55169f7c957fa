package ru.jallaro.config

/**
 * Subclasses CodePlugError, so handlers for that type also catch it.
 */
class CodePlugCheckError : CodePlugError("Конфигурация записалась неправильно")
