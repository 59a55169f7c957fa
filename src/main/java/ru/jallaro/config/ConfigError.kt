/*
 * Base exception for configuration errors, carrying only a message.
 */
package ru.jallaro.config

open class ConfigError(message: String): Exception(message)
