package ru.jallaro.config

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.tabs.TabLayout

fun Button.applyColors(backRes: Int, textRes: Int) {
    // Disabled buttons ignore the given resources; call again after changing isEnabled.
    val backColor = ContextCompat.getColor(context,
        if (isEnabled) backRes else R.color.button_disabled)
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(backColor))
    val textColor = ContextCompat.getColor(context,
        if (isEnabled) textRes else R.color.faded)
    setTextColor(textColor)
}

/**
 * Null renders as "-" so an unknown value is not shown as "no".
 */
fun Boolean?.toYesNo() = when (this) {
    null -> "-"
    true -> "ЕСТЬ"
    false -> "нет"
}

fun Boolean?.toToggleOnOff() = when (this) {
    null -> "-"
    true -> "ВКЛ"
    false -> "ОТКЛ"
}

fun TabLayout.enableTabAt(index: Int, enabled: Boolean) {
    // Depends on the first child holding the tab views; otherwise, or for an out-of-range index,
    // nothing happens.
    val vg = getChildAt(0) as? ViewGroup
    val tab = vg?.getChildAt(index)
    tab?.isEnabled = enabled
}

fun Boolean.checkSign() = if (this) "☑" else "☐"

fun formatConfig(model: ModelInfo?, codeplug: CodePlug?, keyplug: KeyPlug?): String {
    val lines = mutableListOf<String>()
    lines.add("${(codeplug != null).checkSign()} Конфигурация")
    // A null model or one without AES-256 omits the key line.
    if (model?.hasAES256 == true) {
        lines.add("${(keyplug != null).checkSign()} Ключи AES-256")
    }
    return lines.joinToString("\n")
}
