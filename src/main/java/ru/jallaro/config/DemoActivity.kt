/*
 * Shows a two-tab screen: a ViewPager2 is fed pages by PageAdapter, and TabLayoutMediator keeps
 * the TabLayout in step with it and labels each tab by its page position.
 */
package ru.jallaro.config

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class DemoActivity : FragmentActivity() {
    private lateinit var pager: ViewPager2
    private lateinit var adapter: PageAdapter
    private lateinit var tabLayout: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo)

        adapter = PageAdapter(this)
        pager = findViewById(R.id.pager)
        pager.adapter = adapter

        tabLayout = findViewById(R.id.tab_layout)
        // The mediator calls this lambda once for each adapter page; any position other than 0 or
        // 1 gets a null label, so adding a page to PageAdapter also needs a branch here.
        TabLayoutMediator(tabLayout, pager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.tab_codeplug)
                1 -> getString(R.string.tab_keyplug)
                else -> null
            }
        }.attach()
    }
}
