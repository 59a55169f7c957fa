/*
 * Shows the loaded key set. The fragment observes DeviceModel.keyplug while its view exists. A
 * null value hides the content; any other value fills the source label and one count row per key
 * type.
 */
package ru.jallaro.config

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.jallaro.config.databinding.FragmentKeyplugBinding

class KeyPlugFragment : Fragment() {
    companion object {
        const val TAG = "!.f.keyplug"
    }

    private lateinit var binding: FragmentKeyplugBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentKeyplugBinding.inflate(layoutInflater, container, false)
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed.
        DeviceModel.keyplug.observe(viewLifecycleOwner, this::stateChanged)
        return binding.root
    }

    private fun stateChanged(kp: KeyPlug?) {
        Log.d(TAG, "stateChanged")
        binding.apply {
            content.visibility = if (kp == null) View.GONE else View.VISIBLE
            if (kp != null) {
                sourceText.text = kp.source.display
                // No row exists for UNKNOWN, so keys of unrecognised types are not shown on this
                // screen.
                setKeyCount(rowNone, noneKeyCountText, kp, KeyType.NONE)
                setKeyCount(rowArc4, arc4KeyCountText, kp, KeyType.ARC4)
                setKeyCount(rowAes128, aes128KeyCountText, kp, KeyType.AES128)
                setKeyCount(rowAes256, aes256KeyCountText, kp, KeyType.AES256)
                setKeyCount(rowMaes512, maes512KeyCountText, kp, KeyType.MAES512)
            }
        }
    }
}

/**
 * A row stays visible only if its type has keys. For example, three AES-256 keys show "3" and the
 * row, while zero hides the row.
 */
fun setKeyCount(row: LinearLayout, textView: TextView, kp: KeyPlug, type: KeyType) {
    val count = kp.countType(type)
    textView.text = count.toString()
    row.visibility = if (count > 0) View.VISIBLE else View.GONE
}
