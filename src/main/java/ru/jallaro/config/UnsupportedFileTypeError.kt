package ru.jallaro.config

/**
 * ConfigError raised for a file that is neither a codeplug (.rdt) nor a keyplug (.dec).
 */
class UnsupportedFileTypeError(fileName: String) : ConfigError("Неподдерживаемый тип файла: $fileName")
