/*
 * Runs the main screen that reads radio configuration and keys over USB or from files, and writes
 * them back to the radio. USB attach and detach broadcasts, and taps on the title, refresh the
 * driver and call stateChanged. stateChanged rebuilds every button, hint and progress view from
 * the driver's device and the two DeviceModel values. Radio reads and file loads store their
 * results in DeviceModel, whose observers run configChanged to redraw the UI and the tabs. Each
 * stateChanged call also restarts an inactivity timer, which later clears DeviceModel on the main
 * thread.
 */
package ru.jallaro.config

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import ru.jallaro.config.databinding.ActivityMainBinding

/**
 * Reads isEnabled, so it must run after the enabled state is set, as stateChanged does. A disabled
 * button gets the shared disabled and faded colors, whatever resources are passed.
 */
fun Button.applyColors(backRes: Int, textRes: Int) {
    val backColor = ContextCompat.getColor(context,
        if (isEnabled) backRes else R.color.button_disabled)
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(backColor))
    val textColor = ContextCompat.getColor(context,
        if (isEnabled) textRes else R.color.faded)
    setTextColor(textColor)
}

/**
 * Three-state label: null gives a dash, so an unknown value looks different from false.
 */
fun Boolean?.toYesNo() = when (this) {
    null -> "-"
    true -> "ЕСТЬ"
    false -> "нет"
}

/**
 * Same three-state mapping as toYesNo, used for on/off switches.
 */
fun Boolean?.toToggleOnOff() = when (this) {
    null -> "-"
    true -> "ВКЛ"
    false -> "ОТКЛ"
}

/**
 * Reaches the tab views through the TabLayout's first child. If that child is not a ViewGroup or
 * has no child at the index, the null-checked calls change nothing.
 */
fun TabLayout.enableTabAt(index: Int, enabled: Boolean) {
    val vg = getChildAt(0) as? ViewGroup
    val tab = vg?.getChildAt(index)
    tab?.isEnabled = enabled
}

fun Boolean.checkSign() = if (this) "☑" else "☐"

/**
 * The configuration line always appears; the key line appears only when the model reports AES-256
 * support, so a null model drops it. For example, a codeplug with no keyplug on an AES-256 model
 * gives one checked line and one unchecked line.
 */
fun formatConfig(model: ModelInfo?, codeplug: CodePlug?, keyplug: KeyPlug?): String {
    val lines = mutableListOf<String>()
    lines.add("${(codeplug != null).checkSign()} Конфигурация")
    if (model?.hasAES256 == true) {
        lines.add("${(keyplug != null).checkSign()} Ключи AES-256")
    }
    return lines.joinToString("\n")
}

