/*
 * Error for key-set failures; catching ConfigError also catches it.
 */
package ru.jallaro.config

open class KeyPlugError(message: String): ConfigError(message)
