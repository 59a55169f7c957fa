/*
 * Checks that TestDevice reads the bundled test_uv380 image together with its keys, that
 * test_md380 loads as an F1 model, and that a written codeplug is what the next read returns.
 */
package ru.jallaro.config

import android.os.Handler
import android.os.Looper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.jallaro.config.TestData.waitFor

@RunWith(RobolectricTestRunner::class)
class TestDeviceTest {
    @Test
    fun servesBundledImages() {
        val context = RuntimeEnvironment.getApplication()
        val device = TestDevice(context, Config.TEST_MODEL, Handler(Looper.getMainLooper()))
        fun read(): Pair<CodePlug, KeyPlug?> {
            var result: Pair<CodePlug, KeyPlug?>? = null
            // The third callback receives the read plugs, and any error is rethrown from the
            // fourth.
            device.readConfig({}, {}, { cp, kp -> result = cp!! to kp }, { throw it }, {})
            waitFor { result != null }
            return result!!
        }
        val image = CodePlug.fromResource(context, R.raw.test_uv380)
        val (codeplug, keyplug) = read()
        assertArrayEquals(image.bytes, codeplug.bytes)
        assertEquals(ModelInfo.COMBAT_770_PLUS, codeplug.model)
        assertEquals(2, keyplug!!.countType(KeyType.AES256))
        assertEquals(ModelType.F1, CodePlug.fromResource(context, R.raw.test_md380).model.type)

        // Flags 0b101 read elsewhere as (true, false, true), so bit 0 is radioDisable, bit 1
        // remoteMonitor and bit 2 emergencyRemoteMonitor; 0b110 should read back as (false, true,
        // true). binOffset is used because image.bytes are codeplug bytes, not .rdt bytes.
        val changed = image.bytes.clone().apply { this[binOffset(0x5c95)] = 0b110 }
        var written: ModelInfo? = null
        device.writeConfig(CodePlug(RadioDataSource(), image.device, image.model, changed), null,
            {}, {}, { written = it }, { throw it }, {})
        waitFor { written != null }
        assertEquals(listOf(false, true, true), read().first.run { listOf(radioDisable, remoteMonitor, emergencyRemoteMonitor) })
    }
}
