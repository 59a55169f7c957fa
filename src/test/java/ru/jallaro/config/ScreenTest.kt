/*
 * Checks MainActivity's screen with no radio and no config, that DemoActivity shows two tabs, and
 * that MainActivity drops a loaded keyplug when its countdown task runs. DeviceModel is cleared
 * wherever the screen depends on it, because its values outlive an activity.
 */
package ru.jallaro.config

import android.view.View
import com.google.android.material.tabs.TabLayout
import java.util.TimerTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ScreenTest {
    @Test
    fun mainScreenWithoutRadio() {
        DeviceModel.clear()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val status = activity.findViewById<android.widget.TextView>(R.id.statusText)
        assertEquals(activity.getString(R.string.device_not_connected), status.text.toString())
        val hint = activity.findViewById<android.widget.TextView>(R.id.hintText)
        assertEquals(activity.getString(R.string.hint_connect), hint.text.toString())
        assertEquals(View.VISIBLE, hint.visibility)
        val version = activity.findViewById<android.widget.TextView>(R.id.versionText)
        assertEquals(activity.getString(R.string.version, "1.0"), version.text.toString())
        // With no radio and nothing loaded, Write stays disabled.
        assertFalse(activity.findViewById<View>(R.id.write_button).isEnabled)
    }

    @Test
    fun demoScreenHasTwoTabs() {
        val activity = Robolectric.buildActivity(DemoActivity::class.java).setup().get()
        // Runs the work posted to the main looper before the tabs are counted.
        ShadowLooper.idleMainLooper()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(2, tabs.tabCount)
        assertEquals(activity.getString(R.string.tab_codeplug), tabs.getTabAt(0)!!.text)
        assertEquals(activity.getString(R.string.tab_keyplug), tabs.getTabAt(1)!!.text)
    }

    @Test
    fun dropsConfigAfterAnHourUnused() {
        DeviceModel.clear()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        DeviceModel.keyplug.value = KeyPlug.fromBytes(TestData.keys(KeyType.AES256 to "A"), RadioDataSource())
        // A loaded keyplug hides the hint, which the task's run below brings back.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.hintText).visibility)
        // The countdown that the last state change started, run as its Timer would after 60 minutes.
        (MainActivity::class.java.getDeclaredField("task").apply { isAccessible = true }.get(activity) as TimerTask).run()
        // Runs any main-looper work the task left behind before the checks.
        TestData.idle()
        assertNull(DeviceModel.keyplug.value)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.hintText).visibility)
    }
}
