/*
 * Key plug error with a fixed message saying the keys were written incorrectly.
 */
package ru.jallaro.config

class KeyCheckError : KeyPlugError("Ключи записались неправильно")
