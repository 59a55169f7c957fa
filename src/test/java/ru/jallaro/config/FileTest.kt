package ru.jallaro.config

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.jallaro.config.TestData.codeplugText
import ru.jallaro.config.TestData.dialog
import ru.jallaro.config.TestData.idle
import ru.jallaro.config.TestData.texts

/** Plays the document provider of another app: content://files/NAME serves FILES[NAME]. */
class Files : ContentProvider() {
    override fun onCreate() = true
    /**
     * Returns one row whose display name is the URI's last segment; that is the name the app's
     * extension check sees, as the notes.txt error below shows. Projection and selection are
     * ignored.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Each open copies the registered bytes to a new temp file. getValue throws
        // NoSuchElementException for a name that uri() never registered.
        val file = File.createTempFile("share", null).apply { writeBytes(FILES.getValue(uri.lastPathSegment!!)) }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
    override fun getType(uri: Uri) = "application/octet-stream"
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        /**
         * Entries outlive a test, and registering the same name again replaces its bytes, so tests
         * can reuse names such as radio.rdt.
         */
        val FILES = mutableMapOf<String, ByteArray>()
        fun uri(name: String, bytes: ByteArray): Uri = Uri.parse("content://files/$name").also { FILES[name] = bytes }
    }
}

@RunWith(RobolectricTestRunner::class)
class FileTest {
    @Before
    fun setUp() {
        // DeviceModel holds its values beyond one activity, so each test starts it empty.
        DeviceModel.clear()
        // Registers Files for the "files" authority that uri() puts into each URI.
        Robolectric.buildContentProvider(Files::class.java).create(ProviderInfo().apply { authority = "files" })
    }

    /**
     * This is an F2 layout with firmware D119.027 and the default flag byte 0b101; dec holds two
     * AES128 records and one AES256.
     */
    private val rdt = TestData.rdt(ModelType.F2, TestData.FW_F2_AES)
    private val dec = TestData.keys(KeyType.AES128 to "A", KeyType.AES256 to "B", KeyType.AES128 to "C")

