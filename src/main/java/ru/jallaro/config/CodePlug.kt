/*
 * Holds a parsed radio codeplug. fromBytes turns an RDT container into a DeviceInfo from its
 * header, a ModelInfo chosen by firmware version, and the bin image kept in bytes. Construction
 * runs parse, which maps RDT offsets through binOffset and fills the nullable fields and record
 * counts from fixed and model-specific locations. It then takes the MD5 hash. Several decoded
 * values are only logged.
 */
package ru.jallaro.config

import android.content.Context
import android.util.Log
import java.time.LocalDateTime
import java.time.temporal.TemporalAccessor

class CodePlug(
    val source: DataSource,
    val device: DeviceInfo,
    val model: ModelInfo,
    val bytes: ByteArray
) {

    var updatedAt: TemporalAccessor? = null
    var radioDisable: Boolean? = null
    var remoteMonitor: Boolean? = null
    var emergencyRemoteMonitor: Boolean? = null
    var radioId: Int? = null
    var radioName: String? = null

    private var channelCount: Int? = null
    private var contactCount: Int? = null
    private var groupCount: Int? = null


    /**
     * Zeroes the bin in place; the parsed fields and hash keep the values computed at
     * construction.
     */
    fun clear() {
        bytes.fill(0)
    }

    private fun parse() {
        run {
            // RDT offset 0x2226 maps to bin offset 0x2226 - 0x225 = 0x2001. Seven BCD bytes
            // follow, with the first two forming the year.
            val offset = binOffset(0x2226)
            val buf = bytes.sliceArray(offset until offset + 7)
            // Anything parseBcd throws, or a value LocalDateTime.of rejects as out of range,
            // leaves updatedAt null; the fragment then shows "-".
            updatedAt = try {
                LocalDateTime.of(
                    parseBcd(buf[0], buf[1]),
                    parseBcd(buf[2]),
                    parseBcd(buf[3]),
                    parseBcd(buf[4]),
                    parseBcd(buf[5]),
                    parseBcd(buf[6])
                )
            }
            catch (ex: Exception) {
                Log.e(TAG, "BCD parse failed for updated datetime field: ${buf.toList()}")
                null
            }
        }

        run {
            val offset = binOffset(0x2265)
            val bin = bytes.sliceArray(offset until offset + 0x90)

            val id = bin.sliceArray(0x44 until 0x47)
            val name = bin.sliceArray(0x70 until 0x90)

            radioId = decodeNum(id.reversedArray())
            radioName = decodeString(name)

            Log.d(TAG, "radio name: ${name.toHexList()}")
            Log.d(TAG, "radio id: $radioId ${id.toHexList()}")
        }

        run {
            val offset = binOffset(model.type.channelOffset)
            channelCount = 0
            // return@breaking exits this labelled run and ends the whole forEach at the first
            // terminating record. A return@forEach would only skip that record.
            run breaking@ {
                bytes.iterateSlice(offset, 0x40, model.type.channelCount).forEach {
                    // 0xFF in the RX field marks the end of the channel list
                    if (it[0x10] == OxFF) return@breaking
                    val name = decodeString(it.sliceArray(0x20 until 0x40))
                    // Four reversed BCD bytes are divided by 1000 and then by 100.0, so an integer
                    // 43812500 gives 43812 and then 438.12. rx, tx and power are only logged.
                    val rx = decodeBcd(it.sliceArray(0x10 until 0x14).reversedArray()) / 1000 / 100.0
                    val tx = decodeBcd(it.sliceArray(0x14 until 0x18).reversedArray()) / 1000 / 100.0
                    val power = (it[0x1e].toInt() and 0x03).toByte()
                    // This runs after the fields are decoded, so an unnamed record stops the list
                    // before it is logged or counted.
                    if (name.isEmpty()) return@breaking
                    Log.d(TAG, "name: $name, rx: $rx, tx: $tx, power: ${power.toHex()}")
                    channelCount = channelCount!! + 1
                }
            }
            Log.d(TAG, "channels: $channelCount")
        }

        run {
            val offset = binOffset(model.type.contactOffset)
            contactCount = 0
            run breaking@ {
                bytes.iterateSlice(offset, 0x24, model.type.contactCount).forEach {
                    if (it[3] == 0xC0.toByte()) return@breaking
                    contactCount = contactCount!! + 1
                }
            }
            Log.d(TAG, "contacts: $contactCount")
        }

        run {
            val offset = binOffset(model.type.groupOffset)
            groupCount = 0
            run breaking@ {
                bytes.iterateSlice(offset, 0x60, model.type.groupCount).forEach {
                    // Group records are 0x60 bytes, and a zero first byte ends them.
                    if (it[0] == 0.toByte()) return@breaking
                    groupCount = groupCount!! + 1
                }
            }
            Log.d(TAG, "groups: $groupCount")
        }

        run {
            val offset = binOffset(0x5c95)
            val flags = bytes[offset]
            Log.d(TAG, "remote flags @ 0x${padHex(offset, 4)}: 0x${flags.toHex()}")

            // Bits 0, 1 and 2 of one byte set the three remote options that the fragment shows via
            // setToggle.
            radioDisable = flags.bitAt(0) == 1
            remoteMonitor = flags.bitAt(1) == 1
            emergencyRemoteMonitor = flags.bitAt(2) == 1
        }

        // These reads of the 0x2265 block only feed the log; nothing is stored.
        run {
            val offset = binOffset(0x2265)

            var buf = bytes.sliceArray(offset + 0x94 until offset + 0x94 + 3)
            Log.d(TAG, "radio 1: ${buf.toHexList()}")

            buf = bytes.sliceArray(offset + 0x98 until offset + 0x98 + 3)
            Log.d(TAG, "radio 2: ${buf.toHexList()}")

            buf = bytes.sliceArray(offset + 0x9c until offset + 0x9c + 3)
            Log.d(TAG, "radio 3: ${buf.toHexList()}")

            val byte6b = bytes[offset + 0x6b]
            Log.d(TAG, "time zone: 0x${byte6b.toHex()}")

            val byte57 = bytes[offset + 0x57]
            Log.d(TAG, "freq channel mode: 0x${byte57.toHex()}")

            val channelHangTime = bytes[offset + 0x90]
            Log.d(TAG, "channel hang time: 0x${channelHangTime.toHex()}")
        }
    }

    companion object {

        private const val TAG = "!.codeplug"
        const val HEADER_SIZE = 0x225

        const val TRAILER_OFFSET = 0x40225
        const val TRAILER_SIZE = 0x10

        /**
         * The header must hold at least HEADER_SIZE bytes or sliceArray throws. The model comes
         * from the firmware version before extraction because extractBin needs its type.
         */
        fun fromBytes(bytes: ByteArray, source: DataSource): CodePlug {
            // -- DeviceInfo
            val header = bytes.sliceArray(0 until HEADER_SIZE)
            val device = parseRdtHeader(header)
            // -- ModelInfo
            val model = firmwareToModelInfo(device.firmwareVersion)
            // -- CodePlug
            val bin = extractBin(bytes, model.type)

            return CodePlug(source, device, model, bin)
        }

        fun fromResource(context: Context, id: Int): CodePlug {
            Log.d(TAG, "Load CodePlug from resource $id")
            val resources = context.resources
            val stream = resources.openRawResource(id)
            val bytes = stream.use { it.readBytes() }
            return fromBytes(bytes, ResourceDataSource())
        }

        /**
         * The part before the trailer gives 0x40225 - 0x225 = 0x40000 bytes, and the part after it
         * runs to rdtSize. Input shorter than rdtSize, or a block total beyond the joined length,
         * makes sliceArray throw.
         */
        private fun extractBin(bytes: ByteArray, modelType: ModelType): ByteArray {
            // extract BIN data from RDT container (skip header and trailer), truncated to the model's block count
            return (bytes.sliceArray(HEADER_SIZE until TRAILER_OFFSET) +
                    bytes.sliceArray(TRAILER_OFFSET + TRAILER_SIZE until modelType.rdtSize))
                .sliceArray(0 until modelType.blockCount * IDevice.DFU_BLOCK_SIZE)
        }
    }

    val hash: String  // MD5

    /**
     * This block sits after the field initializers so they cannot reset parse results to null; the
     * hash covers the bytes after parsing.
     */
    init {
        parse()
        hash = md5(bytes)
    }

}