class MainActivity : FragmentActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var driver: DfuDriver
    private lateinit var receiver: BroadcastReceiver
    /**
     * Bound to the main looper, so timer callbacks and deferred pager updates run on the UI
     * thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * The pending inactivity task; touchLastUsed cancels and replaces it, so only the latest
     * schedule can fire.
     */
    private var task: TimerTask? = null
    private lateinit var adapter: PageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.background)

        adapter = PageAdapter(this)

        binding.pager.adapter = adapter
        // Position 0 is the configuration page and 1 is the key page; updateTab uses the same
        // indices.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.tab_codeplug)
                1 -> getString(R.string.tab_keyplug)
                else -> null
            }
        }.attach()

        driver = DfuDriver(this, handler)

        // Both actions refresh the driver before stateChanged, so the UI sees the new device
        // state. Exceptions are logged, so a failing refresh does not escape the receiver.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.d(TAG, "got action: ${intent.action}")
                try {
                    when (intent.action) {
                        UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                            driver.refresh()
                            showSnack("УСТРОЙСТВО ПОДКЛЮЧЕНО")
                            stateChanged(StateChangedReason.ATTACHED)
                        }
                        UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                            driver.refresh()
                            showSnack("УСТРОЙСТВО ОТКЛЮЧЕНО")
                            stateChanged(StateChangedReason.DETACHED)
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "ERROR: $e")
                }
            }
        }
        registerReceiver(
            receiver,
            IntentFilter().apply {
                addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            }
        )

        binding.titleText.setOnClickListener {
            refreshDevice()
        }

        // With a device attached, the button cancels a running read or offers a choice between
        // radio and file; with no device, only loading from a file is possible.
        binding.readButton.setOnClickListener {
            val device = driver.device
            if (device != null) {
                if (device.isReading) {
                    device.cancel()
                } else {
                    confirmReadDialog();
                }
            } else {
                chooseFile();
            }
        }

        // Does nothing without a device. Otherwise it cancels a running write, or asks for
        // confirmation with a title naming which configs will be written.
        binding.writeButton.setOnClickListener {
            driver.device?.let { device ->
                if (device.isWriting)
                    device.cancel()
                else {
                    confirmWriteDialog(
                        DeviceModel.codeplug.value != null,
                        DeviceModel.keyplug.value != null
                    ) { doWriteToRadio() }
                }
            }
        }

        // Draws the initial UI; refreshDevice then looks up the device and redraws.
        stateChanged(StateChangedReason.INIT)
        refreshDevice()
        // Any change to either value redraws the state and the tabs. If a value is already set,
        // LiveData delivers it to these observers once the activity starts.
        DeviceModel.codeplug.observe(this) { _ -> configChanged(StateChangedReason.CODEPLUG_CHANGED) }
        DeviceModel.keyplug.observe(this) { _ -> configChanged(StateChangedReason.KEYPLUG_CHANGED) }

        val version = getAppVersion(this)
        Log.d(TAG, "Version: $version")
        binding.versionText.text = String.format(getString(R.string.version), version);
    }

    private fun configChanged(reason: StateChangedReason) {
        stateChanged(reason)
        updateTab()
    }

    /**
     * Tabs are enabled only for data that exists, and swiping works only when both exist. For
     * example, with only a keyplug, tab 0 is disabled, the tab text is faded because exactly one
     * is present, and the posted block moves the pager to page 1. With neither, the pager stays on
     * 0.
     */
    private fun updateTab() {
        val haveCodeplug = DeviceModel.codeplug.value != null
        val haveKeyplug = DeviceModel.keyplug.value != null
        val tabLayout = binding.tabLayout
        tabLayout.enableTabAt(0, haveCodeplug)
        tabLayout.enableTabAt(1, haveKeyplug)
        tabLayout.setTabTextColors(
            ContextCompat.getColor(
                tabLayout.context,
                if ((haveCodeplug && !haveKeyplug) || (!haveCodeplug && haveKeyplug)) R.color.faded else R.color.text
            ),
            ContextCompat.getColor(tabLayout.context, R.color.bright)
        )
        // Posted to the handler, so the pager changes run in a later main-loop message rather than
        // inside the observer callback.
        handler.post {
            val pager = binding.pager
            pager.isUserInputEnabled = haveCodeplug && haveKeyplug
            pager.currentItem = if (haveKeyplug && !haveCodeplug) {
                1
            } else {
                0
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy")
    }

    // Clears the loaded config after 60 minutes without any state change
    private fun touchLastUsed() {
        Log.d(TAG, "touch last used")
        task?.cancel()
        task = object : TimerTask() {
            override fun run() {
                Log.d(TAG, "config expired")
                // TimerTask runs on the Timer's own thread, so the clear is posted to the main
                // handler, where LiveData values can be set.
                handler.post {
                    DeviceModel.clear()
                }
            }
        }
        // The delay is Config.INACTIVITY_INTERVAL, converted from minutes to milliseconds.
        Timer().schedule(task, TimeUnit.MINUTES.toMillis(Config.INACTIVITY_INTERVAL.toLong()))
    }

    private fun readFromRadio() {
        val device = driver.device
        if (device == null) {
            Log.w(TAG, "No device")
            return
        }
        // In parameter order, the lambdas handle start, progress, success, failure and finish. On
        // success both results are stored in DeviceModel, which fires the observers and redraws
        // the tabs.
        device.readConfig(
            { stateChanged(StateChangedReason.READ_STARTED) },
            { i -> binding.progressBar.progress = i },
            { codeplug: CodePlug?, keyplug: KeyPlug? ->
                DeviceModel.codeplug.value = codeplug
                DeviceModel.keyplug.value = keyplug
                Log.d(TAG, "hash: ${DeviceModel.codeplug.value!!.hash}")
                vibro(this)
                infoDialog(
                    "ПРОЧИТАНО УСПЕШНО",
                    formatConfig(codeplug?.model, codeplug, keyplug)
                )
            },
            { e: Exception ->
                Log.d(TAG, "ERROR: $e")
                // InterruptedException is treated as a cancellation, so there is no vibration and
                // no dialog.
                if (e !is InterruptedException) {
                    vibro(this)
                    infoDialog("ОШИБКА ЧТЕНИЯ", e.message)
                }
            },
            { stateChanged(StateChangedReason.READ_FINISHED) }
        )
    }

    /**
     * Called from the write confirmation dialog. It returns early with no device, or with neither
     * config loaded; stateChanged already disables the write button in both cases.
     */
    internal fun doWriteToRadio() {
        val device = driver.device
        if (device == null) {
            Log.w(TAG, "No device")
            return
        }
        val codeplug = DeviceModel.codeplug.value
        val keyplug = DeviceModel.keyplug.value
        if (codeplug == null && keyplug == null) {
            Log.w(TAG, "No config")
            return
        }
        device.writeConfig(
            DeviceModel.codeplug.value,
            DeviceModel.keyplug.value,
            { stateChanged(StateChangedReason.WRITE_STARTED) },
            { i -> binding.progressBar.progress = i },
            { deviceModel: ModelInfo ->
                vibro(this)
                // The summary uses the model reported by the device, so the key line depends on
                // that model's AES-256 support.
                infoDialog(
                    "ЗАПИСАНО УСПЕШНО",
                    formatConfig(deviceModel, codeplug, keyplug)
                )
            },
            { e: Exception ->
                Log.d(TAG, "ERROR: $e")
                if (e !is InterruptedException) {
                    vibro(this)
                    infoDialog("ОШИБКА ЗАПИСИ", e.message)
                }
            },
            { stateChanged(StateChangedReason.WRITE_FINISHED) }
        )
    }

    /**
     * text may be null, since callers pass exception messages.
     */
    private fun infoDialog(title: String, text: String?) {
        val builder = AlertDialog.Builder(this)
        builder
            .setTitle(title)
            .setMessage(text)
            .setCancelable(true)
            .setPositiveButton("ОК") { dialog, _ -> dialog.cancel() }
        val dialog = builder.create()
        dialog.show()
    }

    private fun confirmReadDialog() {
        val items: Array<CharSequence> = arrayOf(
            getString(R.string.read_radio),
            getString(R.string.read_file)
        )
        // check stays null until an item is picked; the read button stays disabled until then, and
        // a null check would start nothing.
        var check: Int? = null
        val builder = AlertDialog.Builder(this)
        var readBtn: Button? = null
        builder
            .setTitle("Читать конфигурацию?")
            .setSingleChoiceItems(items, -1) { _, pos ->
                check = pos
                readBtn?.isEnabled = true
            }
            .setCancelable(true)
            .setPositiveButton("ЧИТАТЬ") { dialog, _ ->
                dialog.cancel()
                when (check) {
                    0 -> readFromRadio()
                    1 -> chooseFile()
                }
            }
            .setNegativeButton("ОТМЕНА") { dialog, _ -> dialog.cancel() }
        val dialog = builder.create()
        dialog.show()
        // The positive button exists only after show(), so it is fetched and disabled here. The
        // item listener enables it through this captured variable.
        readBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        readBtn?.isEnabled = false
    }

    private fun confirmWriteDialog(writeCodeplug: Boolean, writeKeyplug: Boolean, code: () -> Unit) {
        // With neither flag set, no dialog is shown; the write button is disabled in that state
        // anyway.
        val title = if (writeCodeplug && !writeKeyplug)
            "Залить конфигурацию в рст?"
        else if (!writeCodeplug && writeKeyplug)
            "Залить ключи в рст?"
        else if (writeCodeplug && writeKeyplug)
            "Залить конфигурацию и ключи в рст?"
        else
            return
        val builder = AlertDialog.Builder(this)
        builder
            .setTitle(title)
            .setCancelable(true)
            .setPositiveButton("ЗАЛИТЬ") { dialog, _ -> dialog.cancel(); code() }
            .setNegativeButton("ОТМЕНА") { dialog, _ -> dialog.cancel(); }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Re-queries the driver and picks ATTACHED or DETACHED from whether a device is now present;
     * errors are only logged.
     */
    private fun refreshDevice() {
        try {
            driver.refresh()
            stateChanged(
                if (driver.device == null) StateChangedReason.DETACHED else StateChangedReason.ATTACHED
            )
        } catch (e: Exception) {
            Log.e(TAG, "ERROR: $e")
        }
    }

    /**
     * Recomputes the whole UI from current values; reason is only logged. Every call restarts the
     * inactivity timer, so any state change counts as activity.
     */
    private fun stateChanged(reason: StateChangedReason) {
        Log.d(TAG, "State changed: ${reason.description}")
        val codeplug = DeviceModel.codeplug.value
        val keyplug = DeviceModel.keyplug.value
        val device = driver.device
        val isReading = (device != null) && device.isReading
        val isWriting = (device != null) && device.isWriting

        touchLastUsed()

        binding.titleText.setTextColor(
            ContextCompat.getColor(
                binding.titleText.context,
                if (device == null) R.color.faded else R.color.bright
            )
        )
        binding.statusText.text = getText(if (device == null) R.string.device_not_connected else R.string.device_connected)
        binding.statusText.setTextColor(
            ContextCompat.getColor(
                binding.statusText.context,
                if (device == null) R.color.faded else R.color.bright
            )
        )
        binding.statusText.visibility = if (isReading || isWriting) View.GONE else View.VISIBLE
        binding.progressBar.visibility = if (isReading || isWriting) View.VISIBLE else View.GONE
        binding.progressBar.progress = 0
        // Read stays usable during a read because it then acts as cancel; it is disabled only
        // while writing.
        binding.readButton.isEnabled = !isWriting
        binding.readButton.applyColors(R.color.button_read, R.color.background)
        binding.readButton.text =
            getString(if (isReading) R.string.button_cancel else R.string.button_read)
        // Write needs a device, no read in progress and at least one loaded config. During a write
        // it stays enabled so it can act as cancel.
        binding.writeButton.isEnabled =
            !((device == null) || isReading || (codeplug == null && keyplug == null))
        binding.writeButton.applyColors(R.color.button_write, R.color.text)
        binding.writeButton.text =
            getString(if (isWriting) R.string.button_cancel else R.string.button_write)
        // A hint shows only while nothing is loaded. For example, a connected device that is not
        // reading gives hint_read, and a read in progress gives hint_cancel_read.
        val hintTextId: Int? = if (codeplug == null && keyplug == null) {
            if (device == null) {
                R.string.hint_connect
            } else if (!isReading) {
                R.string.hint_read
            } else {
                R.string.hint_cancel_read
            }
        } else {
            null
        }
        if (hintTextId != null) {
            binding.hintText.text = getText(hintTextId)
            binding.hintText.visibility = View.VISIBLE
        } else {
            binding.hintText.visibility = View.GONE
        }
        // The version label shows and hides together with the hint.
        binding.versionText.visibility = binding.hintText.visibility
        binding.content.visibility =
            if (codeplug == null && keyplug == null) View.GONE else View.VISIBLE
    }

    @Suppress("unused")
    private fun saveToFile() {
        val filename = "codeplug.bin"
        val file = this.filesDir
        Log.d(TAG, "Write in: ${file.absolutePath}")
        val outputFile = File(file, filename)
        outputFile.writeBytes(DeviceModel.codeplug.value!!.bytes)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d(TAG, "onNewIntent $intent");
        // An error string in the FIELD_ERROR extra of a new intent is shown in a dialog; intents
        // without it are ignored.
        val error = intent?.extras?.getString(FIELD_ERROR);
        if (error != null)
            infoDialog("ОШИБКА", error)
    }

    private fun chooseFile() {
        // Allows picking several files, which onActivityResult collects from clipData.
        val getIntent = Intent("android.intent.action.GET_CONTENT")
        getIntent.type = "*/*"
        getIntent.addCategory(Intent.CATEGORY_OPENABLE)
        getIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
        val chooserIntent = Intent.createChooser(getIntent, "Выберите файл")
        startActivityForResult(chooserIntent, REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "onActivityResult $data");
        // Several picks arrive in clipData and a single pick in data. The URIs go to
        // DeviceModel.load together, and any exception is shown in a dialog instead of
        // propagating.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val clipData = data.clipData
            val uris = ArrayList<Uri>();
            if (clipData != null) {
                for (i in 0 until clipData.itemCount) {
                    uris.add(clipData.getItemAt(i).uri)
                }
            } else {
                data.data?.let { uris.add(it) };
            }
            try {
                DeviceModel.load(this, uris);
            } catch (e: Exception) {
                infoDialog("ОШИБКА ЧТЕНИЯ ФАЙЛА", e.message)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showSnack(text: String) {
        Snackbar.make(binding.root, text, Snackbar.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Intent extra key read by onNewIntent.
         */
        const val FIELD_ERROR = "error";
        private const val REQUEST_CODE = 1
        private const val TAG = "!.a.main"
    }
}
