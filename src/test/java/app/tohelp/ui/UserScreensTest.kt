/*
 * Drives the user-facing screens end to end under Robolectric, against the test server that
 * AppHost starts. The screens covered are phone and WeChat login, the user tab, settings, profile,
 * about, the test screen and the web page. Each test launches real activities with start, clicks
 * views by id and waits with AppHost.idleUntil for async results such as toasts, finishing screens
 * or started intents. Login state is shared through UserPrefs and the login event channel, so
 * tests that need a logged-out user clear UserPrefs and reset the channel first. The opens helper
 * clears earlier recorded starts before running its action, so it returns only the intent that
 * action caused.
 */
package app.tohelp.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import app.menu.db.AppPrefs
import app.menu.db.UserPrefs
import app.menu.db.dao.MsgEntity
import app.message.ui.UserFragment
import app.request.builder.Logger
import app.tohelp.AppHost
import app.tohelp.R
import app.tohelp.data.database.AppDatabase
import app.tohelp.data.network.ApiServiceHolder
import app.tohelp.widget.ProfileView
import app.tohelp.wxapi.WXEntryActivity
import app.wechat.bus.EventBus
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.bumptech.glide.Glide
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import kotlin.reflect.KClass
import com.tencent.mm.opensdk.channel.a.a as MMessageChecksum

@RunWith(RobolectricTestRunner::class)
class UserScreensTest {

    /**
     * Starting the host as the test object is built gives every test a running app and server
     * before any activity exists; base is the server root that the expected page and download URLs
     * are built on.
     */
    private val app = AppHost.start()
    private val base = AppHost.server.baseUrl()
    /**
     * This channel is watched by the screens for login changes; tests read it to see logins and
     * logouts posted, and write it to drive the user tab.
     */
    private val loginEvent = EventBus.getInstance().getChannel<Boolean>("app.tohelp.event.login_tate")

    @Test
    fun agreeEnablesTheLoginButtonsAndPhoneLoginStoresTheUserPostsTheEventAndCloses() {
        val login = loggedOutLogin()
        val buttons = listOf(R.id.btn_login_wechat, R.id.btn_login_mobile).map { login.findViewById<View>(it) }
        // Both login buttons start disabled, and ticking the agreement checkbox is what enables
        // them.
        assertFalse(buttons.any { it.isEnabled })
        login.screen.click(R.id.check_agree)
        assertTrue(buttons.all { it.isEnabled })

        // A blank number is rejected with a toast at once, without any waiting.
        enterPhone(login, " ")
        assertEquals("请输入手机号码", toast())
        enterPhone(login, "12345")
        // A short number is rejected only after idling, and it must neither log the user in nor
        // close the screen.
        AppHost.idleUntil { toast() == "请输入正确的手机号" }
        assertFalse(login.isFinishing || UserPrefs.isLoggedIn)
        val phone = AppHost.newPhone()
        enterPhone(login, phone)
        AppHost.idleUntil { login.isFinishing }
        // Success finishes the screen, marks the user logged in and posts true on the channel. The
        // nickname is the fixed prefix plus the last four digits, so a phone ending 4321 yields
        // that prefix followed by 4321.
        assertEquals(listOf(true, "用户" + phone.takeLast(4), true), listOf(UserPrefs.isLoggedIn, UserPrefs.nickName, loginEvent.value))
    }

