/*
 * Shows the user's orders as tabs over a ViewPager2. StatusTabAdapter supplies one page per status
 * code, and TabLayoutMediator labels each tab from the adapter's page titles.
 */
package app.tohelp.ui

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.task.adapter.StatusTabAdapter
import app.tohelp.R

class MyOrdersActivity : BaseActivity() {
    /**
     * Tab order follows this array, so pager position i gets the i-th code. For example, position
     * 0 gets -1 and position 4 gets 6.
     */
    private val orderAdapter: StatusTabAdapter by lazy {
        StatusTabAdapter(
            arrayOf(
                -1,
                0,
                2,
                3,
                6
            ),
            this)
    }

    override fun isHomeAsUpEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_orders)
        findViewById<ViewPager2>(R.id.view_pager).adapter = orderAdapter
        // Attached after the adapter is set, so each tab takes its title from getPageTitle for the
        // same position.
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tab_layout),
            findViewById<ViewPager2>(R.id.view_pager)
        ){ tab, position ->
            tab.text = orderAdapter.getPageTitle(position)
        }.attach()
    }
}
