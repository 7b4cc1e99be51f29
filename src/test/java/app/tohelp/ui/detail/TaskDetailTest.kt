/*
 * Robolectric tests of TaskDetailActivity against the server that AppHost reaches: a separate
 * publisher actor publishes tasks and audits proofs, while the logged-in phone user joins, submits
 * a proof image, resubmits or appeals. Every test needs start() to have run first, because it
 * starts the app, waits for the categories and logs in before any screen opens. Each screen is
 * opened through open(), which waits for loaded content, and the results are checked both on
 * screen and by asking the server as the publisher. The unique title ties list rows and server
 * lookups to this test's own task.
 */
package app.tohelp.ui.detail

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.menu.db.AppPrefs
import app.request.builder.Logger
import app.tohelp.AppHost
import app.tohelp.R
import app.tohelp.ui.ImagePreviewActivity
import app.tohelp.ui.MainActivity
import app.tohelp.ui.MyOrdersActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TaskDetailTest {

    private lateinit var app: Application
    /**
     * JUnit builds a new instance for each test, so every test logs in as a new user with no
     * earlier participations.
     */
    private val phone = AppHost.newPhone()
    /**
     * Built on first use, which in every test comes after start() has started the app.
     */
    private val publisher by lazy { AppHost.Actor() }
    /**
     * nanoTime keeps the title unique, so clickRow and the lookups by title match only the task
     * this test published.
     */
    private val title = "任务${System.nanoTime()}"

    @Before
    fun start() {
        app = AppHost.start()
        // Version 1 is reached once the categories are stored, and the detail screen reads them.
        AppHost.idleUntil { AppPrefs.categoryVersion == 1 }
        AppHost.login(phone)
    }

    /**
     * With the defaults the task has 2 slots and a reward of 3, which is why the detail is
     * expected to show "+3". The call returns the new task id read from the server's reply.
     */
    private fun publish(mode: Int = 302, content: String = "口令$title") = publisher.call("v1/task/publish",
        "assistModeId" to mode, "totalCount" to 2, "reward" to 3, "validTime" to "10080", "taskTitle" to title,
        "taskStepDesc" to "复制口令后截图", "verifyDesc" to "截图需显示已完成", "taskContent" to content).asLong

    /**
     * Waits until the activity either finished, as it does when loading fails, or its fragment in
     * fragment_container has a view, so later assertions see loaded content and not an empty
     * screen.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(TaskDetailActivity::class.java, intent).setup().get().also { a ->
        AppHost.idleUntil { a.isFinishing || a.supportFragmentManager.findFragmentById(R.id.fragment_container)?.view != null }
    }

    /**
     * A join id of 0 opens the task as seen by a user who has not joined.
     */
    private fun open(taskId: Long, joinId: Long = 0) =
        open(Intent(app, TaskDetailActivity::class.java).putExtra("task_id", taskId).putExtra("join_id", joinId))

    private fun Activity.view(id: Int): View = findViewById(id)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Taps the list row showing the text and returns the intent the tap starts. */
    private fun clickRow(a: Activity, text: String): Intent {
        // Depth-first search for a shown TextView whose text is exactly the given text, taking the
        // first match in child order.
        fun row(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { row(g.getChildAt(it)) } }
        var found: View? = null
        // Polled because the list rows appear only after an asynchronous load.
        AppHost.idleUntil { found = row(a.window.decorView); found != null }
        // Climbs to the direct child of the RecyclerView, the item view whose click starts the
        // detail. It throws if the text is not inside a RecyclerView.
        while (found!!.parent !is RecyclerView) found = found!!.parent as View
        // Drains activities started earlier, so the intent returned below is the one from this
        // tap.
        while (shadowOf(a).nextStartedActivity != null) continue
        found!!.performClick()
        // peek leaves the intent in place, so the nextStartedActivity below still returns it.
        AppHost.idleUntil { shadowOf(a).peekNextStartedActivity() != null }
        return shadowOf(a).nextStartedActivity
    }

    /**
     * Runs the participant flow: "参加任务" (join) turns the button into "提交" (submit), submitting
     * without an image only toasts, and after an image is picked the submit leads to "审核中" (under
     * review). The file is returned so tests can compare the uploaded bytes.
     */
    private fun joinAndSubmit(taskId: Long): Pair<TaskDetailActivity, File> {
        val a = open(taskId)
        assertEquals("参加任务", a.text(R.id.btn))
        assertFalse(a.view(R.id.submit_area).isShown)
        a.view(R.id.btn).performClick()
        AppHost.idleUntil { a.text(R.id.btn) == "提交" }
        a.view(R.id.btn).performClick()
        assertEquals("请添加验证图片", toast())
        val file = AppHost.pickImage(a) { a.view(R.id.layout_pick).performClick() }
        a.view(R.id.btn).performClick()
        AppHost.idleUntil { a.text(R.id.btn) == "审核中" }
        return a to file
    }

    /**
     * single() throws unless exactly one joiner has the status, which holds because each task here
     * has one participant. Status 2 is queried after a submission and status 3 after a rejection.
     */
    private fun joiner(taskId: Long, status: Int) = publisher.call("v1/task/joinerList",
        "taskId" to taskId, "status" to status, "start" to 0, "size" to 15).asJsonArray.single().asJsonObject

    /** (task id, joined id, image URL) of a proof submitted here and rejected by the publisher. */
    private fun rejected(): Triple<Long, Long, String> {
        val taskId = publish()
        joinAndSubmit(taskId)
        val joinedId = joiner(taskId, 2)["joinedId"].asLong
        // "N" rejects the proof, and the reason given here is the text the rejected detail is
        // expected to show.
        publisher.call("v1/task/audit", "joinedId" to joinedId, "auditStatus" to "N", "rejectReason" to "截图不清楚")
        return Triple(taskId, joinedId, joiner(taskId, 3)["verifyImage"].asString)
    }

    @Test
    fun listTapOpensTheDetailWithTheTaskAndItsJoinedId() {
        val taskId = publish()
        // Joins through the API as the logged-in user, so the main list shows the task as joined.
        val joinedId = AppHost.Actor(phone).call("v1/task/join", "taskId" to taskId).asJsonObject["joinedId"].asLong
        val intent = clickRow(Robolectric.buildActivity(MainActivity::class.java).setup().get(), title)
        // The tap must carry both the task id and the participation id, and 0 means missing.
        assertEquals(listOf(taskId, joinedId), listOf(intent.getLongExtra("task_id", 0), intent.getLongExtra("join_id", 0)))
        val detail = open(intent)
        assertTrue(AppHost.texts().containsAll(listOf(title, "+3", "口令$title", "复制口令后截图", "截图需显示已完成", "提交")))
        // A joined task shows the submit area at once.
        assertTrue(detail.view(R.id.submit_area).isShown)
    }

    @Test
    fun loadFailureToastsAndCloses() {
        // No test publishes an id this large, so loading it fails and the screen must close with
        // "任务不存在" (task does not exist).
        assertTrue(open(9_999_999).isFinishing)
        assertEquals("任务不存在", toast())
    }

    @Test
    fun joinAndSubmittedProofIsUploadedAndShownUnderReview() {
        val taskId = publish()
        val (detail, file) = joinAndSubmit(taskId)
        assertEquals("提交成功", toast())
        // After a submit the button is disabled and the submit area is hidden.
        assertFalse(detail.view(R.id.btn).isEnabled || detail.view(R.id.submit_area).isShown)
        val joiner = joiner(taskId, 2)
        // The server must serve back exactly the bytes of the picked file.
        assertArrayEquals(file.readBytes(), AppHost.served(joiner["verifyImage"].asString))
        // Opening the task again with the joined id shows the same under-review state.
        assertEquals("审核中", open(taskId, joiner["joinedId"].asLong).text(R.id.btn))
    }

    @Test
    fun refusedSubmitShowsTheServerMessageAndDeletesTheUploadedImage() {
        // Debug level makes the upload success line, which carries the file key, reach ShadowLog.
        Logger.setLogLevel(Log.DEBUG)
        val taskId = publish()
        val a = open(taskId)
        a.view(R.id.btn).performClick()
        AppHost.idleUntil { a.text(R.id.btn) == "提交" }
        AppHost.pickImage(a) { a.view(R.id.layout_pick).performClick() }
        // Closing the task after the image is picked makes the server refuse the submit with
        // "当前状态不能提交" (cannot submit in the current state).
        publisher.call("v1/task/close", "taskId" to taskId)
        // Cleared so only this submit's log lines are searched for the key.
        ShadowLog.clear()
        a.view(R.id.btn).performClick()
        AppHost.idleUntil { toast() == "当前状态不能提交" }
        // firstNotNullOf throws if no upload was logged, so the test also proves the image was
        // uploaded before the refusal.
        val key = ShadowLog.getLogsForTag("zdd").firstNotNullOf { Regex("upload success, key=(\\S+)").find(it.msg) }.groupValues[1]
        // Passes only once the server no longer serves the file, that is, once the app has deleted
        // the image the refused submit had uploaded.
        AppHost.idleUntil { AppHost.served("${AppHost.server.baseUrl()}/files/$key") == null }
    }

    @Test
    fun contentFormatsOpenTheLinkOrTargetAppCopyShareOrSaveTheQrImage() {
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        val url = "https://survey.example.com/$title"
        // The test expects mode 401 content to open as a link, with both an open button and a copy
        // button.
        val link = open(publish(401, url))
        assertEquals("打开链接", link.text(R.id.btn_open))
        link.view(R.id.btn_open).performClick()
        assertEquals(Uri.parse(url), shadowOf(link).nextStartedActivity.data)
        link.view(R.id.btn_copy).performClick()
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text)

        // The package manager knows this package only after a launcher activity is registered for
        // it here.
        val taobao = ComponentName("com.taobao.taobao", "com.taobao.Launcher")
        shadowOf(app.packageManager).addActivityIfNotPresent(taobao)
        shadowOf(app.packageManager).addIntentFilterForActivity(taobao, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val code = open(publish(301, "￥$title￥"))
        // This format has no copy button, and opening the target app is expected to copy the
        // content itself.
        assertFalse(code.view(R.id.btn_copy).isShown)
        assertEquals("打开淘宝", code.text(R.id.btn_open))
        code.view(R.id.btn_open).performClick()
        assertEquals(taobao, shadowOf(code).nextStartedActivity.component)
        assertEquals("￥$title￥", clipboard.primaryClip!!.getItemAt(0).text)

        val share = open(publish(102, "https://mp.example.com/$title"))
        // No WeChat package is registered in the shadow package manager, so sharing only toasts
        // "微信未安装" (WeChat not installed).
        assertEquals("分享到微信", share.text(R.id.btn_open))
        share.view(R.id.btn_open).performClick()
        assertEquals("微信未安装", toast())

        // This task is not published by the test. first() throws unless the server's list for menu
        // 3 holds a task with this exact title.
        val qr = open(publisher.call("v1/task/list", "menuId" to 3, "clientTimeStamp" to 0, "start" to 0, "size" to 50).asJsonArray
            .map { it.asJsonObject }.first { it["taskTitle"].asString == "扫码注册领红包" }["taskId"].asLong)
        // The QR format hides the text and link layout.
        assertFalse(qr.view(R.id.layout_text_link).isShown)
        qr.view(R.id.btn_save_image).performClick()
        AppHost.idleUntil { toast().startsWith("图片已保存到") }
        // The toast text after its prefix is taken as the folder path, and at least one file there
        // must be non-empty.
        assertTrue(File(toast().removePrefix("图片已保存到")).listFiles()!!.any { it.length() > 0 })
    }

    @Test
    fun rejectedProofFromMyOrdersShowsReasonAndPreviewAndIsResubmittedForItsParticipation() {
        val (taskId, joinedId, image) = rejected()
        // The My Orders row must also carry the task id and the participation id.
        val intent = clickRow(Robolectric.buildActivity(MyOrdersActivity::class.java).setup().get(), title)
        assertEquals(listOf(taskId, joinedId), listOf(intent.getLongExtra("task_id", 0), intent.getLongExtra("join_id", 0)))
        val detail = open(intent)
        // The rejected proof shows the reason and "更换验证图" (change the verification image).
        assertTrue(AppHost.texts().containsAll(listOf("截图不清楚", "更换验证图")))

        detail.view(R.id.image_verify).performClick()
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // The preview receives the proof URL the server stores.
        assertEquals(image, preview.intent.getStringExtra("image_url"))
        val photo = preview.findViewById<ImageView>(R.id.photo_view)
        AppHost.idleUntil { photo.drawable != null }
        // Tapping the loaded photo closes the preview.
        photo.performClick()
        AppHost.idleUntil { preview.isFinishing }

        // On a rejected proof the main button opens the image picker, and after a pick it reads
        // "重新提交" (resubmit).
        val file = AppHost.pickImage(detail) { detail.view(R.id.btn).performClick() }
        assertEquals("重新提交", detail.text(R.id.btn))
        detail.view(R.id.btn).performClick()
        AppHost.idleUntil { detail.isFinishing }
        assertEquals("提交成功", toast())
        val again = joiner(taskId, 2)
        // The resubmission reuses the same joined id instead of creating a new participation.
        assertEquals(joinedId, again["joinedId"].asLong)
        assertArrayEquals(file.readBytes(), AppHost.served(again["verifyImage"].asString))
    }

    @Test
    fun appealWarnsFirstThenShowsAppealingWithoutTheMenuUntilThePlatformDecides() {
        val (taskId, joinedId) = rejected()
        val detail = open(taskId, joinedId)
        // The appeal item is in the menu only while the proof is rejected.
        assertNotNull(shadowOf(detail).optionsMenu.findItem(R.id.action_appeal))
        shadowOf(detail).clickMenuItem(R.id.action_appeal)
        val warning = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("警告", shadowOf(warning).title)
        // The appeal is sent only after the "警告" (warning) dialog is confirmed.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { detail.text(R.id.btn) == "申诉中" }
        assertEquals("申诉成功，平台将尽快为您审核", toast())
        assertFalse(detail.view(R.id.btn).isEnabled)
        // The menu loses the appeal item as soon as the appeal is made.
        assertNull(shadowOf(detail).optionsMenu.findItem(R.id.action_appeal))

        // The server records the appeal as failed, and a newly opened screen must show "申诉失败"
        // (appeal failed).
        AppHost.server.decideAppeal(joinedId, false)
        val after = open(taskId, joinedId)
        assertEquals("申诉失败", after.text(R.id.btn))
        assertFalse(after.view(R.id.btn).isEnabled)
        // A safe call because a screen that creates no menu has a null options menu.
        assertNull(shadowOf(after).optionsMenu?.findItem(R.id.action_appeal))
    }
}
