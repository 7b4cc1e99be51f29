/*
 * Robolectric tests of the home screen, run against the AppHost backend. home() starts AppHost,
 * marks first open done and drives MainActivity through setup(). taskList selects a tab by its
 * text and waits for the matching TaskListFragment, found by its "menu_name" argument across
 * nested fragment managers. The tests cover tabs following the stored menus and their reordering,
 * paging by 15 with refresh and reload on a publish event, the empty state, and the login gate on
 * tapping a task. They also cover the add panel's open, close and publish flow.
 */
package app.message.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.db.UserPrefs
import app.menu.db.dao.MenuEntity
import app.task.adapter.CategoryAdapter
import app.task.adapter.TaskListAdapter
import app.tohelp.AppHost
import app.tohelp.R
import app.tohelp.data.database.AppDatabase
import app.tohelp.ui.LoginActivity
import app.tohelp.ui.MainActivity
import app.tohelp.ui.publish.TaskPublishActivity
import app.wechat.bus.EventBus
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * The first-open flag is set before the activity is built, and setup() then carries it through
     * create to resume.
     */
    private fun home(): MainActivity {
        AppHost.start()
        UserPrefs.setFirstOpenDone()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Walks fragments depth first, including the child managers at every level, so fragments
     * hosted inside other fragments are found too.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun MainActivity.taskList(menuName: String): TaskListFragment {
        val tabs = findViewById<TabLayout>(R.id.tab_layout)
        // Waits for all four menu tabs. single then throws unless exactly one tab's text matches.
        AppHost.idleUntil { tabs.tabCount == 4 }
        (0 until 4).map { tabs.getTabAt(it)!! }.single { it.text == menuName }.select()
        // Selecting a tab does not create its fragment at once, so this waits until one with that
        // menu_name exists.
        AppHost.idleUntil { fragments(supportFragmentManager).any { it is TaskListFragment && it.arguments?.getString("menu_name") == menuName } }
        return fragments(supportFragmentManager).filterIsInstance<TaskListFragment>().single { it.arguments?.getString("menu_name") == menuName }
    }

    private val TaskListFragment.list get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)
    private val TaskListFragment.tasks get() = list.adapter as TaskListAdapter

    @Test
    fun homeShowsATaskListTabPerStoredMenu() {
        val activity = home()
        AppHost.idleUntil { AppHost.texts().containsAll(listOf("推荐", "关注点赞", "下载注册", "口令分享")) }
        assertEquals("推荐", activity.taskList("推荐").arguments!!.getString("menu_name"))
        // This text appears only once a task row of the first list has loaded.
        AppHost.idleUntil { AppHost.texts().contains("剩余数量: 20/20") }

        // The test expects the entry whose third value is 0, 口令分享, to become tab 0, and its
        // fragment to carry menu_id 4.
        val menus = listOf(MenuEntity(4, "口令分享", 0), MenuEntity(1, "推荐", 1), MenuEntity(2, "关注点赞", 2), MenuEntity(3, "下载注册", 3))
        // insertMenus is a suspend call, so runBlocking drives it from the test thread.
        runBlocking { AppDatabase.database.taskDao().insertMenus(menus) }
        AppHost.idleUntil { activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.text == "口令分享" }
        assertEquals(4L, activity.taskList("口令分享").arguments!!.getLong("menu_id"))
    }

    @Test
    fun taskListPagesByFifteenRefreshesAndReloadsOnPublish() {
        val fragment = home().taskList("推荐")
        // The first page holds 15 tasks. Scrolling to the last item then loads more, and the list
        // ends with status End once nothing more is returned.
        AppHost.idleUntil { fragment.tasks.data.size == 15 }
        fragment.list.scrollToPosition(fragment.tasks.itemCount - 1)
        AppHost.idleUntil { fragment.tasks.data.size > 15 }
        assertEquals(LoadMoreStatus.End, fragment.tasks.loadMoreModule.loadMoreStatus)

        // A pull to refresh brings the list back to the first 15.
        AppHost.pullToRefresh(fragment.requireView().findViewById(R.id.swipe_refresh_layout))
        AppHost.idleUntil { fragment.tasks.data.size == 15 }

        // A task is published through the backend as another actor, then the publish event is
        // posted. The reloaded list must show that task first, with 1 of 1 remaining.
        AppHost.Actor().call("v1/task/publish", "assistModeId" to 101, "totalCount" to 1, "reward" to 1, "validTime" to 30, "taskContent" to "https://v.example.com/new")
        EventBus.getInstance().getChannel<Boolean>("app.tohelp.event.publish_task").postValue(true)
        AppHost.idleUntil { fragment.tasks.data.size == 15 && fragment.tasks.data[0].validCount == 1 && fragment.tasks.data[0].totalCount == 1 }
    }

    @Test
    fun emptyMenuShowsItsText() {
        // This publisher closes every task under menu 4, so that tab's list loads empty and shows
        // text_empty.
        val publisher = AppHost.Actor("13800000000")
        publisher.call("v1/task/list", "menuId" to 4, "clientTimeStamp" to 0, "start" to 0, "size" to 15).asJsonArray
            .forEach { publisher.call("v1/task/close", "taskId" to it.asJsonObject["taskId"].asLong) }
        val fragment = home().taskList("口令分享")
        fragment.requireView().let { view ->
            AppHost.idleUntil { view.findViewById<View>(R.id.text_empty).visibility == View.VISIBLE }
        }
    }

    @Test
    fun tapOpensLoginWhenLoggedOutAndRefusesOwnTask() {
        val activity = home()
        // Clearing after home() logs the user out while the activity is already running.
        UserPrefs.clear()
        val fragment = activity.taskList("推荐")
        AppHost.idleUntil { fragment.tasks.data.isNotEmpty() && fragment.list.childCount > 0 }
        fragment.list.getChildAt(0).performClick()
        // A tap while logged out must start LoginActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Logs in as the number the test expects to own the first task, so a tap is refused with
        // the own-task toast.
        AppHost.login("13800000000")
        fragment.list.getChildAt(0).performClick()
        AppHost.idleFor(100)
        assertEquals("不能参加自己的任务", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun addPanelShowsCategoriesHidesAndOpensPublishWhenLoggedIn() {
        val activity = home()
        UserPrefs.clear()
        // The add panel is a fragment in the activity's layout, shown and hidden rather than
        // replaced.
        val panel = activity.supportFragmentManager.findFragmentById(R.id.fragment_task_post)!!
        val grid = panel.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        fun open() {
            activity.findViewById<View>(R.id.tab_task_add).performClick()
            AppHost.idleUntil { !panel.isHidden && grid.childCount == 4 }
        }
        // Three ways to close the panel are tried: the close icon, the empty area, and back,
        // marked by 0.
        listOf(R.id.img_close, R.id.view_empty, 0).forEach { closer ->
            open()
            if (closer == 0) activity.onBackPressed() else panel.requireView().findViewById<View>(closer).performClick()
            AppHost.idleUntil { panel.isHidden }
        }
        open()
        assertEquals(listOf("关注点赞", "下载注册", "口令分享", "其他"), (grid.adapter as CategoryAdapter).data.map { it.categoryName })
        grid.getChildAt(1).performClick()
        // A logged-out tap on a category only shows a toast.
        assertEquals("未登录", ShadowToast.getTextOfLatestToast())

        AppHost.login()
        grid.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TaskPublishActivity::class.java.name, started.component!!.className)
        assertTrue(started.hasExtra("category_entity"))
        // The panel hides after the publish screen starts, and the category order is unchanged.
        AppHost.idleUntil { panel.isHidden }
        assertEquals("下载注册", grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.text).text)
    }
}