    @Test
    fun weChatLoginToastsWithoutWeChatAndWithItsAuthAnswerLogsIn() {
        val packages = shadowOf(app.packageManager)
        // With no WeChat package installed, tapping the WeChat button only shows a toast.
        packages.removePackage("com.tencent.mm")
        val login = loggedOutLogin()
        login.screen.click(R.id.check_agree)
        login.screen.click(R.id.btn_login_wechat)
        assertEquals("微信未安装", toast())

        // Installs a package record with the WeChat package name, application info and one
        // signature, so the second tap takes the installed path.
        packages.installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().also { it.packageName = packageName }
            signatures = arrayOf(Signature("00"))
        })
        login.screen.click(R.id.btn_login_wechat)
        // A cancelled answer closes the entry activity and leaves the user logged out; the fixed
        // idle gives a late login the chance to show before the check.
        val cancelled = weChatAnswers(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        AppHost.idleFor(300)
        assertTrue(cancelled.isFinishing && !UserPrefs.isLoggedIn)
        // An answer carrying a code and the app's state logs in; the code embeds a fresh number
        // from newPhone, so every run sends a different code.
        val answered = weChatAnswers(SendAuth.Resp().apply { code = "wx-" + AppHost.newPhone(); state = "app_wx_login" })
        AppHost.idleUntil { UserPrefs.isLoggedIn }
        assertTrue(answered.isFinishing && UserPrefs.nickName!!.startsWith("微信用户"))
        // The login screen stays open behind the entry activity and closes only once the login
        // event has posted true.
        AppHost.idleUntil { login.isFinishing && loginEvent.value == true }
    }

    @Test
    fun userTabRefusesRowsWhenLoggedOutAndShowsTheUserAfterTheLoginEvent() {
        UserPrefs.clear()
        val tab = openUserTab()
        // When logged out, the login prompt is visible while the nickname and id are hidden.
        assertEquals(listOf(true, false, false), listOf(R.id.text_login, R.id.text_nickname, R.id.text_user_id).map { tab.findViewById<View>(it).isShown })
        for (row in listOf(R.id.pv_my_order, R.id.pv_my_task, R.id.pv_wallet)) {
            // The toast is reset for each row so that a toast left by the previous row cannot
            // satisfy the check.
            ShadowToast.reset()
            tab.findViewById<View>(row).performClick()
            assertEquals("未登录", toast())
            // Rows that need a user start no activity while logged out.
            assertNull(shadowOf(app).nextStartedActivity)
        }
        // The header and settings open screens even when logged out, and the header leads to
        // login.
        assertOpens(LoginActivity::class, tab, R.id.layout_user)
        assertOpens(SettingsActivity::class, tab, R.id.pv_settings)

        val avatar = tab.findViewById<ImageView>(R.id.img_avatar)
        // The logged-out drawable is kept so the wait below can tell, by identity, when the user's
        // avatar has replaced it.
        val loggedOutAvatar = avatar.drawable
        val user = AppHost.login()
        // The tab reacts to the channel, so after logging in through AppHost the test posts true
        // itself; the id label is the fixed prefix followed by the userId.
        loginEvent.value = true
        assertEquals(listOf(user.nickName, "用户ID：${user.userId}"), listOf(R.id.text_nickname, R.id.text_user_id).map { tab.text(it) })
        assertFalse(tab.findViewById<View>(R.id.text_login).isShown)
        AppHost.idleUntil { avatar.drawable != null && avatar.drawable !== loggedOutAvatar }
        // Once logged in, the same rows open their screens, and the header opens the profile
        // instead of login.
        assertOpens(MyOrdersActivity::class, tab, R.id.pv_my_order)
        assertOpens(MyTaskActivity::class, tab, R.id.pv_my_task)
        assertOpens(WalletActivity::class, tab, R.id.pv_wallet)
        assertOpens(UserProfileActivity::class, tab, R.id.layout_user)
    }

    @Test
    fun logoutFromSettingsClearsTheUserAndMessagesAndTheTabShowsLoggedOut() {
        AppHost.login()
        val messages = AppDatabase.database.msgDao()
        // Seeds one message so that logout's clearing of the message table can be observed.
        runBlocking { messages.insertMsgs(listOf(MsgEntity("logout-1", "hello", "1", 0, System.currentTimeMillis()))) }
        val tab = openUserTab()
        // Settings is opened from the tab so the tab stays alive and can show the logged-out state
        // at the end.
        val settings = start<SettingsActivity>(opens { tab.click(R.id.pv_settings) })
        settings.screen.click(R.id.btn_logout)
        // Logout asks for confirmation first, and the dialog's positive button confirms it.
        assertTrue("确定退出登录？" in AppHost.texts())
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { settings.isFinishing }
        assertEquals("已退出登录", toast())
        assertFalse(UserPrefs.isLoggedIn || UserPrefs.token != null)
        // The table is read on the IO dispatcher after settings has closed, and it must be empty.
        assertTrue(runBlocking(Dispatchers.IO) { messages.getAllMsgs() }.isEmpty())
        // The false posted on the channel is what switches the tab back to the login prompt.
        AppHost.idleUntil { loginEvent.value == false }
        assertTrue(tab.findViewById<View>(R.id.text_login).isShown)
        assertFalse(tab.findViewById<View>(R.id.text_nickname).isShown)
    }

    @Test
    fun settingsCleansTheCacheAndOpensFeedbackContactAndAbout() {
        Glide.tearDown() // Glide outlives the test's app, whose cache dir is new
        val user = AppHost.login()
        // Waits until no work is enqueued, running or blocked, so no scheduled work is still
        // pending while the cache is measured and cleaned.
        val pending = WorkQuery.Builder.fromStates(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)).build()
        AppHost.idleUntil { WorkManager.getInstance(app).getWorkInfos(pending).get().isEmpty() }
        // Writes 2048 bytes into the image disk cache folder; 2048 / 1024 gives the 2.0KB the size
        // row must show.
        val cached = File(app.cacheDir, "image_disk_cache/cached.0").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        val settings = start<SettingsActivity>().screen
        val size = settings.findViewById<ProfileView>(R.id.pv_clean_cache).detailView
        AppHost.idleUntil { size.text == "2.0KB" }
        settings.click(R.id.pv_clean_cache)
        AppHost.idleUntil { toast() == "清理成功" }
        // Cleaning also resets the menu and category versions to -1, shows 0B and deletes the
        // written file.
        assertEquals(listOf(-1, -1, "0B", false), listOf(AppPrefs.menuVersion, AppPrefs.categoryVersion, size.text, cached.exists()))

        // Reading the feedback API's open count first lets the check see exactly one more open,
        // with the nickname set to the userId.
        val opened = FeedbackAPI.openFeedbackActivityCount
        settings.click(R.id.pv_feedback)
        assertEquals(opened + 1 to user.userId, FeedbackAPI.openFeedbackActivityCount to FeedbackAPI.userNick)
        // Contact opens a screen that receives the server's contact page in the url extra.
        assertEquals("$base/m/contact", opens { settings.click(R.id.pv_contact_us) }.getStringExtra("url"))
        assertOpens(AboutUsActivity::class, settings, R.id.pv_about_us)
    }

    @Test
    fun profileShowsTheUserAndTappingTheIdCopiesIt() {
        val user = AppHost.login()
        val profile = start<UserProfileActivity>()
        val rows = listOf(R.id.pv_user_id, R.id.pv_nick_name, R.id.pv_sex).map { profile.findViewById<ProfileView>(it) }
        // The sex row shows one of two labels, chosen by whether the user's sex is male.
        assertEquals(listOf(user.userId, user.nickName, if (user.sex == "male") "男" else "女"), rows.map { it.detailView.text.toString() })
        AppHost.idleUntil { profile.findViewById<ImageView>(R.id.img_avatar).drawable != null }
        // Row 0 is the user id row; tapping it puts the id on the system clipboard and shows a
        // toast.
        rows[0].performClick()
        assertEquals(user.userId, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", toast())
    }

    @Test
    fun aboutShowsTheVersionOpensPagesChecksForUpdatesAndSixQuickTapsOpenTheTestScreen() {
        // The server reports the installed version as the latest, so the first check finds nothing
        // new.
        AppHost.server.setLatestVersion("1.0.0", "1.0.0")
        val about = start<AboutUsActivity>().screen
        // The version label is the app name followed by v and the version.
        assertEquals("ToHelp v1.0.0", about.text(R.id.text_version))
        assertEquals("$base/m/terms-of-service", opens { about.click(R.id.pv_service_term) }.getStringExtra("url"))
        assertEquals("$base/m/privacy-policy", opens { about.click(R.id.pv_privacy_policy) }.getStringExtra("url"))

        about.click(R.id.pv_check_update)
        AppHost.idleUntil { toast() == "已是最新版本" }
        // Raising the latest version to 1.2.0 makes the next check show a dialog naming it, and
        // its positive button opens the download page with a view intent.
        AppHost.server.setLatestVersion("1.2.0", "1.2.0")
        about.click(R.id.pv_check_update)
        AppHost.idleUntil { "发现新版本：1.2.0，是否更新？" in AppHost.texts() }
        val download = opens { (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(BUTTON_POSITIVE).performClick() }
        assertEquals(Intent.ACTION_VIEW to "$base/m/download", download.action to download.dataString)

        // Advances the main looper by 1.1 s before tapping; after that, five taps start nothing,
        // the sixth opens TestActivity and the icon becomes disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100))
        repeat(5) { about.click(R.id.img_icon) }
        assertNull(shadowOf(app).nextStartedActivity)
        assertOpens(TestActivity::class, about, R.id.img_icon)
        assertFalse(about.findViewById<View>(R.id.img_icon).isEnabled)
    }

    @Test
    fun testScreenSetsTheLogLevelAndSwitchesHttpLoggingAtOnce() {
        // The preference and Logger are set separately here because the screen is expected to
        // change both together.
        AppPrefs.logLevel = Log.ERROR
        Logger.setLogLevel(Log.ERROR)
        AppPrefs.isHttpLog = false
        val screen = start<TestActivity>().screen
        val level = screen.findViewById<ProfileView>(R.id.pv_log_level).detailView
        assertEquals("ERROR", level.text)
        screen.click(R.id.pv_log_level)
        AppHost.idleFor(100)
        // The level choices appear in a popup list in another window, so every window is searched
        // depth-first for a ListView.
        val menu = AppHost.windows().firstNotNullOf { find(it, ListView::class.java) }
        // The DEBUG entry is picked by its text, so the check does not rely on the order of the
        // levels.
        val debug = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == "DEBUG" }
        menu.performItemClick(null, debug, menu.adapter.getItemId(debug))
        assertEquals(listOf(Log.DEBUG, Log.DEBUG, "DEBUG"), listOf(AppPrefs.logLevel, Logger.logLevel, level.text))

        // Switches HTTP logging on, then off, using the same api instance. Counting the dev logs
        // before each call means only lines from that call are checked, and the POST line must
        // appear exactly when logging is on.
        for (on in listOf(true, false)) {
            screen.click(R.id.switch_http_log)
            assertEquals(on, AppPrefs.isHttpLog)
            val logged = ShadowLog.getLogsForTag("dev").size
            runBlocking { ApiServiceHolder.api.checkAppUpgrade("1.0.0") }
            assertEquals(on, ShadowLog.getLogsForTag("dev").drop(logged).any { it.msg.contains("--> POST $base/v1/config/appCheckUpgrade") })
        }
    }

    @Test
    fun webPageLoadsItsUrlShowsTitleAndProgressAndBackWalksTheHistoryFirst() {
        val url = "$base/m/contact"
        val web = start<WebActivity>(Intent(app, WebActivity::class.java).putExtra("url", url))
        val view = web.findViewById<WebView>(R.id.web_view)
        val page = shadowOf(view)
        // WebActivity loads the url extra, copies the page title into the action bar and shows the
        // progress bar until progress reaches 100.
        assertEquals(url, page.lastLoadedUrl)
        page.webChromeClient.onReceivedTitle(view, "联系我们")
        assertEquals("联系我们", web.supportActionBar!!.title)
        val progress = web.findViewById<View>(R.id.progress_bar)
        page.webChromeClient.onProgressChanged(view, 40)
        // The idles let posted UI work run before the bar's visibility is read.
        AppHost.idleFor(400)
        assertTrue(progress.isShown)
        page.webChromeClient.onProgressChanged(view, 100)
        AppHost.idleFor(400)
        assertEquals(View.GONE, progress.visibility)

        // With two history entries, the first back press goes back one page and the activity stays
        // open; the second press, with no page left to return to, finishes it.
        page.pushEntryToHistory(url)
        page.pushEntryToHistory("$base/m/privacy-policy")
        web.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(listOf(1, url, false), listOf(page.goBackInvocations, view.url, web.isFinishing))
        web.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(web.isFinishing)
    }

    /**
     * Clears the user and sets the channel to null, so any true seen later can only come from this
     * test's login.
     */
    private fun loggedOutLogin(): LoginActivity {
        UserPrefs.clear()
        loginEvent.value = null
        return start<LoginActivity>()
    }

    /**
     * Opens the phone dialog, waits for its view, types the number and confirms. It then waits
     * until the dialog is gone so that the next call gets a fresh one.
     */
    private fun enterPhone(login: LoginActivity, phone: String) {
        login.screen.click(R.id.btn_login_mobile)
        var sheet: View? = null
        AppHost.idleUntil {
            sheet = (login.supportFragmentManager.findFragmentByTag("InputDialogFragment") as DialogFragment?)?.view
            sheet != null
        }
        sheet!!.findViewById<EditText>(R.id.edit).setText(phone)
        sheet!!.click(R.id.btn_ok)
        AppHost.idleUntil { login.supportFragmentManager.findFragmentByTag("InputDialogFragment") == null }
    }

    /** WeChat's part: its answer, delivered to the app's entry activity with the extras the SDK's channel adds. */
    private fun weChatAnswers(resp: SendAuth.Resp): WXEntryActivity {
        // The checksum extra is computed by the SDK's channel from this content, the SDK version
        // and the WeChat package name, so it agrees with the other extras.
        val content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
        val intent = Intent().setClassName(app, "${app.packageName}.wxapi.WXEntryActivity")
            .putExtras(Bundle().also { resp.toBundle(it) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_checksum", MMessageChecksum.a(content, Build.SDK_INT, "com.tencent.mm"))
        return start<WXEntryActivity>(intent)
    }

    /**
     * The user tab's fragment sits inside a child fragment manager, so it is looked up among the
     * children of MainActivity's fragments and waited for until shown. Starts recorded so far are
     * then cleared, leaving only the ones the test causes.
     */
    private fun openUserTab(): View {
        UserPrefs.setFirstOpenDone()
        val main = start<MainActivity>()
        main.screen.click(R.id.tab_user)
        var tab: View? = null
        AppHost.idleUntil {
            tab = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<UserFragment>().firstOrNull()?.view
            tab?.isShown == true
        }
        shadowOf(app).clearNextStartedActivities()
        return tab!!
    }

    /**
     * setup runs the activity through its full launch sequence before the instance is returned.
     */
    private inline fun <reified T : Activity> start(intent: Intent? = null) = Robolectric.buildActivity(T::class.java, intent).setup().get()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private val Activity.screen: View get() = window.decorView

    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Checks that tapping the view started an intent whose component is the expected activity
     * class.
     */
    private fun assertOpens(screen: KClass<out Activity>, on: View, id: Int) =
        assertEquals(screen.java.name, opens { on.click(id) }.component!!.className)

    /**
     * Returns the first activity started after action runs; earlier starts are cleared first so
     * that none of them can be returned.
     */
    private fun opens(action: () -> Unit): Intent {
        shadowOf(app).clearNextStartedActivities()
        action()
        AppHost.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /**
     * A depth-first search that returns the first view of the type, the root itself included, or
     * null.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }
}
