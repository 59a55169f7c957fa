/*
 * Codeplug error type; it is open so narrower errors can extend it.
 */
package ru.jallaro.config

open class CodePlugError(message: String): ConfigError(message)
