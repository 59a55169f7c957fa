/*
 * Receives a shared binary file, passes its stream URI to DeviceModel.load, then opens
 * MainActivity with any load error attached as an extra and finishes itself straight away.
 */
package ru.jallaro.config

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity

class ShareActivity : AppCompatActivity() {
    companion object {
        const val TAG = "!.a.share"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")

        handleIntent(intent)

        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d(TAG, "onNewIntent, intent=$intent")
    }

    private fun handleIntent(intent: Intent) {
        Log.d(TAG, "handle intent: $intent")
        // Any other action or MIME type skips loading and leaves the error null, so MainActivity
        // still starts.
        val error = if (intent.action == Intent.ACTION_SEND && intent.type == "application/octet-stream")
            try {
                @Suppress("DEPRECATION")
                DeviceModel.load(this, listOf(intent.extras?.get(Intent.EXTRA_STREAM) as Uri))
                null
            } catch (e: Exception) {
                Log.e(TAG, "ERROR handling intent: $e")
                // The message itself may be null, in which case no error text is passed on.
                e.message
            }
        else null
        startActivity(Intent(this, MainActivity::class.java)
            .apply { putExtra(MainActivity.FIELD_ERROR, error) }
        )
    }
}
