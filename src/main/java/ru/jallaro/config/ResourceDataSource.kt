/*
 * Data source variant whose display label marks data as loaded from the app itself.
 */
package ru.jallaro.config

class ResourceDataSource : DataSource() {
    override val display get() = "ЗАГРУЖЕНО ИЗ ПРИЛОЖЕНИЯ"
}
