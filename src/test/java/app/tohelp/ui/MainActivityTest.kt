/*
 * Checks MainActivity start-up. The first open shows the privacy consent dialog over the home
 * screen, and its two links open WebActivity with server page URLs. Disagreeing finishes the
 * activity and keeps the first-open flag; agreeing clears the flag and closes the dialog for good.
 * Later opens check for an update only when the last check is more than two hours old, and the
 * check is recorded only once a newer version has been offered.
 */
package app.tohelp.ui

import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.menu.ViewIds
import app.menu.db.AppPrefs
import app.menu.db.UserPrefs
import app.tohelp.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launcherIntentShowsPrivacyDialogOverHomeWithBottomBar() {
        val app = AppHost.start()
        UserPrefs.clear()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        // Waiting for a home-screen text ensures the content is laid out before the dialog and
        // bottom-bar texts are read.
        AppHost.idleUntil { "推荐" in AppHost.texts() }
        val texts = AppHost.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("同意", "不同意", "首页", "赚钱", "消息", "我的")))
    }

    @Test
    fun firstOpenAsksConsentItsLinksOpenThePagesDisagreeClosesAgreeIsKept() {
        val app = AppHost.start()
        UserPrefs.clear()
        val base = AppHost.server.baseUrl()
        val dialog = openWithConsent()
        val detail = dialog.requireView().findViewById<TextView>(ViewIds.text_detail)
        val text = detail.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // The two clickable spans must cover exactly the two bracketed titles, in that order.
        assertEquals(listOf("《服务协议》", "《隐私政策》"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        for ((link, page) in links.zip(listOf("terms-of-service", "privacy-policy"))) {
            link.onClick(detail)
            val started = shadowOf(app).nextStartedActivity
            // Each link starts WebActivity with the server's base URL followed by "/m/" and the
            // page name.
            assertEquals(WebActivity::class.java.name to "$base/m/$page", started.component!!.className to started.getStringExtra("url"))
        }

        dialog.requireView().findViewById<TextView>(ViewIds.btn_cancel).performClick()
        // Refusing closes the app but leaves first open pending, so the next start asks again.
        assertTrue(dialog.requireActivity().isFinishing && UserPrefs.isFirstOpen)

        val consent = openWithConsent()
        val agreed = consent.requireActivity()
        consent.requireView().findViewById<TextView>(ViewIds.btn_ok).performClick()
        AppHost.idleFor(100)
        // Agreeing keeps the activity, records first open as done and removes the dialog.
        assertFalse(agreed.isFinishing || UserPrefs.isFirstOpen || consent.isAdded)

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.idleFor(300)
        // A fresh start after agreeing shows no consent dialog.
        assertNull(again.supportFragmentManager.findFragmentByTag("PrivacyDialog"))
    }

    @Test
    fun laterOpensCheckForUpdatesAtMostEveryTwoHoursAndOkOpensTheDownload() {
        val app = AppHost.start()
        UserPrefs.setFirstOpenDone()
        // Three hours exceeds the two-hour limit, so this open checks for updates.
        lastUpdateCheck(hoursAgo = 3.0)
        AppHost.server.setLatestVersion("1.0.0", "1.0.0")
        val shown = ShadowDialog.getShownDialogs().size
        Robolectric.buildActivity(MainActivity::class.java).setup()
        AppHost.idleFor(2_000)
        // The server's version equals the app's, so no dialog appears, and the check stays due
        // because nothing was offered.
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        assertTrue(AppPrefs.isUpdateCheckDue)

        AppHost.server.setLatestVersion("1.1.0", "1.1.0")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = awaitDialog(shown)
        // A newer server version shows the update prompt with that version number.
        assertTrue(AppHost.texts().contains("发现新版本：1.1.0，是否更新？"))
        shadowOf(app).clearNextStartedActivities()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val download = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "${AppHost.server.baseUrl()}/m/download", download.action to download.dataString)
        // Accepting opens the download page in a viewer and records the check, so it is no longer
        // due.
        assertFalse(AppPrefs.isUpdateCheckDue)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        AppHost.idleFor(2_000)
        // Right after a recorded check, another open shows no dialog.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)

        // Just over two hours, so the check is due again and the prompt returns.
        lastUpdateCheck(hoursAgo = 2.01)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitDialog(shown + 1)
    }

    private fun openWithConsent(): DialogFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var dialog: DialogFragment? = null
        AppHost.idleUntil {
            dialog = activity.supportFragmentManager.findFragmentByTag("PrivacyDialog") as DialogFragment?
            dialog?.dialog?.isShowing == true
        }
        return dialog!!
    }

    private fun awaitDialog(shownBefore: Int): AlertDialog {
        AppHost.idleUntil { ShadowDialog.getShownDialogs().size > shownBefore }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun lastUpdateCheck(hoursAgo: Double) {
        // Writes the last-check time straight into the app's preferences. For example, 3.0 hours
        // puts it 10,800,000 ms in the past. commit writes synchronously, so the next activity
        // reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", 0).edit()
            .putLong("last_check_update", System.currentTimeMillis() - (hoursAgo * 3_600_000).toLong()).commit()
    }
}
