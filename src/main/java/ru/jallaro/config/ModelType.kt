/*
 * Enumerates two radio models, each fixing the total image size and the offset and entry count of
 * its channel, contact and group tables.
 */
package ru.jallaro.config

enum class ModelType(
    val rdtSize: Int,
    val channelOffset: Int,
    val channelCount: Int,
    val contactOffset: Int,
    val contactCount: Int,
    val groupOffset: Int,
    val groupCount: Int,
) {
    F1(
        rdtSize = 262709,
        channelOffset = 127013,
        channelCount = 1000,
        contactOffset = 24997,
        contactCount = 1000,
        groupOffset = 60997,
        groupCount = 250,
    ),
    F2(
        rdtSize = 852533,
        channelOffset = 262709,
        channelCount = 3000,
        contactOffset = 459317,
        contactCount = 10_000,
        groupOffset = 60997,
        groupCount = 250,
    );

    /**
     * Payload size drops the header, the trailer and a further 2048 bytes; blockCount divides it
     * by the DFU block size, discarding any remainder.
     */
    val binSize get() = rdtSize - CodePlug.HEADER_SIZE - CodePlug.TRAILER_SIZE - 2048

    val blockCount get() = binSize / IDevice.DFU_BLOCK_SIZE
}
