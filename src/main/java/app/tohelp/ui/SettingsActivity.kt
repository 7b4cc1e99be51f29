/*
 * A settings screen whose rows and logout button all report taps to the single onClick dispatcher,
 * which onCreate wires up. onCreate also fills the clean-cache row from the ViewModel's cacheSize
 * LiveData and shows the logout button only when UserPrefs reports a login. Clearing the cache and
 * logging out each start work in SettingsViewModel and react to the Boolean LiveData it returns. A
 * confirmed logout shows a toast, broadcasts false on an EventBus channel and then closes the
 * screen.
 */
package app.tohelp.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.tohelp.R
import app.tohelp.widget.ProfileView
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.google.android.material.button.MaterialButton
import app.menu.AppUrls
import app.menu.db.UserPrefs
import app.util.ext.gone
import app.util.ext.visible
import app.request.builder.Logger
import app.request.builder.ToastUtils
import app.wechat.bus.EventBus
import app.tohelp.viewmodel.SettingsViewModel

class SettingsActivity : BaseActivity(), View.OnClickListener {

    private val viewModel: SettingsViewModel by viewModels()

    override fun isHomeAsUpEnabled() = true

    /**
     * The back icon and user nick are set on FeedbackAPI before openFeedbackActivity, so they are
     * in place before the feedback screen opens.
     */
    fun openFeedback() {
        FeedbackAPI.setBackIcon(R.drawable.vc_arrow_left)
        FeedbackAPI.setUserNick(UserPrefs.userId)
        FeedbackAPI.openFeedbackActivity()
    }

    fun clearCache() {
        // Every call observes the LiveData that cleanCache returns with the shared
        // ClearCacheCallback, which shows the toast whenever a value arrives.
        viewModel.cleanCache().observe(this, ClearCacheCallback)
    }

    fun showLogoutDialog() {
        AlertDialog.Builder(this@SettingsActivity).apply {
            setTitle("警告")
            setMessage("确定退出登录？")
            setNegativeButton(R.string.cancel, null)
            // Nothing changes until the user confirms; the observer then toasts, broadcasts and
            // finishes on any emitted value, including false or null, because it never reads the
            // value.
            setPositiveButton(R.string.ok, { _, _ ->
                viewModel.cleanUserData().observe(this@SettingsActivity, object : Observer<Boolean> {
                    override fun onChanged(value: Boolean?) {
                        ToastUtils.showShort("已退出登录")
                        // Tell the rest of the app that the user is now logged out
                        EventBus.getInstance().getChannel<Boolean>("app.tohelp.event.login_tate").postValue(false)
                        // The screen closes only after the broadcast has been posted, so listeners
                        // learn of the logout before this activity goes away.
                        finish()
                    }
                })
            })
        }.show()
    }

    override fun onClick(v: View?) {
        // A null view cannot be matched to an id, so it is ignored.
        if (v == null) {
            return
        }
        // The help-center row only logs, and any id not listed here does nothing.
        when (v.id) {
            R.id.pv_help_center -> {
                Logger.logDebug("click user profile")
            }
            R.id.pv_feedback -> {
                openFeedback()
            }
            R.id.pv_contact_us -> {
                WebActivity.launch(this, AppUrls.contactUrl)
            }
            R.id.pv_about_us -> {
                startActivity(Intent(this, AboutUsActivity::class.java))
            }
            R.id.pv_clean_cache -> {
                clearCache()
            }
            R.id.btn_logout -> {
                showLogoutDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        findViewById<ProfileView>(R.id.pv_help_center).setOnClickListener(this)
        findViewById<ProfileView>(R.id.pv_feedback).setOnClickListener(this)
        findViewById<ProfileView>(R.id.pv_about_us).setOnClickListener(this)
        findViewById<ProfileView>(R.id.pv_contact_us).setOnClickListener(this)
        findViewById<ProfileView>(R.id.pv_clean_cache).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btn_logout).setOnClickListener(this)
        // The string from cacheSize is shown as the detail text of the clean-cache row.
        viewModel.cacheSize.observe(this, object : Observer<String> {
            override fun onChanged(value: String?) {
                findViewById<ProfileView>(R.id.pv_clean_cache).setDetail(value)
            }
        })
        // Visibility is decided once, when the activity is created; a login change while the
        // screen is open does not update it.
        if (UserPrefs.isLoggedIn) {
            findViewById<MaterialButton>(R.id.btn_logout).visible()
        } else {
            findViewById<MaterialButton>(R.id.btn_logout).gone()
        }
    }

    /**
     * Being a nested object rather than an inner class, this observer holds no reference to the
     * activity, so one instance can serve every clearCache call.
     */
    private object ClearCacheCallback : Observer<Boolean> {
        override fun onChanged(value: Boolean?) {
            ToastUtils.showShort("清理成功")
        }
    }
}
