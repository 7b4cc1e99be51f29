/*
 * Shows a tabbed pager whose pages come from the view model's menus LiveData. onViewCreated
 * attaches the lazily built adapter to the ViewPager2 and links the TabLayout to it, so tab titles
 * come from the adapter's page titles. Each menus emission then hides the progress bar and
 * refreshes the pages. A flag saved in the instance state hides the progress bar after recreation,
 * even before menus emits again.
 */
package app.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.request.builder.Logger
import app.task.adapter.TaskPagerAdapter
import app.tohelp.R
import app.tohelp.viewmodel.HomeViewModel
import app.util.ext.gone
import com.google.android.material.tabs.TabLayoutMediator
import androidx.lifecycle.Observer

class HomeFragment : Fragment() {

    private val viewModel: HomeViewModel by viewModels()

    /**
     * One adapter instance is shared by the pager and by the tab title lambda, so both see the
     * same items.
     */
    private val adapter by lazy { TaskPagerAdapter(this) }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.logDebug("====> HomeFragment, onCreateView")

        return layoutInflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The value is always true, so any restored state means the progress bar is hidden.
        outState.putBoolean("hide_progress", true)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {

        Logger.logDebug("====> HomeFragment, onViewCreated")

        root.findViewById<ViewPager2>(R.id.view_pager).apply {
            adapter = this@HomeFragment.adapter
        }

        //ViewPager与TabLayout关联起来
        TabLayoutMediator(root.findViewById(R.id.tab_layout), root.findViewById(R.id.view_pager)) { tab, position ->
            tab.text = adapter.getPageTitle(position)
        }.attach()

        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed. The
        // full notify also makes the attached TabLayoutMediator rebuild its tabs with the new
        // titles.
        viewModel.menus.observe(viewLifecycleOwner, Observer { menus ->
            root.findViewById<ProgressBar>(R.id.progress_bar).gone()

            adapter.setItems(menus)
            adapter.notifyDataSetChanged()
        })
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // This runs after onViewCreated, so the bar is hidden even if menus has not emitted yet.
        if (savedInstanceState != null && savedInstanceState.getBoolean("hide_progress")) {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
        }
    }
}
