/*
 * Compile-time switches for test device use, codeplug saving and checks, and inactivity.
 */
package ru.jallaro.config

object Config {
    const val USE_TEST_DEVICE = false
        val TEST_MODEL = ModelType.F2
    const val SAVE_CODEPLUG = false
        const val CHECK_CODEPLUG = true
        const val CHECK_KEYPLUG = false
        const val INACTIVITY_INTERVAL = 60
}
