/*
 * Lists why a state change happened, each reason carrying a short readable description.
 */
package ru.jallaro.config

enum class StateChangedReason(val description: String) {
    INIT("initial"),
    ATTACHED("device attached"),
    DETACHED("device detached"),
    CODEPLUG_CHANGED("codeplug changed"),
    KEYPLUG_CHANGED("keyplug changed"),
    READ_STARTED("read started"),
    READ_FINISHED("read finished"),
    WRITE_STARTED("write started"),
    WRITE_FINISHED("write  finished");
}
