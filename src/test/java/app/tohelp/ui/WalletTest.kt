/*
 * Exercises the wallet and recharge screens under Robolectric against the AppHost server, each
 * test with a newly registered user. Server-side actions go through the actor's call. Screens are
 * driven through Robolectric activity controllers so that lifecycle steps can be split: this shows
 * cached values before the server answers and makes the wallet reload on restart. Ledger rows are
 * read through row, which scrolls a position into view and waits for its holder before reading the
 * title and amount.
 */
package app.tohelp.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.db.UserPrefs
import app.task.adapter.TxRecordAdapter
import app.tohelp.AppHost
import app.tohelp.R
import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WalletTest {

    /**
     * Starts the host and clears UserPrefs before registering a new user, whose balance begins at
     * the 100 registration reward that the tests count from.
     */
    private fun loggedIn(): AppHost.Actor {
        AppHost.start()
        UserPrefs.clear()
        return AppHost.loginNewUser()
    }

    /**
     * Publishes a one-slot task with a reward of 1, so each call costs the user 1 and adds one
     * ledger entry; it returns the task id as a string.
     */
    private fun AppHost.Actor.publish() =
        call("v1/task/publish", "assistModeId" to 101, "totalCount" to 1, "reward" to 1, "validTime" to 30, "taskContent" to "https://v.example.com/w").asString

    private val RecyclerView.records get() = adapter as TxRecordAdapter

    private fun RecyclerView.row(position: Int): List<String> {
        scrollToPosition(position)
        // A holder exists only after the list has laid out that position, hence the wait.
        AppHost.idleUntil { findViewHolderForAdapterPosition(position) != null }
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        return listOf(R.id.text_title, R.id.text_rewards).map { row.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun walletShowsCachedThenServerBalanceAndPagesRefreshesTheLedger() {
        val me = loggedIn()
        // Fifteen publishes at 1 each take the balance from 100 to 85, and closing the first task
        // refunds 1, giving 86 and 17 ledger entries.
        val tasks = List(15) { me.publish() }
        me.call("v1/task/close", "taskId" to tasks[0])
        UserPrefs.setBalance(7)
        // Only create runs at first, so the label shows the cached 7 before any server answer; the
        // rest of the lifecycle then loads 86 and stores it back.
        val controller = Robolectric.buildActivity(WalletActivity::class.java).create()
        val wallet = controller.get()
        val balance = wallet.findViewById<TextView>(R.id.text_balance)
        assertEquals("7", balance.text.toString())
        controller.start().postCreate(null).resume().visible()
        AppHost.idleUntil { balance.text.toString() == "86" }
        assertEquals("86", UserPrefs.balance)

        val list = wallet.findViewById<RecyclerView>(R.id.recycler_view)
        // The first page holds 15 entries, newest first: the refund, then the publishes.
        AppHost.idleUntil { list.records.data.size == 15 }
        assertEquals(listOf("任务退款", "+1"), list.row(0))
        assertEquals(listOf("发布任务", "-1"), list.row(1))
        // Scrolling to the end loads the last two entries, ending with the registration reward,
        // after which nothing more is left to load.
        list.scrollToPosition(list.records.itemCount - 1)
        AppHost.idleUntil { list.records.data.size == 17 }
        assertEquals(listOf("注册奖励", "+100"), list.row(16))
        assertEquals(LoadMoreStatus.End, list.records.loadMoreModule.loadMoreStatus)

        // One more publish makes a balance of 85 and 18 entries; pull-to-refresh must reset the
        // list to a first page of 15, led by the new publish.
        me.publish()
        AppHost.pullToRefresh(wallet.findViewById(R.id.swipe_refresh_layout))
        AppHost.idleUntil { balance.text.toString() == "85" && list.records.data.size == 15 && list.records.data[0].type == "task_publish" }
        list.scrollToPosition(list.records.itemCount - 1)
        AppHost.idleUntil { list.records.data.size == 18 }
    }

    @Test
    fun rechargeSelectsAProductUnpaidCreditsNothingPaidClosesAndWalletReloads() {
        val me = loggedIn()
        val walletController = Robolectric.buildActivity(WalletActivity::class.java).setup()
        val wallet = walletController.get()
        val balance = wallet.findViewById<TextView>(R.id.text_balance)
        AppHost.idleUntil { balance.text.toString() == "100" }
        shadowOf(wallet).clickMenuItem(R.id.action_recharge)
        val intent = shadowOf(wallet).nextStartedActivity
        assertEquals(RechargeActivity::class.java.name, intent.component!!.className)
        // The wallet is paused and stopped while recharge is in front; restarting it later is what
        // makes it reload.
        walletController.pause().stop()

        val recharge = Robolectric.buildActivity(RechargeActivity::class.java, intent).setup().get()
        val grid = recharge.findViewById<RecyclerView>(R.id.recycler_view)
        val button = recharge.findViewById<TextView>(R.id.btn_recharge)
        val tip = recharge.findViewById<TextView>(R.id.text_recharge_tip)
        // Six products are laid out in three columns, and the first is selected by default, so the
        // button names 6 and the bonus tip is hidden.
        AppHost.idleUntil { grid.childCount == 6 }
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals("支付宝充值6元", button.text.toString())
        assertEquals(View.INVISIBLE, tip.visibility)
        grid.getChildAt(1).performClick()
        assertEquals("支付宝充值30元", button.text.toString())
        // Choosing the 30 product shows a tip with a bonus of 30 on top of 300, so 330 is credited
        // in all.
        assertEquals("赠送30金币，到账330金币", tip.text.toString())
        assertEquals(View.VISIBLE, tip.visibility)

        button.performClick()
        // Without payment, the toast reports the cancel, the screen stays open and the server
        // balance remains 100.
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "用户中途取消" }
        assertFalse(recharge.isFinishing)
        assertEquals(100, me.call("v1/asset/fetchBalance").asJsonObject["balance"].asInt)

        // Switches the pay stub to succeed; the finally block switches it back, so later code sees
        // unpaid again even if the wait fails.
        PayTask.payForTests(true)
        try {
            button.performClick()
            AppHost.idleUntil { recharge.isFinishing }
        } finally {
            PayTask.payForTests(false)
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        // Restarting the wallet reloads it: 100 + 330 = 430, with the bonus and the recharge
        // listed above the registration entry.
        walletController.restart().resume()
        AppHost.idleUntil { balance.text.toString() == "430" }
        val list = wallet.findViewById<RecyclerView>(R.id.recycler_view)
        AppHost.idleUntil { list.records.data.size == 3 }
        assertEquals(listOf("系统充值", "+30"), list.row(0))
        assertEquals(listOf("充值", "+300"), list.row(1))

        // With the user cleared, a new recharge screen shows a message in its empty view instead
        // of products.
        UserPrefs.clear()
        val refused = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        AppHost.idleUntil { refused.findViewById<TextView>(R.id.text_empty).text.toString() == "登录已失效，请重新登录" }
    }
}
