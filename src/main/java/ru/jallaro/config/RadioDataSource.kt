/*
 * Data source variant whose display label marks data as loaded from the radio.
 */
package ru.jallaro.config

class RadioDataSource : DataSource() {
    override val display get() = "ЗАГРУЖЕНО ИЗ РСТ"
}
