/*
 * Error for a radio that lacks AES-256 support, with a fixed user-facing message.
 */
package ru.jallaro.config

class NoAes256Support : KeyPlugError("Рст не имеет поддержки AES-256")
