/*
 * Supplies four fixed main tabs: HomeFragment, MakeMoneyFragment, MessageListFragment and
 * UserFragment at positions 0 to 3. The count of 4 matches the when branches, and any other
 * position throws IllegalArgumentException.
 */
package app.task.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.message.ui.HomeFragment
import app.message.ui.MakeMoneyFragment
import app.message.ui.MessageListFragment

class TaskTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> HomeFragment()
            1 -> MakeMoneyFragment()
            2 -> MessageListFragment()
            3 -> app.message.ui.UserFragment()
            else -> throw IllegalArgumentException("Invalid position: $position")
        }
    }

    override fun getItemCount(): Int = 4
}
