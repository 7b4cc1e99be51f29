/*
 * Robolectric tests of the invite features in the make-money tab and on the invite records screen,
 * run against the AppHost backend. makeMoney starts AppHost, clears UserPrefs, optionally logs in,
 * opens the tab and returns that tab's MakeMoneyFragment view. Login changes reach the screen
 * through an EventBus channel, and fillIn drives the input dialog and waits for the toast the
 * backend's answer produces. Backend actors fetch codes and fill them in directly, which sets up
 * cases the UI alone cannot reach.
 */
package app.message.ui

import android.content.ClipboardManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.InputDialogFragment
import app.menu.db.UserPrefs
import app.task.adapter.InviteRecordAdapter
import app.tohelp.AppHost
import app.tohelp.R
import app.tohelp.ui.MainActivity
import app.tohelp.ui.MyInviteRecordsActivity
import app.wechat.bus.EventBus
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class InviteTest {

    /**
     * The getter fetches the channel from the current EventBus instance on each use.
     */
    private val loginEvent get() = EventBus.getInstance().getChannel<Boolean>("app.tohelp.event.login_tate")

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * reified lets the is-check see T at runtime. The call waits for a T with a view, then returns
     * the first such view.
     */
    private inline fun <reified T : Fragment> FragmentActivity.shown(): View {
        AppHost.idleUntil { fragments(supportFragmentManager).any { it is T && it.view != null } }
        return fragments(supportFragmentManager).first { it is T && it.view != null }.requireView()
    }

    private fun makeMoney(phone: String?): Pair<MainActivity, View> {
        AppHost.start()
        // Clears stored login before the optional login, so no state carries over from an earlier
        // test.
        UserPrefs.clear()
        UserPrefs.setFirstOpenDone()
        phone?.let { AppHost.login(it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tab_make_money).performClick()
        return activity to activity.shown<MakeMoneyFragment>()
    }

    /**
     * The code is fetched by calling the backend as that actor, not through the UI.
     */
    private fun code(actor: AppHost.Actor) = actor.call("v1/invite/fetchMyInvitationCode").asJsonObject["code"].asString

    private fun MainActivity.fillIn(code: String, toast: String) {
        findViewById<View>(R.id.pv_fill_invite).performClick()
        val input = shown<InputDialogFragment>()
        input.findViewById<TextView>(R.id.edit).text = code
        input.findViewById<View>(R.id.btn_ok).performClick()
        // Waits for this exact toast, so each outcome is told apart by its message.
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == toast }
    }

    @Test
    fun makeMoneyFollowsLoginKeepsCodeCopiesSharesAndFillsInOnce() {
        val (activity, view) = makeMoney(null)
        val empty = view.findViewById<TextView>(R.id.text_empty)
        // When logged out, the tab shows only the empty text.
        assertTrue(empty.isShown)
        assertEquals("未登录", empty.text.toString())

        val phone = AppHost.newPhone()
        val code = code(AppHost.Actor(phone))
        AppHost.login(phone)
        // The login is stored first, and posting true on the channel makes the tab load that
        // user's code and invite state.
        loginEvent.postValue(true)
        // "N" is the stored invite state before a code is filled in, and "Y" after.
        AppHost.idleUntil { view.findViewById<TextView>(R.id.text_invite_code).text.toString() == code && UserPrefs.invited == "N" }
        assertFalse(empty.isShown)
        assertEquals(code, UserPrefs.inviteCode)

        view.findViewById<View>(R.id.btn_copy_invite_code).performClick()
        assertEquals(code, activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        view.findViewById<View>(R.id.pv_invite).performClick()
        // Robolectric has no WeChat app, so sharing the invite shows this toast.
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast())

        val fill = view.findViewById<View>(R.id.pv_fill_invite)
        assertTrue(fill.isShown)
        // Another user's code is accepted. The fill-in entry hides and the stored state becomes
        // "Y".
        activity.fillIn(code(AppHost.Actor()), "成功")
        assertFalse(fill.isShown)
        assertEquals("Y", UserPrefs.invited)

        UserPrefs.clear()
        // Posting false after clearing the login brings the empty state back.
        loginEvent.postValue(false)
        AppHost.idleUntil { empty.isShown }
    }

    @Test
    fun ownUnknownAndSecondCodesAreRefusedWithTheServersMessage() {
        val phone = AppHost.newPhone()
        val me = AppHost.Actor(phone)
        val (activity, view) = makeMoney(phone)
        AppHost.idleUntil { UserPrefs.invited == "N" }
        // In order, the user's own code, an unknown code, and a second code after one was filled
        // in are each refused with the backend's message.
        activity.fillIn(code(me), "不能填写自己的邀请码")
        activity.fillIn("1111", "邀请码不存在")
        // Filling a code through the backend leaves the app's stored state at "N", so the UI still
        // offers the entry and only the server refuses.
        me.call("v1/invite/fillInInvitationCode", "code" to code(AppHost.Actor()))
        activity.fillIn(code(AppHost.Actor()), "您已填写过邀请码")
        val fill = view.findViewById<View>(R.id.pv_fill_invite)
        // The entry stays visible because the app's state refreshes only on the next login event.
        assertTrue(fill.isShown)
        UserPrefs.clear()
        AppHost.login(phone)
        loginEvent.postValue(true)
        AppHost.idleUntil { UserPrefs.invited == "Y" && !fill.isShown }

        view.findViewById<View>(R.id.pv_invite_records).performClick()
        // The records activity is built from the intent the tap started, so it receives that
        // intent's extras.
        val records = Robolectric.buildActivity(MyInviteRecordsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // This user invited nobody, so the list shows its empty text.
        AppHost.idleUntil { records.findViewById<View>(R.id.text_empty).isShown }
    }

    @Test
    fun inviteRecordsShowFriendsRefreshAndLoadTheNextPage() {
        AppHost.start()
        UserPrefs.clear()
        val phone = AppHost.newPhone()
        val code = code(AppHost.Actor(phone))
        AppHost.login(phone)
        // Each call makes a new phone fill in the code. The expected name is "用户" plus the phone
        // from index 7 on, e.g. the last four characters of an 11-character number.
        fun invite() = AppHost.newPhone().also { AppHost.Actor(it).call("v1/invite/fillInInvitationCode", "code" to code) }.let { "用户" + it.substring(7) }
        // Sixteen invitees make one full page of 15 plus one more for the next page.
        val names = List(16) { invite() }

        val activity = Robolectric.buildActivity(MyInviteRecordsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val records = list.adapter as InviteRecordAdapter
        AppHost.idleUntil { records.data.size == 15 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.text_name).text.toString() in names)
        // The row's date starts with today's date in yyyy/MM/dd form.
        assertTrue(row.findViewById<TextView>(R.id.text_date).text.startsWith(SimpleDateFormat("yyyy/MM/dd").format(Date())))
        assertEquals("+30", row.findViewById<TextView>(R.id.text_rewards).text.toString())
        AppHost.idleUntil { row.findViewById<ImageView>(R.id.img_avatar).drawable != null }

        list.scrollToPosition(records.itemCount - 1)
        // The 16th record arrives by load more, and with nothing left the status becomes End.
        AppHost.idleUntil { records.data.size == 16 }
        assertEquals(names.toSet(), records.data.map { it.nickName }.toSet())
        assertEquals(LoadMoreStatus.End, records.loadMoreModule.loadMoreStatus)

        val newest = invite()
        AppHost.pullToRefresh(activity.findViewById(R.id.swipe_refresh_layout))
        // A refresh reloads the first page of 15 with the newest invitee first.
        AppHost.idleUntil { records.data.size == 15 && records.data[0].nickName == newest }
    }
}
