/*
 * Backs a two-page pager: position 0 builds the code plug fragment and position 1 the key plug
 * fragment.
 */
package ru.jallaro.config

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PageAdapter(fragment: FragmentActivity) : FragmentStateAdapter(fragment) {
    /**
     * Must equal the number of positions createFragment handles, because any other position
     * throws.
     */
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {
        Log.d(TAG, "createFragment $position")
        return when (position) {
            0 -> CodePlugFragment()
            1 -> KeyPlugFragment()
            else -> throw Exception("?")
        }
    }

    companion object {
        private const val TAG = "!.adapter"
    }
}
