/*
 * Hosts the main screen: a ViewPager2 whose pages come from TaskTabAdapter, driven only by a
 * BottomBar that calls back into isSelectable. Bottom bar indices are mapped onto page indices,
 * and one index opens the activity menu instead of a page. An unread count from CountViewModel
 * toggles a dot on bottom bar tab 3 for as long as the view lifecycle lasts.
 */
package app.tohelp.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.tohelp.R
import app.task.adapter.TaskTabAdapter
import app.dialog.SelectableFilter
import app.request.builder.Logger.logDebug
import app.tohelp.viewmodel.CountViewModel
import app.tohelp.widget.BottomBar

class MainFragment : Fragment(), SelectableFilter {
    private val countViewModel: CountViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Swiping is turned off, so the bottom bar is the only way to change pages and the two
        // cannot drift apart.
        requireView().findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = TaskTabAdapter(this)
        requireView().findViewById<BottomBar>(R.id.bottom_bar)
            .setOnBottomBarItemSelectedListener(this)

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. A count of 0
        // hides the dot on tab 3, and any positive count shows it.
        countViewModel.count.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(count: Int) {
                logDebug("====> message unread count: $count")
                requireView().findViewById<BottomBar>(R.id.bottom_bar)
                    .setTabDotVisible(3, count > 0)
            }
        })
    }

    fun switchPage(index: Int){
        // Passing false jumps straight to the page without a smooth-scroll animation.
        return requireView().findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(index, false)
    }

    fun openMainActivityMenu(): Boolean{
        (activity as? MainActivity)?.showTaskFragment()
        // This false is what isSelectable returns for bottom bar item 2.
        return false
    }

    // Bottom bar index 2 opens the menu instead of a page, so later indices map one page lower.
    override fun isSelectable(menuItem: Int): Boolean {
        when(menuItem) {
            0 -> {
                switchPage(0)
            }
            1 -> {
                switchPage(1)
            }
            2 -> {
                return openMainActivityMenu()
            }
            3 -> {
                switchPage(2)
            }
            4 -> {
                switchPage(3)
            }
        }
        // Every other index returns true, including ones outside 0–4, which switch no page.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
