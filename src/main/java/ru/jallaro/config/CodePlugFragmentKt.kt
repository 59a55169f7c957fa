/*
 * Renders a nullable flag: true shows in the accent color and bold, while false and null show in
 * the normal field color.
 */
package ru.jallaro.config

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat

fun TextView.setToggle(value: Boolean?) {
    text = value.toToggleOnOff()
    setTextColor(ContextCompat.getColor(context,
        if (value == true) R.color.accent
        else R.color.field_value))
    setTypeface(null,
        if (value == true) Typeface.BOLD
        else Typeface.NORMAL)
}
