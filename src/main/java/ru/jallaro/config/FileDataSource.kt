package ru.jallaro.config

class FileDataSource(private val fileName: String) : DataSource() {
    /**
     * Shows the file name exactly as given, after a fixed prefix.
     */
    override fun getDisplay(): String {
        return "ФАЙЛ $fileName"
    }
}
