/*
 * Error for supplied data that is rejected as AES-256 key data, with a fixed message.
 */
package ru.jallaro.config

class NotKeyPlug : KeyPlugError("Данные не являются ключами AES-256")
