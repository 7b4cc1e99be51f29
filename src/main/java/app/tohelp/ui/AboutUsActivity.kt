/*
 * Shows the app name and version, opens the terms and privacy pages in WebActivity, and runs an
 * update check from the About screen. Six taps on the icon within one second open TestActivity.
 * The update check observes the result of CheckUpdateUtil.checkUpdate with this activity as
 * lifecycle owner. A failure shows a toast, and a success opens a dialog whose confirm button
 * passes the download URL to an ACTION_VIEW intent. The click handlers reach the private methods
 * through the companion-object functions.
 */
package app.tohelp.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.widget.ImageView
import android.widget.TextView
import app.tohelp.R
import app.tohelp.bean.AppUpdateBean
import app.tohelp.widget.ProfileView
import app.menu.AppUrls
import app.menu.ViewIds
import app.request.builder.CheckUpdateUtil
import app.request.builder.Logger
import app.request.builder.Result
import app.request.builder.ToastUtils
import app.util.ext.getVersionName
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

class AboutUsActivity : BaseActivity() {
    override fun isHomeAsUpEnabled() = true

    /**
     * The lazy initializer object means CheckUpdateUtil is only built the first time an update
     * check runs.
     */
    private val updateChecker by lazy(UpdateCheckerInitializer)

    // 记录连续点击
    private val tapTimestamps = LongArray(6)
    /**
     * Keeps a sliding window of the last six tap times: each tap shifts the array left and appends
     * the current uptime. Six taps at 5000, 5150, 5300, 5450, 5600 and 5750 ms leave 5000 in slot
     * 0, and 5000 >= 5750 - 1000 triggers the launch. The slots start at zero, so fewer than six
     * taps cannot qualify once uptime passes one second.
     */
    private fun trackIconTaps() {
        System.arraycopy(
            tapTimestamps,
            1,
            tapTimestamps,
            0,
            tapTimestamps.size - 1
        )
        tapTimestamps[tapTimestamps.size - 1] = SystemClock.uptimeMillis()
        if (tapTimestamps[0] >= SystemClock.uptimeMillis() - 1000) {
            // Disabling the icon stops further taps from stacking extra TestActivity launches;
            // onResume turns it back on.
            findViewById<ImageView>(ViewIds.img_icon).isEnabled = false
            startActivity(Intent(this, TestActivity::class.java))
        }
    }

    /**
     * The builder itself is handed to the confirm listener so that the listener can use the
     * builder's context to start the download intent. A null negative listener just dismisses the
     * dialog.
     */
    private fun showUpdateDialog(appUpdate: AppUpdateBean) {
        AlertDialog.Builder(this).apply {
            setTitle("提示")
            setMessage("发现新版本：${appUpdate.verName}，是否更新？")
            setNegativeButton(R.string.cancel, null)
            setPositiveButton(R.string.ok, UpdateConfirmListener(this, appUpdate))
            show()
        }
    }

    private fun fetchAppUpdate() {
        // Each tap on the check-update row registers another observer on whatever checkUpdate
        // returns. Tying the observer to this activity's lifecycle keeps callbacks from arriving
        // after the activity is destroyed.
        updateChecker.checkUpdate().observe(
            this,
            object : Observer<Result<AppUpdateBean>> {

                override fun onChanged(result: Result<AppUpdateBean>) {
                    when (result) {
                        is Result.Failure -> ToastUtils.showShort(result.message)
                        is Result.Success -> promptUpdate(
                            this@AboutUsActivity,
                            result.value
                        )
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        val appName = resources.getString(R.string.app_name)
        // For example, the text becomes "AppName v1.2.3" when getVersionName returns "1.2.3".
        findViewById<TextView>(ViewIds.text_version).text =
            String.format("%s v%s", appName, getVersionName())
        findViewById<ImageView>(ViewIds.img_icon).setOnClickListener { onIconClicked(this) }
        findViewById<ProfileView>(ViewIds.pv_service_term).setOnClickListener {
            WebActivity.launch(this, AppUrls.termsOfServiceUrl)
        }
        findViewById<ProfileView>(ViewIds.pv_privacy_policy).setOnClickListener {
            WebActivity.launch(this, AppUrls.privacyPolicyUrl)
        }
        findViewById<ProfileView>(ViewIds.pv_check_update).setOnClickListener {
            onCheckUpdateClicked(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the icon that trackIconTaps disabled once the user comes back from
        // TestActivity.
        findViewById<ImageView>(ViewIds.img_icon).isEnabled = true
    }

    private class UpdateConfirmListener(
        private val builder: AlertDialog.Builder,
        private val appUpdate: AppUpdateBean
    ) : DialogInterface.OnClickListener {

        /**
         * Any failure, such as a malformed URL or no app able to view it, is logged rather than
         * crashing the dialog. NEW_TASK is added because the start goes through the builder's
         * context rather than a direct activity call.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            try {
                val uri = Uri.parse(appUpdate.downloadUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                builder.context.startActivity(intent)
            } catch (e: Exception) {
                Logger.logError("open download url error: ${e.message}")
            }
        }
    }

    /**
     * These internal forwarders let the listeners and observer reach the private instance methods.
     */
    companion object {
        internal fun onIconClicked(activity: AboutUsActivity) {
            activity.trackIconTaps()
        }

        internal fun promptUpdate(activity: AboutUsActivity, appUpdate: AppUpdateBean) {
            activity.showUpdateDialog(appUpdate)
        }

        internal fun onCheckUpdateClicked(activity: AboutUsActivity) {
            activity.fetchAppUpdate()
        }
    }

    internal object UpdateCheckerInitializer : Function0<CheckUpdateUtil> {
        override fun invoke() = CheckUpdateUtil()
    }
}
