package app.task.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.message.ui.MyTaskDetailFragment

class TabPagerAdapter(
    val taskId: Long,
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {
    // Status codes per tab: 2 pending review, 6 completed, 3 rejected
    private val statuses = arrayOf(2, 6, 3)

    override fun getItemCount(): Int = statuses.size

    /**
     * Every page shares taskId and differs only by the status at its position, so position 2
     * passes 3.
     */
    override fun createFragment(position: Int): Fragment =
        MyTaskDetailFragment.newInstance(taskId, statuses[position])

    fun getPageTitle(position: Int): String {
        // A code added to statuses needs a label here or its tab shows the fallback.
        return when(statuses[position]) {
            2 -> "待审核"
            6 -> "已完成"
            3 -> "未通过"
            else -> "未知"
        }
    }
}
