/*
 * Runs the main screen, which hosts a task-posting fragment that starts hidden and is shown or
 * hidden with fade animations. The back key closes that panel first and leaves the screen only
 * when the panel is already hidden. On creation it requests permissions. On the first launch it
 * shows the privacy dialog: accepting records that the first open is done, and declining closes
 * the activity. On later launches it runs the update check instead.
 */
package app.tohelp.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.dialog.PrivacyDialogFragment
import app.menu.db.AppPrefs
import app.menu.db.UserPrefs
import app.request.builder.CheckUpdateUtil
import app.request.builder.Logger
import app.request.builder.PermissionRequest
import app.request.builder.Result
import app.tohelp.R

@SuppressLint("NonConstantResourceId")
class MainActivity : AppCompatActivity() {

    // 更新检测
    private val updateChecker: CheckUpdateUtil by lazy { CheckUpdateUtil() }

    /**
     * 检测更新
     */
    private fun checkAppUpdate() {
        // Returns before any request when the stored preference says no check is due.
        if (!AppPrefs.isUpdateCheckDue) {
            return
        }
        // Only a Result.Success value produces a prompt; any other result is ignored without
        // notice.
        val response = updateChecker.checkUpdate(800)
        response.observe(this) {
            if (it is Result.Success) {
                val bean = it.value
                //弹窗提示更新
                val builder = AlertDialog.Builder(this)
                builder.setTitle("提示")
                builder.setMessage("发现新版本：${bean.verName}，是否更新？")
                builder.setNegativeButton(R.string.cancel, null)
                // The OK button opens the downloadUrl with ACTION_VIEW in another app. A failure,
                // such as no app that can handle the URI, is logged and not shown to the user.
                builder.setPositiveButton(R.string.ok) { _, _ ->
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bean.downloadUrl))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        builder.context.startActivity(intent)
                    } catch (ex: Exception) {
                        Logger.logError("open download url error: ${ex.message}")
                    }
                }
                builder.show()
            }
        }
    }

    /**
     * 显示/隐藏发布任务页面
     */
    fun hideTaskFragment() {
        // Only an exit animation (fade_out) is set. The !! throws if the layout has no fragment
        // with this id.
        val tx = supportFragmentManager.beginTransaction()
        tx.setCustomAnimations(0, R.anim.fade_out)
        tx.hide(supportFragmentManager.findFragmentById(R.id.fragment_task_post)!!)
        tx.commit()
    }

    /**
     * 显示/隐藏发布任务页面
     */
    fun showTaskFragment() {
        val tx = supportFragmentManager.beginTransaction()
        // Only an enter animation (fade_in) is set, mirroring hideTaskFragment.
        tx.setCustomAnimations(R.anim.fade_in, 0)
        tx.show(supportFragmentManager.findFragmentById(R.id.fragment_task_post)!!)
        tx.commit()
    }

    // 请求网络、存储器和电话状态权限
    private fun requestPermissions() {
        val permissions = arrayOf(
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
        val request = PermissionRequest.with(this)
        request.setPermissions(permissions)
        request.requestPermissions()
    }

    override fun onBackPressed() {
        // The cast to TaskAddFragment throws if the fragment in this container is of another type.
        if (supportFragmentManager.findFragmentById(R.id.fragment_task_post)!!.isHidden) {
            super.onBackPressed()
        } else {
            val fragment =
                supportFragmentManager.findFragmentById(R.id.fragment_task_post) as TaskAddFragment
            fragment.hidePanel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // 隐藏任务发布页面
        val tx = supportFragmentManager.beginTransaction()
        tx.hide(supportFragmentManager.findFragmentById(R.id.fragment_task_post)!!)
        tx.commitNow()

        // 申请网络、存储器和电话状态权限
        requestPermissions()

        // 首次打开时先弹出隐私政策，不检查更新
        if (UserPrefs.isFirstOpen) {
            PrivacyDialogFragment.show(this) {
                // The callback receives true when the user accepts the privacy dialog and false
                // when they decline.
                if (it) {
                    UserPrefs.setFirstOpenDone()
                } else {
                    finish()
                }
            }
        } else {
            // The update check runs only when the privacy dialog is not shown, so it is skipped on
            // the first launch.
            checkAppUpdate()
        }
    }
}
