/*
 * Returns the first ModelInfo whose match accepts the firmware string, and throws CodePlugError
 * when none does.
 */
package ru.jallaro.config

fun firmwareToModelInfo(fw: String): ModelInfo {
    return ModelInfo.values().firstOrNull { it.match(fw) } ?: throw CodePlugError("Неизвестная модель: $fw")
}
