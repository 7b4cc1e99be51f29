/*
 * Shows one task's details as swipeable tabs. start packs the task into an intent, and onCreate
 * reads it back to set the title and build a TabPagerAdapter from the task id.
 */
package app.tohelp.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import app.tohelp.R
import app.tohelp.bean.MyTaskBean
import com.google.android.material.tabs.TabLayoutMediator
import app.menu.ViewIds
import app.task.adapter.TabPagerAdapter

class MyTaskDetailActivity : BaseActivity() {

    companion object {
        fun start(context: Context, bean: MyTaskBean) {
            val intent = Intent(context, MyTaskDetailActivity::class.java)
            // The key must match the one onCreate reads.
            intent.putExtra("my_task_bean", bean)
            context.startActivity(intent)
        }
    }

    override fun isHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_task_detail)

        // Because of !!, opening this activity without the extra set by start throws.
        val bean = intent.getParcelableExtra<MyTaskBean>("my_task_bean")!!
        title = bean.taskTitle

        val adapter = TabPagerAdapter(bean.taskId, this)
        val viewPager = findViewById<ViewPager2>(ViewIds.view_pager)
        viewPager.adapter = adapter
        // The mediator links the tabs to the pager's pages and labels each tab from getPageTitle.
        // attach() is called after the pager's adapter is set.
        TabLayoutMediator(findViewById(ViewIds.tab_layout), findViewById(ViewIds.view_pager)) { tab, position ->
            tab.text = adapter.getPageTitle(position)
        }.attach()

    }
}
