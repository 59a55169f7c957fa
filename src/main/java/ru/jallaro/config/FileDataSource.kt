/*
 * Marks data as loaded from a file and displays its name after a fixed prefix.
 */
package ru.jallaro.config

class FileDataSource(private val fileName: String) : DataSource() {
    override val display: String get() {
        return "ФАЙЛ $fileName"
    }
}
