/*
 * Robolectric tests of TaskPublishActivity, whose navigation graph runs step one (mode chip, name,
 * count, reward and valid time, set through dialogs) and then step two (content, descriptions,
 * images) before publishing. Each tap or dialog entry is followed by a short idle, and its
 * validation toast is read back, so the tests can check the order of the checks. The outcome is
 * checked on the server through the user's latest published task and balance. The controller is
 * kept in a field so a test can recreate the activity, and start() must run before any open.
 */
package app.tohelp.ui.publish

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.menu.db.AppPrefs
import app.request.builder.Logger
import app.tohelp.AppHost
import app.tohelp.R
import app.tohelp.data.database.AppDatabase
import app.tohelp.ui.ImagePreviewActivity
import app.wechat.bus.EventBus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TaskPublishTest {

    private lateinit var app: Application
    private val phone = AppHost.newPhone()
    private val title = "任务${System.nanoTime()}"

    @Before
    fun start() {
        app = AppHost.start()
        AppHost.idleUntil { AppPrefs.categoryVersion == 1 }
        AppHost.login(phone)
    }

    /**
     * Set by open() and used by the recreation test to rebuild the same activity.
     */
    private lateinit var screen: ActivityController<TaskPublishActivity>

    private fun open(categoryId: Long): TaskPublishActivity {
        // runBlocking because the DAO call suspends. The category is passed as a Parcelable extra,
        // and the cast throws if the entity is not Parcelable.
        val category = runBlocking { AppDatabase.database.categoryDao().getCategory(categoryId) } as Parcelable
        val intent = Intent(app, TaskPublishActivity::class.java).putExtra("category_entity", category)
        screen = Robolectric.buildActivity(TaskPublishActivity::class.java, intent).setup()
        return screen.get().also { a ->
            AppHost.idleUntil { a.findViewById<ViewGroup>(R.id.chip_group).childCount > 0 }
        }
    }

    private fun Activity.view(id: Int): View = findViewById(id)
    /**
     * Each picker row such as pv_count shows its chosen value in a child TextView with the id
     * detail.
     */
    private fun Activity.detail(id: Int) = view(id).findViewById<TextView>(R.id.detail).text.toString()
    private fun TaskPublishActivity.step() =
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController.currentDestination!!.id
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * ShadowToast keeps the latest toast ever shown, so a tap that shows no toast returns the
     * previous text again.
     */
    private fun tap(a: Activity, id: Int): String? {
        a.view(id).performClick()
        AppHost.idleFor(100)
        return toast()
    }

    /**
     * Opens the row's input dialog, types the value and confirms, then returns the toast, which
     * holds any validation message.
     */
    private fun input(a: Activity, id: Int, value: String): String? {
        tap(a, id)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edit).setText(value)
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        AppHost.idleFor(100)
        return toast()
    }

    /**
     * Confirms the valid-time dialog without tapping any of its rows, then goes to step two.
     */
    private fun stepOne(a: Activity, count: Int, reward: Int) {
        a.findViewById<EditText>(R.id.edit_task_name).setText(title)
        input(a, R.id.pv_count, "$count")
        input(a, R.id.pv_reward, "$reward")
        tap(a, R.id.pv_valid_time)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        tap(a, R.id.btn_next)
    }

    private fun pickImage(a: Activity, picker: Int) = AppHost.pickImage(a) { a.view(picker).findViewById<View>(R.id.layout_pick).performClick() }

    /**
     * Balance of the logged-in user. The tests expect 100 before any publish.
     */
    private fun balance() = AppHost.Actor(phone).call("v1/asset/fetchBalance").asJsonObject["balance"].asInt

    private fun lastPublished() = AppHost.Actor(phone).let { user ->
        val taskId = user.call("v1/task/publishedList", "start" to 0, "size" to 1).asJsonArray[0].asJsonObject["taskId"]
        user.call("v1/task/fetchTaskInfo", "taskId" to taskId).asJsonObject["publishInfo"].asJsonObject
    }

    @Test
    fun publishScreenIsTitledByItsCategoryHostsStepOneAndUpCloses() {
        val a = open(2)
        // The title comes from the category passed in the intent.
        assertEquals("发布（下载注册）任务", a.title)
        assertEquals(R.id.fragment_publish_step_1, a.step())
        // Category 2 is expected to offer these two modes as chips.
        assertTrue(AppHost.texts().containsAll(listOf("扫码注册", "APP下载体验")))
        shadowOf(a).clickMenuItem(android.R.id.home)
        assertTrue(a.isFinishing)
    }

    @Test
    fun aSheetShowingWhenTheScreenIsRecreatedClosesAndTheNewStepOneOpensItAgain() {
        var a = open(2)
        // For each row, the sheet is opened and the activity is then recreated. The old sheet must
        // close instead of staying open on the new activity.
        listOf(R.id.pv_count, R.id.pv_valid_time).forEach { row ->
            tap(a, row)
            a = screen.recreate().get()
            AppHost.idleFor(100)
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
        // The rebuilt step one still opens and applies the input dialog.
        input(a, R.id.pv_count, "3")
        assertEquals("3", a.detail(R.id.pv_count))
    }

    @Test
    fun stepOneChecksEachValueWithItsToastAndKeepsThemWhenComingBackFromStepTwo() {
        val a = open(3)
        // The first mode of category 3 shows a fixed name instead of an editable one.
        assertEquals("淘宝助力", a.findViewById<TextView>(R.id.text_task_name).text)
        assertFalse(a.view(R.id.edit_task_name).isShown)
        // Next with nothing filled gives "请输入任务单数" (enter the count), the first entry in the
        // expected list.
        val toasts = mutableListOf(tap(a, R.id.btn_next))
        // Chip 1 is a mode with an editable task name.
        a.findViewById<ViewGroup>(R.id.chip_group).getChildAt(1).performClick()
        assertTrue(a.view(R.id.edit_task_name).isShown && !a.view(R.id.text_task_name).isShown)

        toasts += tap(a, R.id.btn_next)
        a.findViewById<EditText>(R.id.edit_task_name).setText(title)
        // A count of 0 is refused with "输入有误" (input error).
        toasts += listOf(tap(a, R.id.btn_next), input(a, R.id.pv_count, "0"))
        input(a, R.id.pv_count, "3")
        // A reward of 0 is refused with "最低1金币" (minimum 1 coin).
        toasts += listOf(tap(a, R.id.btn_next), input(a, R.id.pv_reward, "0"))
        input(a, R.id.pv_reward, "2")
        toasts += tap(a, R.id.btn_next)
        assertEquals(listOf("请输入任务单数", "请输入任务名称", "请输入任务单数", "输入有误", "请输入任务价格", "最低1金币", "请选择有效时间"), toasts)

        tap(a, R.id.pv_valid_time)
        val choice = ShadowDialog.getLatestDialog()
        assertTrue(AppHost.texts().containsAll(listOf("30分钟", "2小时", "1天", "7天")))
        // Row 1 is "2小时" (2 hours), as the values read back after going back confirm.
        choice.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(1).performClick()
        choice.findViewById<View>(R.id.btn_ok).performClick()
        tap(a, R.id.btn_next)
        assertEquals(R.id.fragment_publish_step_2, a.step())
        assertEquals("添加任务口令", a.findViewById<EditText>(R.id.edit_code_link).hint)
        assertFalse(a.view(R.id.card_pick_image_qr).isShown)

        // Going back to step one keeps every entered value, and the reward shows as "2金币/单" (2
        // coins per order).
        a.onBackPressed()
        AppHost.idleFor(100)
        assertEquals(listOf("3", "2金币/单", "2小时"), listOf(a.detail(R.id.pv_count), a.detail(R.id.pv_reward), a.detail(R.id.pv_valid_time)))
        assertEquals(title, a.findViewById<EditText>(R.id.edit_task_name).text.toString())

        tap(a, R.id.btn_next)
        listOf(R.id.edit_code_link, R.id.edit_depiction, R.id.edit_verify_image_depiction).forEach { a.findViewById<EditText>(it).setText(title) }
        // Filling the three text fields is enough for this mode to publish.
        tap(a, R.id.btn_publish)
        AppHost.idleUntil { a.isFinishing }
        assertEquals(title, lastPublished()["taskTitle"].asString)
    }

    @Test
    fun publishUploadsTheQrImagePostsTheTaskTakesTheCoinsAndCloses() {
        val a = open(2)
        // 2 orders at 3 coins cost 6 coins, so the balance must drop from 100 to 94.
        stepOne(a, 2, 3)
        // This mode hides the code and link card and asks for a QR image instead.
        assertFalse(a.view(R.id.card_code_link).isShown)
        val toasts = mutableListOf(tap(a, R.id.btn_publish))
        a.findViewById<EditText>(R.id.edit_depiction).setText("扫码注册后截图")
        toasts += tap(a, R.id.btn_publish)
        pickImage(a, R.id.view_pick_image_qr)
        // Removing the picked image clears it, so the next publish again asks for the QR image.
        a.view(R.id.view_pick_image_qr).findViewById<View>(R.id.img_close).performClick()
        toasts += tap(a, R.id.btn_publish)
        val qr = pickImage(a, R.id.view_pick_image_qr)
        toasts += tap(a, R.id.btn_publish)
        // Each message is expected only after the previous gap is filled, in this order.
        assertEquals(listOf("请输入任务描述", "请添加二维码图片", "请添加二维码图片", "请添加任验证示例图描述"), toasts)

        a.view(R.id.view_pick_image_qr).findViewById<View>(R.id.img).performClick()
        // Tapping the picked image opens the preview with the local file URI as image_url.
        val preview = shadowOf(a).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(Uri.fromFile(qr).toString(), preview.getStringExtra("image_url"))

        a.findViewById<EditText>(R.id.edit_verify_image_depiction).setText("截图需显示注册成功")
        // The channel is set to false first, so the wait below proves that the publish posted
        // true.
        val event = EventBus.getInstance().getChannel<Boolean>("app.tohelp.event.publish_task").apply { value = false }
        tap(a, R.id.btn_publish)
        AppHost.idleUntil { a.isFinishing && event.value == true }
        assertEquals("发布成功", toast())
        // 100 - 2 × 3 = 94 coins.
        assertEquals(100 - 2 * 3, balance())
        val task = lastPublished()
        assertEquals(title, task["taskTitle"].asString)
        // The QR image is uploaded, and the task's image URL must serve its exact bytes.
        assertArrayEquals(qr.readBytes(), AppHost.served(task["taskImageUrl"].asString))
    }

    @Test
    fun nonCustomModePublishesItsOwnTitleAndDefaultVerifyImageWithoutUploads() {
        // The mode category 1 starts with keeps its own title and takes no uploads.
        val a = open(1)
        stepOne(a, 1, 1)
        assertEquals("添加任务链接", a.findViewById<EditText>(R.id.edit_code_link).hint)
        assertFalse(a.view(R.id.card_pick_image_qr).isShown || a.view(R.id.card_depiction).isShown)
        assertTrue(a.view(R.id.text_verify_image_tip).isShown)
        // Publishing with empty content is refused with this toast.
        assertEquals("请添加任务口令", tap(a, R.id.btn_publish))
        a.findViewById<EditText>(R.id.edit_code_link).setText("https://v.example.com/$title")
        tap(a, R.id.btn_publish)
        AppHost.idleUntil { a.isFinishing }
        val task = lastPublished()
        assertEquals(listOf("抖音关注", "https://v.example.com/$title"), listOf(task["taskTitle"].asString, task["taskContent"].asString))
        // The verify image must be the default stored in Room for mode 101, the mode this test
        // expects category 1 to publish with.
        assertEquals(runBlocking { AppDatabase.database.categoryDao().getTaskMode(101) }!!.defaultVerifyImage, task["verifyImageUrl"].asString)
    }

    @Test
    fun serverRefusalShowsItsMessageAndDeletesTheUploadedImages() {
        // Debug level makes the upload success lines, which carry the keys, reach ShadowLog.
        Logger.setLogLevel(Log.DEBUG)
        val a = open(2)
        // 60 orders at 2 coins cost 120 coins, more than the 100 the user holds, so the server
        // refuses with "余额不足，请先充值" (insufficient balance, top up first).
        stepOne(a, 60, 2)
        a.findViewById<EditText>(R.id.edit_depiction).setText("扫码注册后截图")
        a.findViewById<EditText>(R.id.edit_verify_image_depiction).setText("截图需显示注册成功")
        pickImage(a, R.id.view_pick_image_qr)
        pickImage(a, R.id.view_pick_image_verify)
        ShadowLog.clear()
        tap(a, R.id.btn_publish)
        AppHost.idleUntil { toast() == "余额不足，请先充值" }
        // Both images, the QR and the verify example, are uploaded before the refusal.
        val keys = ShadowLog.getLogsForTag("zdd").mapNotNull { Regex("upload success, key=(\\S+)").find(it.msg)?.groupValues?.get(1) }
        assertEquals(2, keys.size)
        // Passes only once the app has deleted both uploaded files after the refusal.
        AppHost.idleUntil { keys.all { AppHost.served("${AppHost.server.baseUrl()}/files/$it") == null } }
        assertFalse(a.isFinishing)
        // The refused publish must leave the balance unchanged at 100.
        assertEquals(100, balance())
    }
}
