/*
 * Translates RDT file offsets to bin offsets and reads device fields from the RDT header.
 */
package ru.jallaro.config

/**
 * For example, 0x2226 maps to 0x2001, while 0x40300 also loses the trailer and maps to 0x40300 -
 * 0x225 - 0x10 = 0x400CB.
 */
fun binOffset(rdtOffset: Int): Int {
    return rdtOffset -
            CodePlug.HEADER_SIZE -
            if (rdtOffset < CodePlug.TRAILER_OFFSET) 0
                else CodePlug.TRAILER_SIZE
}

/**
 * Needs at least 0x179 bytes; fromBytes passes the 0x225-byte header.
 */
fun parseRdtHeader(bytes: ByteArray): DeviceInfo {
    // -- modelName: 293 - 301
    val modelNameBuf = bytes.sliceArray(0x125 until 0x12d)
    val modelName = decodeAscii(modelNameBuf)
    // -- firmwareVersion: 357 - 361
    val firmwareVersionBuf = bytes.sliceArray(0x165 until 0x169)
    val firmwareVersion = decodeFirmwareVersion(firmwareVersionBuf)
    // -- uniqueDeviceId: 361 - 377
    val uniqueDeviceIdBuf = bytes.sliceArray(0x169 until 0x179)
    val uniqueDeviceId = decodeUniqueDeviceId(uniqueDeviceIdBuf)
    // --
    return DeviceInfo(modelName, firmwareVersion, uniqueDeviceId)
}
