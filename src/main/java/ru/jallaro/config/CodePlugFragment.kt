/*
 * Shows the current codeplug on screen. onCreateView inflates the binding and subscribes to
 * DeviceModel.codeplug. Each emitted value goes to stateChanged, which hides the content for null
 * or fills the text fields from the source, model, device info and parsed fields.
 */
package ru.jallaro.config

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.time.format.DateTimeFormatter
import ru.jallaro.config.databinding.FragmentCodeplugBinding

class CodePlugFragment: Fragment() {

    private lateinit var binding: FragmentCodeplugBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCodeplugBinding
            .inflate(inflater, container, false)
        // The binding is assigned before observing because the callback writes to it;
        // viewLifecycleOwner limits updates to this view's lifetime.
        DeviceModel.codeplug.observe(viewLifecycleOwner) { stateChanged(it) }
        return binding.root
    }

    private fun stateChanged(cp: CodePlug?) {
        Log.d(TAG, "stateChanged")
        
        // A null value only hides the content, so texts from an earlier codeplug stay in the
        // hidden views.
        binding.content.visibility = if (cp != null) View.VISIBLE
            else View.GONE
            
        if (cp != null) {

            binding.sourceText.text = cp.source.display
            binding.modelDisplayText.text = cp.model.display
            binding.updatedAtText.text = cp.updatedAt
                ?.let { DateTimeFormatter.ofPattern("d MMMM yyyy HH:mm").format(it) }
                ?: "-" 
            binding.platformText.text = cp.device.modelName
            binding.versionText.text = cp.device.firmwareVersion
            binding.aes256Text.text = cp.model.hasAES256.toYesNo()
            // A 32-character id becomes two lines, each with two 8-character groups separated by
            // two spaces.
            binding.deviceIdText.text = cp.device.uniqueDeviceId.chunked(16).joinToString("\n") {
                it.chunked(8).joinToString("  ") }

            binding.radioDisableText.setToggle(cp.radioDisable)
            binding.remoteMonitorText.setToggle(cp.remoteMonitor)
            binding.emergencyRemoteMonitorText.setToggle(cp.emergencyRemoteMonitor)

            binding.radioIdText.text = cp.radioId?.toString() ?: "-"
            binding.radioNameText.text = cp.radioName ?: "-"
        }
    }

    companion object {
        private const val TAG = "!.f.codeplug"
    }

}
