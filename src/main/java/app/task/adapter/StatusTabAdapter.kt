/*
 * Makes one OrderListFragment page per entry in statuses, in array order, and gives each status
 * code a Chinese tab title; any code not in the list gets "未知".
 */
package app.task.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.message.ui.OrderListFragment

class StatusTabAdapter(
    private val statuses: Array<Int>,
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount() = statuses.size

    override fun createFragment(position: Int): Fragment {
        return OrderListFragment.newInstance(statuses[position])
    }

    fun getPageTitle(position: Int): String {
        // For example, statuses [-1, 0] give the tabs "全部" and "待提交". Codes such as 1 or 5 fall to
        // the else branch.
        return when (statuses[position]) {
            -1 -> "全部"
            0 -> "待提交"
            2 -> "审核中"
            3 -> "未通过"
            4 -> "已取消"
            6 -> "已完成"
            else -> "未知"
        }
    }
}
