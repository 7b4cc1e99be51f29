/*
 * Covers the publisher's and the joiner's task screens against the local server: my tasks with
 * paging, refresh and closing; the joiner tabs and counters of one task; reviewing a submission;
 * my orders by status; and giving up an order. Other users are Actors that publish, join, submit
 * and audit over HTTP, so the server holds real data before the screens load it. Lists page 15
 * rows at a time: row finds a row by scrolling to it, pull refreshes back to the first page, and
 * loadMore scrolls to the end until a given size is reached. tab selects a pager page and waits
 * until its refresh is done, and confirm accepts whichever confirmation dialog is open.
 */
package app.tohelp.ui

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.VerifyFailReasonDialog
import app.task.adapter.JoinerAdapter
import app.task.adapter.MyTaskAdapter
import app.task.adapter.TaskOrderAdapter
import app.tohelp.AppHost
import app.tohelp.AppHost.Actor
import app.tohelp.R
import app.tohelp.ui.detail.TaskDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.android.material.tabs.TabLayout
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyTasksAndOrdersTest {

    @Test
    fun myTasksShowEmptyTextThenPageRefreshAndCloseWithRefund() {
        AppHost.start()
        val phone = AppHost.newPhone()
        AppHost.login(phone)
        // The screen is opened with the intent that the user tab's row starts, which also checks
        // that the row starts it.
        val activity = Robolectric.buildActivity(MyTaskActivity::class.java, fromUserTab(R.id.pv_my_task)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        AppHost.idleUntil { list.emptyShown() }

        val me = Actor(phone)
        repeat(15) { me.publish("任务$it", 1) }
        // The newest task has three slots, of which another user has taken and submitted one. It
        // therefore shows a close button and carries a refund when closed.
        Actor().run { submit(join(me.publish("最新任务", 3))) }
        val adapter = list.adapter as MyTaskAdapter
        list.pull()
        // Sixteen tasks, newest first. The first page holds 15, and the empty text is gone.
        assertEquals(listOf(15, false), listOf(adapter.data.size, list.emptyShown()))
        assertEquals(listOf("最新任务", "关闭任务"), listOf(R.id.text_title, R.id.btn_action).map { list.row(0).text(it) })
        list.loadMore(16)
        // The second page brings the oldest task last, and nothing is left to load.
        assertEquals("任务0", adapter.data.last().taskTitle)
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
        list.pull()
        // Refreshing starts over from the first page.
        assertEquals(15, adapter.data.size)
        list.loadMore(16)

        val balance = me.balance()
        list.row(0).findViewById<View>(R.id.btn_action).performClick()
        confirm("确定关闭该任务？")
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "成功" }
        assertEquals(listOf(15, "任务14"), listOf(adapter.data.size, adapter.data[0].taskTitle))
        // Closing the newest task removes it from the list and refunds its two untaken slots at a
        // reward of 1 each.
        assertEquals(balance + 2, me.balance())

        // The task is closed on the server first, so the tap in the app meets a finished task. The
        // server refuses, and the list keeps its rows.
        me.call("v1/task/close", "taskId" to adapter.data[0].taskId)
        list.row(0).findViewById<View>(R.id.btn_action).performClick()
        confirm("确定关闭该任务？")
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "任务已结束" }
        assertEquals(15, adapter.data.size)
    }

    @Test
    fun taskRowShowsCountersAndOpensTabsOfJoinersThatPageAndRefresh() {
        AppHost.start()
        val me = AppHost.loginNewUser()
        val task = me.publish("审核任务", 26)
        val joiners = List(22) { Actor() }
        // Of 26 slots, 22 are joined and 20 submitted. Three submissions are approved and one is
        // rejected.
        val joins = joiners.map { it.join(task) }
        joins.take(20).forEachIndexed { i, join -> joiners[i].submit(join) }
        joins.take(3).forEach { me.audit(it, "Y") }
        me.audit(joins[3], "N")

        val tasks = Robolectric.buildActivity(MyTaskActivity::class.java).setup().get()
        val row = tasks.findViewById<RecyclerView>(R.id.recycler_view).row(0)
        val counters = listOf(R.id.text_count, R.id.text_wait_commit_count, R.id.text_wait_verify_count, R.id.text_verify_fail_count, R.id.text_verify_success_count)
        // Counters follow from the setup above: 26 − 22 = 4 slots left, 22 − 20 = 2 waiting to
        // submit, 20 − 4 = 16 waiting for review, 1 rejected and 3 approved.
        assertEquals(listOf("剩余: 4/26", "2", "16", "1", "3"), counters.map { row.text(it) })
        row.performClick()
        // The detail screen is built from the intent the row click started.
        val detail = Robolectric.buildActivity(MyTaskDetailActivity::class.java, shadowOf(tasks).nextStartedActivity).setup().get()
        assertEquals("审核任务", detail.title)
        val tabs = detail.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("待审核", "已完成", "未通过"), (0..2).map { tabs.getTabAt(it)!!.text })

        val pending = detail.tab(0)
        val ids = { rv: RecyclerView -> (rv.adapter as JoinerAdapter).data.map { it.joinerId } }
        assertEquals(15, ids(pending).size)
        assertEquals((pending.adapter as JoinerAdapter).data[0].joinerName, pending.row(0).text(R.id.text_name))
        pending.loadMore(16)
        // The 16 pending joiners are joiners 4 to 19, listed newest first across both pages.
        assertEquals(joiners.subList(4, 20).map { it.userId }.reversed(), ids(pending))
        assertEquals(LoadMoreStatus.End, (pending.adapter as JoinerAdapter).loadMoreModule.loadMoreStatus)
        pending.pull()
        assertEquals(15, ids(pending).size)
        pending.loadMore(16)
        // The done and rejected tabs list the approved and the rejected joiner respectively.
        assertEquals(joiners.take(3).map { it.userId }.reversed(), ids(detail.tab(1)))
        assertEquals(listOf(joiners[3].userId), ids(detail.tab(2)))
    }

    @Test
    fun reviewShowsSubmissionApprovesOrRejectsWithPresetOrTypedReason() {
        AppHost.start()
        val me = AppHost.loginNewUser()
        val task = me.publish("审核任务", 4)
        val phones = List(4) { AppHost.newPhone() }
        val joiners = phones.map { Actor(it) }
        val joins = joiners.map { a -> a.join(task).also { a.submit(it) } }
        val tasks = Robolectric.buildActivity(MyTaskActivity::class.java).setup().get()
        tasks.findViewById<RecyclerView>(R.id.recycler_view).row(0).performClick()
        val detail = Robolectric.buildActivity(MyTaskDetailActivity::class.java, shadowOf(tasks).nextStartedActivity).setup().get()

        val first = detail.review(joiners[0])
        // The name shown is the prefix followed by the phone's digits after the first seven, which
        // is the last four of an 11-digit number.
        assertEquals("用户${phones[0].substring(7)}", first.text(R.id.text_name))
        assertTrue(first.text(R.id.text_date).matches(Regex("""\d{4}/\d\d/\d\d \d\d:\d\d""")))
        val verify = first.findViewById<ImageView>(R.id.img_verify)
        // Both images must finish loading before the verify image is tapped.
        AppHost.idleUntil { first.findViewById<ImageView>(R.id.img_avatar).loaded() && verify.loaded() }
        verify.performClick()
        val preview = shadowOf(first).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, preview.component!!.className)
        // The preview URL uses the same "proof-<joinedId>.png" key that submit uploaded.
        assertEquals("${AppHost.server.baseUrl()}/files/proof-${joins[0]}.png", preview.getStringExtra("image_url"))
        first.findViewById<View>(R.id.btn_verify_success).performClick()
        confirm("确认审核通过该任务？")
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "任务审核通过" }
        assertEquals(listOf("已完成", View.GONE), listOf(first.text(R.id.text_status), first.findViewById<View>(R.id.btn_verify_success).visibility))
        // Approval pays the task's reward of 1, giving a new user a balance of 101.
        assertEquals(101, joiners[0].balance())
        assertTrue(joiners[0].call("v1/msg/fetchMsg").toString().contains("已通过审核"))

        val again = detail.review(joiners[3])
        // The owner approves over HTTP while the review screen is open, so the screen's approve
        // tap acts on a submission no longer under review. The button stays visible after the
        // server refuses.
        me.audit(joins[3], "Y")
        again.findViewById<View>(R.id.btn_verify_success).performClick()
        confirm("确认审核通过该任务？")
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "该提交不在审核中" }
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.btn_verify_success).visibility)

        val typed = detail.review(joiners[1])
        val dialog = typed.reasonDialog()
        // The counter starts at zero of a 50-character limit.
        assertEquals("0/50", dialog.text(R.id.text_counter))
        val reasons = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("其他", reasons.row(4).text(R.id.text_title))
        // Choosing the last preset row is what lets a typed reason be used.
        reasons.row(4).performClick()
        dialog.findViewById<EditText>(R.id.edit_reason).setText("看不清楚")
        assertEquals("4/50", dialog.text(R.id.text_counter))
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        // A four-character reason is refused, and the dialog stays open.
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "原因不少于5个字" }
        assertTrue(dialog.isShown)
        dialog.findViewById<EditText>(R.id.edit_reason).setText("截图看不清楚")
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        AppHost.idleUntil { typed.text(R.id.text_status) == "未通过" }
        // The accepted typed reason is what the server stores for the joiner.
        assertEquals("截图看不清楚", joiners[1].rejectReason(joins[1]))

        val preset = detail.review(joiners[2])
        // reasonDialog opens the dialog only if it is not already there, so the second call reuses
        // the same one. A preset row's text becomes the reason.
        preset.reasonDialog().findViewById<RecyclerView>(R.id.recycler_view).row(2).performClick()
        preset.reasonDialog().findViewById<View>(R.id.btn_ok).performClick()
        AppHost.idleUntil { preset.text(R.id.text_status) == "未通过" }
        assertEquals("截图与验证图要求不符", joiners[2].rejectReason(joins[2]))
    }

    @Test
    fun myOrdersTabsListJoinedTasksByStatusWithTheirLookAndPaging() {
        AppHost.start()
        val phone = AppHost.newPhone()
        AppHost.login(phone)
        val orders = Robolectric.buildActivity(MyOrdersActivity::class.java, fromUserTab(R.id.pv_my_order)).setup().get()
        val all = orders.tab(0)
        assertTrue(all.emptyShown())

        val me = Actor(phone)
        val publisherPhone = AppHost.newPhone()
        val publisher = Actor(publisherPhone)
        // Each join is to a separate new task from one publisher. Three are submitted; the first
        // is approved and the second rejected. That leaves 14 waiting to submit, 1 under review, 1
        // rejected and 1 done.
        val joins = List(17) { me.join(publisher.publish("任务$it", 1)) }
        joins.take(3).forEach { me.submit(it) }
        publisher.audit(joins[0], "Y")
        publisher.audit(joins[1], "N")
        all.pull()
        val adapter = all.adapter as TaskOrderAdapter
        assertEquals(listOf(15, false), listOf(adapter.data.size, all.emptyShown()))
        val look = listOf(R.id.text_publisher_name, R.id.text_rewards, R.id.text_category, R.id.text_mode, R.id.text_status)
        // The newest join comes first, showing the publisher, reward, category, task title and
        // waiting status.
        assertEquals(listOf("用户${publisherPhone.substring(7)}", "+1", "口令分享", "任务16", "待提交"), look.map { all.row(0).text(it) })
        all.loadMore(17)
        assertEquals(joins.reversed(), adapter.data.map { it.joinedId })
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)

        val tabs = orders.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("全部", "待提交", "审核中", "未通过", "已完成"), (0..4).map { tabs.getTabAt(it)!!.text })
        val gray = orders.getColor(R.color.textColorPrimaryGray)
        // Every status tab is loaded in turn, and its first row's status text, color and give-up
        // button are read.
        val shown = (1..4).map { i ->
            val rv = orders.tab(i)
            val status = rv.row(0).findViewById<TextView>(R.id.text_status)
            listOf((rv.adapter as TaskOrderAdapter).data.size, status.text, status.currentTextColor, rv.row(0).findViewById<View>(R.id.btn_give_up).visibility)
        }
        val expected = listOf(listOf(14, "待提交", gray, View.VISIBLE), listOf(1, "审核中", gray, View.GONE),
            listOf(1, "未通过", orders.getColor(R.color.textColorRed), View.GONE), listOf(1, "已完成", gray, View.GONE))
        // The lists are compared as text because they mix text and color values. Only rejected
        // orders show red, and only orders waiting to submit can be given up.
        assertEquals(expected.toString(), shown.toString())
        assertEquals(15, (orders.tab(0).adapter as TaskOrderAdapter).data.size)
    }

    @Test
    fun orderRowOpensTaskDetailWithItsIds() {
        AppHost.start()
        val phone = AppHost.newPhone()
        AppHost.login(phone)
        val task = Actor().publish("任务", 1)
        val join = Actor(phone).join(task)
        val orders = Robolectric.buildActivity(MyOrdersActivity::class.java).setup().get()
        orders.tab(0).row(0).performClick()
        val intent = shadowOf(orders).nextStartedActivity
        assertEquals(TaskDetailActivity::class.java.name, intent.component!!.className)
        // The row passes both the task id and the join id to the task detail screen.
        assertEquals(listOf(task, join), listOf(intent.getLongExtra("task_id", 0), intent.getLongExtra("join_id", 0)))
    }

    @Test
    fun giveUpAsksCancelsAndShowsGivenUpOrTheServersRefusal() {
        AppHost.start()
        val me = AppHost.loginNewUser()
        val publisher = Actor()
        val joins = List(2) { me.join(publisher.publish("任务$it", 1)) }
        // The waiting tab loads before the first join is submitted. Newest first, row 0 is the
        // second join, which is still waiting, and row 1 is the first, which is shown as waiting
        // but is under review on the server.
        val waiting = Robolectric.buildActivity(MyOrdersActivity::class.java).setup().get().tab(1)
        me.submit(joins[0])

        waiting.row(0).findViewById<View>(R.id.btn_give_up).performClick()
        confirm("确定放弃该任务？")
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "取消成功" && waiting.row(0).text(R.id.text_status) == "已放弃" }
        assertEquals(View.GONE, waiting.row(0).findViewById<View>(R.id.btn_give_up).visibility)
        // After giving up, the server reports the newest join with joinedStatus 4.
        assertEquals(4, me.call("v1/task/joinedList", "status" to -1, "start" to 0, "size" to 5).asJsonArray[0].asJsonObject["joinedStatus"].asInt)

        waiting.row(1).findViewById<View>(R.id.btn_give_up).performClick()
        confirm("确定放弃该任务？")
        // The submitted join cannot be given up. The server refuses, and the row keeps its old
        // status.
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "当前状态不能放弃" }
        assertEquals("待提交", waiting.row(1).text(R.id.text_status))
    }

    /**
     * Opens the user tab on a new MainActivity, waits for the row to exist, clicks it and returns
     * the intent it started.
     */
    private fun fromUserTab(row: Int): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_user).performClick()
        AppHost.idleUntil { main.findViewById<View>(row) != null }
        main.findViewById<View>(row).performClick()
        return shadowOf(main).nextStartedActivity
    }

    /**
     * Finds the joiner's row in the pending tab by user id and opens the review screen from the
     * intent the click starts. A joiner who is not listed gives index −1, so the row wait times
     * out.
     */
    private fun MyTaskDetailActivity.review(joiner: Actor): TaskReviewActivity {
        val pending = tab(0)
        pending.row((pending.adapter as JoinerAdapter).data.indexOfFirst { it.joinerId == joiner.userId }).performClick()
        return Robolectric.buildActivity(TaskReviewActivity::class.java, shadowOf(this).nextStartedActivity).setup().get()
    }

    private fun TaskReviewActivity.reasonDialog(): View {
        // Opens the reject-reason dialog only when none is present, so repeated calls return the
        // same dialog.
        if (supportFragmentManager.findFragmentByTag("VerifyFailReasonDialog") == null) findViewById<View>(R.id.btn_verify_fail).performClick()
        AppHost.idleUntil { supportFragmentManager.findFragmentByTag("VerifyFailReasonDialog")?.view?.isShown == true }
        return (supportFragmentManager.findFragmentByTag("VerifyFailReasonDialog") as VerifyFailReasonDialog).requireView()
    }

    private fun confirm(question: String) {
        // The short idle lets the dialog show before its question is looked for among the
        // on-screen texts.
        AppHost.idleFor(50)
        assertTrue(AppHost.texts().any { question in it })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun FragmentActivity.tab(i: Int): RecyclerView {
        findViewById<TabLayout>(R.id.tab_layout).getTabAt(i)!!.select()
        // Pager pages are found by the tag "f" plus their index, as ViewPager2's
        // FragmentStateAdapter names its fragments by default. The wait ends once the page's first
        // load has stopped refreshing.
        val page = { supportFragmentManager.findFragmentByTag("f$i")?.view }
        AppHost.idleUntil { page()?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing == false }
        return page()!!.findViewById(R.id.recycler_view)
    }

    private fun RecyclerView.row(position: Int): View {
        // Rows are created only once laid out, so the list scrolls there and waits for the view
        // holder.
        scrollToPosition(position)
        AppHost.idleUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.pull() {
        val layout = parent as SwipeRefreshLayout
        // Setting refreshing first means that the wait for it to clear marks the end of this
        // refresh, not a refresh that had not yet begun.
        layout.isRefreshing = true
        AppHost.pullToRefresh(layout)
        AppHost.idleUntil { !layout.isRefreshing }
    }

    private fun RecyclerView.loadMore(size: Int) {
        // Scrolling to the last item makes the adapter's load-more module fetch the next page, and
        // the wait ends at the expected data size.
        scrollToPosition(adapter!!.itemCount - 1)
        AppHost.idleUntil { (adapter as BaseQuickAdapter<*, *>).data.size == size }
    }

    /**
     * The empty text sits two levels above the list, beside the refresh layout.
     */
    private fun RecyclerView.emptyShown() = (parent.parent as View).findViewById<View>(R.id.text_empty).visibility == View.VISIBLE

    /**
     * Loaded means the Glide request stored on the view under Glide's target tag has completed.
     */
    private fun ImageView.loaded() = (getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? com.bumptech.glide.request.Request)?.isComplete == true

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Publishes a task with a reward of 1 per slot and count slots, and returns the new task id.
     */
    private fun Actor.publish(title: String, count: Int) = call(
        "v1/task/publish", "assistModeId" to 302, "totalCount" to count, "reward" to 1, "validTime" to 1440,
        "taskTitle" to title, "taskStepDesc" to "复制口令", "verifyDesc" to "截图", "taskContent" to "口令"
    ).asLong

    private fun Actor.join(taskId: Long) = call("v1/task/join", "taskId" to taskId).asJsonObject["joinedId"].asLong

    /**
     * Fetches a PNG from the server's image path, uploads it through a multipart form with an
     * upload token, then submits the join with that file name. The key embeds the join id, which
     * the review test expects in the preview URL.
     */
    private fun Actor.submit(joinedId: Long) {
        val client = OkHttpClient()
        val base = AppHost.server.baseUrl()
        val key = "proof-$joinedId.png"
        val png = client.newCall(Request.Builder().url("$base/img/$key").build()).execute().use { it.body!!.bytes() }
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("token", call("v1/task/fetchUploadToken", "userId" to userId).asString)
            .addFormDataPart("key", key).addFormDataPart("file", key, png.toRequestBody()).build()
        client.newCall(Request.Builder().url("$base/").post(form).build()).execute().use { check(it.isSuccessful) }
        call("v1/task/submit", "joinedId" to joinedId, "verifyImageFileName" to key)
    }

    /**
     * The fixed reason is sent with every verdict. The tests read only the status change, not this
     * text.
     */
    private fun Actor.audit(joinedId: Long, verdict: String) =
        call("v1/task/audit", "joinedId" to joinedId, "auditStatus" to verdict, "rejectReason" to "不符合要求")

    private fun Actor.balance() = call("v1/asset/fetchBalance").asJsonObject["balance"].asInt

    private fun Actor.rejectReason(joinedId: Long) =
        call("v1/task/fetchTaskInfo", "joinedId" to joinedId).asJsonObject["submitInfo"].asJsonObject["rejectReason"].asString
}
