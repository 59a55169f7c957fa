/*
 * Holds the currently loaded code plug and key plug as app-wide observable LiveData. load parses
 * each content URI by its file extension, with rdt going to CodePlug and dec to KeyPlug, then
 * publishes both at the end; clear calls clear on each plug and then nulls it.
 */
package ru.jallaro.config

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File

object DeviceModel : ViewModel() {
    private val TAG = "!.device.model"

    val codeplug: MutableLiveData<CodePlug?> by lazy { SafeMutableLiveData(null) }
    val keyplug: MutableLiveData<KeyPlug?> by lazy { SafeMutableLiveData(null) }

    fun clear() {
        Log.d(TAG, "clear")
        codeplug.value?.clear()
        codeplug.value = null
        keyplug.value?.clear()
        keyplug.value = null
    }

    fun load(context: Context, uris: Iterable<Uri>) {
        var conf: CodePlug? = null
        var keys: KeyPlug? = null
        // A later URI of the same type replaces an earlier one, and a type with no file in the
        // list is published as null. Non-content URIs and URIs without a display name are skipped.
        // An unknown extension throws before either value is set.
        uris.forEach {
            Log.d(TAG, "load from uri: $it")
            if (it.scheme == "content") {
                val fileName = getDisplayName(context, it)
                if (fileName != null) {
                    when (File(fileName).extension.lowercase()) {
                        "rdt" -> conf = CodePlug.fromBytes(
                            loadFromUri(context, it),
                            FileDataSource(fileName)
                        )
                        "dec" -> keys = KeyPlug.fromBytes(
                            loadFromUri(context, it),
                            FileDataSource(fileName)
                        )
                        else -> throw UnsupportedFileTypeError(fileName)
                    }
                }
            }
        }
        codeplug.value = conf
        keyplug.value = keys
    }
}
