/*
 * Keeps a list of MenuEntity and makes one TaskListFragment page per menu, with menuName as the
 * tab title. containsItem checks menuId, which lets FragmentStateAdapter decide which fragments to
 * keep after the list changes.
 */
package app.task.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.menu.db.dao.MenuEntity
import app.message.ui.TaskListFragment

class TaskPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val items = mutableListOf<MenuEntity>()

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        return TaskListFragment.newInstance(menu = items[position])
    }

    // Pages are keyed by menu, so a changed menu list gets each menu's own page.
    override fun getItemId(position: Int): Long = items[position].menuId

    override fun containsItem(itemId: Long): Boolean = items.any { it.menuId == itemId }

    fun getPageTitle(position: Int): String {
        return items[position].menuName
    }

    /**
     * The list is replaced without any notify call, so the pager shows the new menus only after a
     * data-set change is reported to it.
     */
    fun setItems(items: List<MenuEntity>) {
        this.items.clear()
        this.items.addAll(items)
    }
}
