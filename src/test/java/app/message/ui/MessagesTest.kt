/*
 * Exercises the message feature against the local StandInServer: first the background fetch worker
 * that stores messages and acknowledges them, then the message list screen with paging, unread
 * dots, reading one or all, deleting all and following login changes. Each test calls loggedOut
 * first, which resets the app to a logged-out state with an empty message table and logs in only
 * an HTTP Actor for the phone. The app therefore starts logged out, and the test checks that
 * behaviour before logging the app in with AppHost.login. The message counts asserted later follow
 * from that Actor's welcome message and the invitations the test adds.
 */
package app.message.ui

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import app.menu.db.UserPrefs
import app.menu.db.dao.MsgEntity
import app.task.adapter.MessageListAdapter
import app.task.adapter.MessageViewHolder
import app.tohelp.AppHost
import app.tohelp.R
import app.tohelp.data.database.AppDatabase
import app.tohelp.ui.MainActivity
import app.tohelp.worker.MsgFetchWorker
import app.wechat.bus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MessagesTest {

    /**
     * A getter rather than a stored value, so each use asks AppDatabase.database for the DAO
     * afresh.
     */
    private val dao get() = AppDatabase.database.msgDao()

    /**
     * Blocks the test thread until the read on the IO dispatcher completes, so an assertion sees
     * the rows as they stand after the preceding idle loop.
     */
    private fun stored(): List<MsgEntity> = runBlocking(Dispatchers.IO) { dao.getAllMsgs() }

    /**
     * AppHost.start runs before prefs and the database are touched, so the server and the
     * manifest's content providers exist first. The returned Actor's HTTP login is what leaves one
     * message on the server for this user.
     */
    private fun loggedOut(phone: String): AppHost.Actor {
        AppHost.start()
        UserPrefs.clear()
        UserPrefs.setFirstOpenDone()
        runBlocking { dao.deleteAllMsgs() }
        return AppHost.Actor(phone)
    }

    /**
     * Counts what fetchMsg still returns for this user, which the tests read as the messages not
     * yet acknowledged.
     */
    private fun AppHost.Actor.undelivered() = call("v1/msg/fetchMsg").asJsonArray.size()

    @Test
    fun fetchWorkerStoresAndAcksMessagesOnlyWhenLoggedIn() {
        val phone = AppHost.newPhone()
        val me = loggedOut(phone)
        // Work is looked up by the worker's class name as its tag, so these are all runs of this
        // worker, past ones included.
        fun works() = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(MsgFetchWorker::class.java.name).get()
        // Earlier runs in the same process are counted here so the wait below can tell when the
        // new run has been recorded.
        val before = works().size
        MsgFetchWorker.enqueueWork()
        // Waiting for exactly one more entry, with every entry finished, ensures the logged-out
        // run has completed before the empty table is taken as proof that it stored nothing.
        AppHost.idleUntil { works().let { all -> all.size == before + 1 && all.all { it.state.isFinished } } }
        assertEquals(0, stored().size)
        // Logged out, the worker neither stores nor acknowledges, so the Actor's one message is
        // still pending on the server.
        assertEquals(1, me.undelivered())

        AppHost.login(phone)
        MsgFetchWorker.enqueueWork()
        // AppHost.login does not start the worker itself; the stored row comes from the enqueue
        // just above.
        AppHost.idleUntil { stored().isNotEmpty() }
        val msg = stored().single()
        assertTrue(msg.body, msg.body.startsWith("欢迎加入！已赠送100金币"))
        assertEquals(listOf("reward", 0), listOf(msg.type, msg.read))
        assertTrue(msg.date > 0)
        // Acknowledging follows storing, so this waits for the server count to drop to zero rather
        // than asserting it at once.
        AppHost.idleUntil { me.undelivered() == 0 }
    }

    @Test
    fun listPagesNewestFirstWithDotsReadsOneReadsAllDeletesAllAndFollowsLogin() {
        val phone = AppHost.newPhone()
        val code = loggedOut(phone).call("v1/invite/fetchMyInvitationCode").asJsonObject["code"].asString
        Thread.sleep(5)
        // Fifty new users fill in this user's code. Together with the welcome message, the list
        // below is expected to hold 51 items.
        repeat(50) { AppHost.Actor().call("v1/invite/fillInInvitationCode", "code" to code) }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tab_message).performClick()
        // The message fragment may sit inside another fragment's child manager, so this collects
        // fragments from every level.
        fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        AppHost.idleUntil { fragments(activity.supportFragmentManager).any { it is MessageListFragment && it.view != null } }
        val view = fragments(activity.supportFragmentManager).first { it is MessageListFragment }.requireView()
        val empty = view.findViewById<TextView>(R.id.text_empty)
        AppHost.idleUntil { empty.isShown && empty.text.toString() == "未登录" }

        AppHost.login(phone)
        // AppHost.login does not notify the UI, so the test posts the login event that makes the
        // list reload.
        EventBus.getInstance().getChannel<Boolean>("app.tohelp.event.login_tate").postValue(true)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as MessageListAdapter
        AppHost.idleUntil { adapter.itemCount == 51 }
        val barDot = activity.findViewById<View>(R.id.tab_message).findViewById<View>(R.id.tab_item_dot)
        AppHost.idleUntil { barDot.isShown }
        // A snapshot holds nulls for pages not yet loaded. Fewer than 51 real items while
        // itemCount is already 51 shows that the list is paged with placeholders.
        val loaded = adapter.currentList!!.snapshot().filterNotNull()
        assertTrue(loaded.size < 51)
        assertEquals(loaded.map { it.date }.sortedDescending(), loaded.map { it.date })
        fun row(position: Int): MessageViewHolder? = list.findViewHolderForAdapterPosition(position) as MessageViewHolder?

        list.scrollToPosition(50)
        // The last position holds the oldest item, the welcome message. Scrolling there forces its
        // page to load.
        AppHost.idleUntil { row(50)?.textMsg?.text?.startsWith("欢迎加入") == true }
        list.scrollToPosition(0)
        AppHost.idleUntil { row(0)?.textMsg?.text?.isNotEmpty() == true }
        // Every message starts unread, so the first row shows its dot.
        assertEquals(View.VISIBLE, row(0)!!.viewDot.visibility)
        // The list instance is kept so the wait below can require a new one, which proves the read
        // state was reloaded and not just redrawn.
        val beforeRead = adapter.currentList
        row(0)!!.itemView.performClick()
        // The reloads of the stored read state land before scrolling on, or they move the rows away.
        AppHost.idleUntil { adapter.currentList !== beforeRead && !adapter.currentList!!.dataSource.isInvalid && adapter.currentList!![0]?.read == 1 && row(0)?.viewDot?.visibility == View.INVISIBLE && stored().count { it.read == 0 } == 50 }
        // Only the clicked row was marked. The 50 unread messages left keep both the next row's
        // dot and the bottom-bar dot shown.
        assertEquals(View.VISIBLE, row(1)!!.viewDot.visibility)
        assertTrue(barDot.isShown)

        // Triggers the toolbar action, checks the confirmation text, then accepts with the
        // positive button.
        fun confirm(item: Int, message: String) {
            view.findViewById<Toolbar>(R.id.tool_bar).menu.performIdentifierAction(item, 0)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(message, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Marking all as read is checked while the far end of the list is loaded too, so rows
        // outside the first page must update as well.
        list.scrollToPosition(50)
        AppHost.idleUntil { row(50) != null }
        confirm(R.id.action_read_all, "确定全部标记为已读？")
        // Every row currently laid out, not just the last one, must have lost its dot.
        AppHost.idleUntil { !barDot.isShown && row(50)?.viewDot?.visibility == View.INVISIBLE && (0 until list.childCount).all { (list.getChildViewHolder(list.getChildAt(it)) as MessageViewHolder).viewDot.visibility == View.INVISIBLE } }
        assertEquals(51, stored().count { it.read == 1 })
        // One more invitation creates a new unread message on the server; the refresh must bring
        // it in as item 52 and show the bar dot again.
        AppHost.Actor().call("v1/invite/fillInInvitationCode", "code" to code)
        AppHost.pullToRefresh(view.findViewById(R.id.swipe_refresh_layout))
        AppHost.idleUntil { adapter.itemCount == 52 && barDot.isShown }

        confirm(R.id.action_delete_all, "确定删除全部消息？")
        // After deleting everything the list shows the empty-data text rather than the logged-out
        // one.
        AppHost.idleUntil { adapter.itemCount == 0 && empty.isShown && empty.text.toString() == "数据为空" }
        assertEquals(0, stored().size)

        // Logging out takes both steps: clearing prefs drops the login, and the event tells the
        // list to show the logged-out text.
        UserPrefs.clear()
        EventBus.getInstance().getChannel<Boolean>("app.tohelp.event.login_tate").postValue(false)
        AppHost.idleUntil { empty.text.toString() == "未登录" }
    }
}
