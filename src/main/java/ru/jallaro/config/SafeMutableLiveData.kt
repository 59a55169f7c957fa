/*
 * Drops a null assigned over an existing null, so observers are not notified again; any other
 * value is passed to MutableLiveData as usual.
 */
package ru.jallaro.config

import androidx.lifecycle.MutableLiveData

// Не постит null поверх null
class SafeMutableLiveData<T>(value: T) : MutableLiveData<T>(value) {
    override fun setValue(value: T) {
        if (value == null && getValue() == null) {
            return
        }
        super.setValue(value)
    }
}