    @Test
    fun loadsPickedFiles() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.read_button).performClick()
        // No radio is attached here, so Read starts a chooser for files rather than the choice
        // dialog that RadioTest taps through.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        val result = Intent().apply {
            // Two files come back in one ClipData. The upper-case .DEC is still taken as a
            // keyplug, as the AES128 count of 2 below shows.
            clipData = ClipData.newRawUri("", Files.uri("radio.rdt", rdt)).apply {
                addItem(ClipData.Item(Files.uri("keys.DEC", dec)))
            }
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result)
        idle()
        assertEquals("ФАЙЛ radio.rdt", activity.codeplugText(R.id.sourceText))
        assertEquals("ТАКТИК 770 ПЛЮС", activity.codeplugText(R.id.modelDisplayText))
        // The stored time 12:30:45 is shown only to the minute.
        assertEquals("15 March 2024 12:30", activity.codeplugText(R.id.updatedAtText))
        assertEquals("ЕСТЬ", activity.codeplugText(R.id.aes256Text))
        assertEquals("ВКЛ", activity.codeplugText(R.id.radioDisableText))
        assertEquals("ОТКЛ", activity.codeplugText(R.id.remoteMonitorText))
        assertEquals("2", DeviceModel.keyplug.value!!.countType(KeyType.AES128).toString())
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // The tab strip's first child holds the tab views, so its child 1 is the keys tab, which
        // is enabled once a keyplug is loaded.
        assertTrue((tabs.getChildAt(0) as android.view.ViewGroup).getChildAt(1).isEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.hintText).visibility)

        // A single pick comes back in Intent.data rather than clipData, and the .txt name is
        // refused with UnsupportedFileTypeError.
        val bad = Intent().apply { data = Files.uri("notes.txt", ByteArray(1)) }
        activity.findViewById<View>(R.id.read_button).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, bad)
        assertEquals(listOf("ОШИБКА ЧТЕНИЯ ФАЙЛА", UnsupportedFileTypeError("notes.txt").message, "ОК"),
            dialog()!!.texts())
        assertEquals("ФАЙЛ radio.rdt", DeviceModel.codeplug.value!!.source.display)
    }

    @Test
    fun loadsSharedFile() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        fun share(name: String, bytes: ByteArray): Intent {
            val send = Intent(Intent.ACTION_SEND).setType("application/octet-stream")
                .putExtra(Intent.EXTRA_STREAM, Files.uri(name, bytes))
            // ShareActivity handles the ACTION_SEND while it is created and finishes at once; the
            // intent it started for MainActivity is what the test forwards to main.
            val activity = Robolectric.buildActivity(ShareActivity::class.java, send).create().get()
            assertTrue(activity.isFinishing)
            return shadowOf(activity).nextStartedActivity
        }
        val opened = share("keys.dec", dec)
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertNull(opened.getStringExtra(MainActivity.FIELD_ERROR))
        main.newIntent(opened)
        idle()
        assertEquals(1, DeviceModel.keyplug.value!!.countType(KeyType.AES256))
        // A loaded keyplug moves the pager to the keys page, item 1.
        assertEquals(1, main.get().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager).currentItem)

        // An .rdt cut to 1000 bytes fails to load, and the dialog's first text is the error title.
        main.newIntent(share("radio.rdt", rdt.copyOf(1000)))
        assertEquals("ОШИБКА", dialog()!!.texts().first())
    }

    @Test
    fun parsesCodeplug() {
        ShadowLog.clear()
        val cp = CodePlug.fromBytes(rdt, RadioDataSource())
        assertEquals(LocalDateTime.of(2024, 3, 15, 12, 30, 45), cp.updatedAt)
        assertEquals(1234567, cp.radioId)
        assertEquals("БАЗА-1", cp.radioName)
        assertEquals(listOf(true, false, true), listOf(cp.radioDisable, cp.remoteMonitor, cp.emergencyRemoteMonitor))
        val logs = ShadowLog.getLogsForTag("!.codeplug").map { it.msg }
        // Channels stop at the first erased one, groups run to the layout's count over 0xFF bytes.
        assertTrue(logs.toString(), logs.containsAll(listOf("channels: 3", "contacts: 10000", "groups: 250")))

        // The two BCD year bytes come first, so +2 is the month; 0x13 decodes as month 13, and
        // fromBytes yields a null time rather than throwing.
        val bad = rdt.clone().apply { this[0x2226 + 2] = 0x13 } // month 13
        assertNull(CodePlug.fromBytes(bad, RadioDataSource()).updatedAt)
        val empty = rdt.clone().apply {
            // Zeroes the first UTF-16 unit of channel 0's name, which sits at +0x20 in its
            // 0x40-byte record.
            this.fill(0, ModelType.F2.channelOffset + 0x20, ModelType.F2.channelOffset + 0x22) // empty name ends the list
            this[ModelType.F2.contactOffset + 3 + 2 * 0x24] = 0xc0.toByte()   // third contact ends it
            this[ModelType.F2.groupOffset + 0x60] = 0                         // second group ends it
        }
        ShadowLog.clear()
        CodePlug.fromBytes(empty, RadioDataSource())
        val logs2 = ShadowLog.getLogsForTag("!.codeplug").map { it.msg }
        // Each count stops just before its edited record: contact index 2 leaves 2 contacts and
        // group index 1 leaves 1 group.
        assertTrue(logs2.toString(), logs2.containsAll(listOf("channels: 0", "contacts: 2", "groups: 1")))
    }

    @Test
    fun mapsOffsetsAndFirmware() {
        // Worked offsets: 0x5c95 - 0x225 = 0x5a70. At 0x40224 only 0x225 is taken off, and by
        // 0x40235 a further 0x10 is taken off.
        assertEquals(0x5a70, binOffset(0x5c95))
        assertEquals(0x40224 - 0x225, binOffset(0x40224))
        assertEquals(0x40235 - 0x225 - 0x10, binOffset(0x40235))
        // D035.025 and D035.026 map to different models. The unknown X999.000 throws CodePlugError
        // rather than falling back to a default.
        assertEquals(ModelInfo.TACTIC_44_PRO_D, firmwareToModelInfo("D035.025"))
        assertEquals(ModelInfo.TACTIC_44_PRO, firmwareToModelInfo("D035.026"))
        assertEquals(ModelInfo.COMBAT_770_PLUS, firmwareToModelInfo("D119.027"))
        assertFalse(firmwareToModelInfo("D015.000").hasAES256)
        assertThrows(CodePlugError::class.java) { firmwareToModelInfo("X999.000") }
    }

    @Test
    fun countsKeysByType() {
        val kp = KeyPlug.fromBytes(
            TestData.keys(KeyType.AES256 to "A", KeyType.ARC4 to "B", KeyType.AES256 to "A", KeyType.MAES512 to "M"),
            RadioDataSource())
        // The two identical AES256 "A" records count once, so countType counts distinct names of a
        // type. Of the cut copy, only the first whole 100-byte record is read.
        assertEquals(1, kp.countType(KeyType.AES256))
        assertEquals(1, kp.countType(KeyType.ARC4))
        assertEquals(1, kp.countType(KeyType.MAES512))
        // The twelve empty records share one empty name.
        assertEquals(1, kp.countType(KeyType.NONE))
        // A record cut short at the end of the file is left out.
        assertEquals(1, KeyPlug.fromBytes(TestData.keys(KeyType.AES256 to "A").copyOf(150), RadioDataSource())
            .countType(KeyType.AES256))
    }
}
