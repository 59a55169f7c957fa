/*
 * Signals a CodePlugError when content at a Uri cannot be read.
 */
package ru.jallaro.config

import android.net.Uri

class CannotReadError(uri: Uri) : CodePlugError("Cannot read: $uri")
