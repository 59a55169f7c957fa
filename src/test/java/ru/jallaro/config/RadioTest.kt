/*
 * Drives MainActivity and DfuDriver against an in-memory DfuRadio over USB DFU: plugging in and
 * out, reading a codeplug with keys, writing both back, cancelling a read, and refusing plugs that
 * do not fit. launch() attaches the radio before the activity is built, so the activity starts
 * connected. readFromRadio and write tap through the dialogs, and waitFor turns the main looper
 * until the radio thread's result shows. putInFlash and flashAt place codeplug blocks where
 * RealDevice keeps them, so tests can seed and check DfuRadio.flash directly.
 */
package ru.jallaro.config

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.jallaro.config.TestData.codeplugText
import ru.jallaro.config.TestData.dialog
import ru.jallaro.config.TestData.idle
import ru.jallaro.config.TestData.text
import ru.jallaro.config.TestData.texts
import ru.jallaro.config.TestData.waitFor
import stubs.DfuRadio

@RunWith(RobolectricTestRunner::class)
class RadioTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Each test instance gets its own radio, whose default keys are two AES256 records and one
     * ARC4.
     */
    private val radio = TestData.radio()

    @Before
    fun clear() = DeviceModel.clear()

    private fun launch(): MainActivity {
        radio.attach(context)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /** Where RealDevice puts codeplug block n in flash. */
    private fun flashAt(block: Int) = (block + if (block in 256 until 1216) 832 else 0) * 1024

    private fun putInFlash(bin: ByteArray) {
        // Only whole 1024-byte blocks are copied. By flashAt, block 255 lands at 255 KB, block 256
        // at 1088 KB (0x110000), and block 1215 at 2047 KB, the last KB of the 2 MB flash.
        for (block in 0 until bin.size / 1024) {
            bin.copyInto(radio.flash, flashAt(block), block * 1024, block * 1024 + 1024)
        }
    }

    private fun readFromRadio(activity: MainActivity) {
        activity.findViewById<View>(R.id.read_button).performClick()
        val choice = dialog()!!
        // With a radio attached, Read opens a choice list; the test takes item 0 and confirms it.
        choice.listView.performItemClick(null, 0, 0)
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun write(activity: MainActivity) {
        activity.findViewById<View>(R.id.write_button).performClick()
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Either result title ends the wait, so a failed write also returns, and the caller's
        // assertions then show the failure.
        waitFor { dialog()!!.texts().any { it == "ЗАПИСАНО УСПЕШНО" || it == "ОШИБКА ЗАПИСИ" } }
    }

    @Test
    fun plugInAndOut() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The radio is attached after the activity exists, so the status change has to arrive
        // through the attach broadcast.
        radio.attach(context)
        idle()
        assertEquals(activity.getString(R.string.device_connected), activity.text(R.id.statusText))
        assertEquals(activity.getString(R.string.hint_read), activity.text(R.id.hintText))
        radio.detach(context)
        idle()
        assertEquals(activity.getString(R.string.device_not_connected), activity.text(R.id.statusText))
    }

    @Test
    fun readsCodeplugAndKeys() {
        // fromBytes turns the .rdt into the codeplug bytes that sit in flash, and those bytes are
        // what gets seeded.
        putInFlash(CodePlug.fromBytes(TestData.rdt(ModelType.F2, TestData.FW_F2_AES), RadioDataSource()).bytes)
        val activity = launch()
        readFromRadio(activity)
        waitFor { dialog()!!.texts().contains("ПРОЧИТАНО УСПЕШНО") }
        assertTrue(dialog()!!.texts().contains("☑ Конфигурация\n☑ Ключи AES-256"))
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        assertEquals("БАЗА-1", activity.codeplugText(R.id.radioNameText))
        assertEquals("1234567", activity.codeplugText(R.id.radioIdText))
        assertEquals("D119.027", activity.codeplugText(R.id.versionText))
        assertEquals("MD-UV380", activity.codeplugText(R.id.platformText))
        // The uniqueId bytes 0xf0 to 0xff are shown last byte first, four bytes per group and two
        // groups per line.
        assertEquals("fffefdfc  fbfaf9f8\nf7f6f5f4  f3f2f1f0",
            activity.codeplugText(R.id.deviceIdText))
        pager.currentItem = 1
        idle()
        assertEquals("2", activity.text(R.id.aes256KeyCountText))
        assertEquals("1", activity.text(R.id.arc4KeyCountText))
        // The radio holds no AES128 keys, so that row is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.row_aes128).visibility)
    }

    @Test
    fun writesConfigOverUsedFlash() {
        // DfuRadio's writes only clear bits, so flash filled with 0x5a would keep wrong bytes
        // unless each page is erased before it is written.
        radio.flash.fill(0x5a)
        val codeplug = CodePlug.fromBytes(TestData.rdt(ModelType.F2, TestData.FW_F2_AES), FileDataSource("a.rdt"))
        val keys = TestData.keys(KeyType.AES128 to "K")
        DeviceModel.codeplug.value = codeplug
        DeviceModel.keyplug.value = KeyPlug.fromBytes(keys, FileDataSource("k.dec"))
        val activity = launch()
        write(activity)
        assertEquals(listOf("ЗАПИСАНО УСПЕШНО", "☑ Конфигурация\n☑ Ключи AES-256", "ОК"), dialog()!!.texts())
        // The 2048-byte keyplug replaces the radio's default records byte for byte.
        assertArrayEquals(keys, radio.keys)
        // Blocks 255 and 256 sit on either side of flashAt's shift, and the last block checks the
        // end of the F2 layout.
        for (block in listOf(0, 255, 256, ModelType.F2.blockCount - 1)) {
            assertArrayEquals(codeplug.bytes.copyOfRange(block * 1024, block * 1024 + 1024),
                radio.flash.copyOfRange(flashAt(block), flashAt(block) + 1024))
        }
    }

    @Test
    fun cancelsRead() {
        val activity = launch()
        // The radio answers nothing while the test holds its lock, so the read is still running
        // when Read is tapped again.
        radio.lock.lock()
        // The unlock is in finally, so a failed assertion does not leave the radio thread blocked.
        try {
            readFromRadio(activity)
            // A thread queued on the lock means the radio thread is stuck inside a transfer.
            waitFor { radio.lock.hasQueuedThreads() }
            assertEquals(activity.getString(R.string.button_cancel), activity.text(R.id.read_button))
            activity.findViewById<View>(R.id.read_button).performClick()
        } finally {
            radio.lock.unlock()
        }
        val choice = dialog()
        waitFor { activity.text(R.id.read_button) == activity.getString(R.string.button_read) }
        // The latest dialog is still the choice dialog, so a cancelled read shows no result or
        // error dialog.
        assertSame(choice, dialog())
        assertNull(DeviceModel.codeplug.value)
        assertEquals(activity.getString(R.string.hint_read), activity.text(R.id.hintText))
        assertTrue(activity.findViewById<View>(R.id.read_button).isEnabled)
        // A cancel made as soon as a read is asked for is not lost when its thread starts.
        val device = DfuDriver(context, Handler(Looper.getMainLooper())).refresh()!!
        var error: Exception? = null
        // The fourth callback gets the error. A cancel() issued before the worker thread runs
        // still ends the read with InterruptedException.
        device.readConfig({}, {}, { _, _ -> }, { error = it }, {})
        device.cancel()
        waitFor { error != null }
        assertTrue(error is InterruptedException)
    }

    @Test
    fun refusesPlugsThatDoNotFit() {
        radio.attach(context)
        // Transfers go to whichever radio DfuRadio.attached names, so this device object later
        // talks to the second radio attached below.
        val device = DfuDriver(context, Handler(Looper.getMainLooper())).refresh()!!
        fun error(codeplug: CodePlug?, keyplug: KeyPlug?): String? {
            var message: String? = null
            var done = false
            // A failure goes to the fourth callback and the fifth marks the end, which is what
            // waitFor waits on.
            device.writeConfig(codeplug, keyplug, {}, {}, {}, { message = it.message }, { done = true })
            waitFor { done }
            return message
        }
        val f1 = CodePlug.fromBytes(TestData.rdt(ModelType.F1, TestData.FW_F1), RadioDataSource())
        assertEquals(CodePlugIncompatible().message, error(f1, null))
        assertEquals("Недопустимый размер codeplug",
            error(CodePlug(RadioDataSource(), f1.device, ModelInfo.COMBAT_770_PLUS, f1.bytes), null))
        assertEquals("Недопустимый размер keyplug", error(null, KeyPlug.fromBytes(ByteArray(1000), RadioDataSource())))
        // The radio's flash is still fully erased, so all three refusals come before any erase or
        // write.
        assertTrue(radio.flash.all { it == DfuRadio.ERASED })
        // A radio whose flash ends a block short reports the error while that block is written.
        DfuRadio("MD-380", TestData.FW_F1, "SN-0002", ByteArray(16),
            flash = ByteArray((ModelType.F1.blockCount - 1) * 1024)).attach(context)
        // Writing the last block past the shorter flash sets DFU_ERROR in the radio, and the next
        // status read reports it as this state error.
        assertEquals(DfuStateErrorOld(State.DFU_WRITE_IDLE, State.DFU_ERROR).message, error(f1, null))
    }
}
