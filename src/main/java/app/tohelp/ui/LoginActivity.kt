/*
 * Runs the login screen, which offers two routes, WeChat and phone number, plus links to the terms
 * and privacy web pages. The WeChat route calls WeChatApi.login; the authorization code comes back
 * later as a local broadcast, which wxAuthReceiver hands to handleWxAuthResult. The phone route
 * reads a number from an input dialog. Both routes pass their input to the view model, show a
 * loading dialog while waiting, and on Result.Success call finishLoginSuccess. The receiver is
 * registered in onCreate and unregistered in onDestroy, so a WeChat result is only handled while
 * this activity exists.
 */
package app.tohelp.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.menu.AppUrls
import app.dialog.InputDialogFragment
import app.dialog.LoadingDialog
import app.core.ext.ViewHelper
import app.request.builder.PackageHelper
import app.request.builder.Result
import app.request.builder.ToastUtils
import app.request.builder.WeChatApi
import app.wechat.bus.EventBus
import app.tohelp.viewmodel.LoginViewModel
import app.tohelp.R
import com.google.android.material.button.MaterialButton

@SuppressLint("NonConstantResourceId")
class LoginActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * The viewModels delegate scopes the view model to this activity and creates it on first
     * access.
     */
    private val viewModel: LoginViewModel by viewModels()

    // 微信登录状态广播接收器
    private val wxAuthReceiver = object : BroadcastReceiver() {
        // Fires only for the action registered in onCreate; null checks on the intent are left to
        // handleWxAuthResult.
        override fun onReceive(context: Context?, intent: Intent?) {
            handleWxAuthResult(intent)
        }
    }

    /**
     * 微信登录
     */
    private fun loginWithWechat() {
        // When WeChat is missing, only a toast is shown and no login request starts.
        if (PackageHelper.isWeChatInstalled(this)) {
            WeChatApi.login(this@LoginActivity)
        } else {
            ToastUtils.showLong("微信未安装")
        }
    }

    /**
     * 处理微信授权结果
     */
    private fun handleWxAuthResult(intent: Intent?) {
        // The two toasts tell apart a missing intent ("-1") from an intent without the
        // "wx_auth_code" extra ("-2").
        if (intent == null) {
            ToastUtils.showLong("登录失败-1");
            return
        }
        val code = intent.getStringExtra("wx_auth_code")
        if (code == null) {
            ToastUtils.showLong("登录失败-2");
            return
        }
        // The observer dismisses the dialog on every emitted value; a value that is neither
        // Failure nor Success closes the dialog and does nothing else.
        LoadingDialog.show(this)
        val response = viewModel.loginByWeChat(code)
        // Each call attaches a new observer, bound to this activity's lifecycle, to the response
        // returned for that call.
        response.observe(this) {
            LoadingDialog.dismiss()
            if (it is Result.Failure) {
                ToastUtils.showShort(it.message)
            } else if (it is Result.Success) {
                finishLoginSuccess()
            }
        }
    }

    /**
     * 在App中打开网页
     */
    private fun openWebPage(url: String) {
        WebActivity.launch(this, url)
    }

    /**
     *  登录成功反馈
     */
    private fun finishLoginSuccess() {
        // Listeners of the channel with this exact key receive true; the value is posted before
        // finish() closes the screen.
        val bus = EventBus.getInstance()
            .getChannel<Boolean>("app.tohelp.event.login_tate")
        bus.postValue(true)
        finish()
    }

    /**
     * 手机号登录
     */
    private fun showPhoneLoginDialog() {
        val builder = InputDialogFragment.Builder()
        // The dialog opens with a phone keypad and caps input at 11 characters.
        builder.setInputType(InputType.TYPE_CLASS_PHONE)
        builder.setHint("请输入手机号码")
        builder.setMaxLength(11)
        builder.setListener(object : InputDialogFragment.OnInputConfirmListener {
            override fun onInputConfirmed(value: String) {
                // Only blank input is rejected here; this method does not check the number's
                // format any further.
                if (value.isBlank()) {
                    ToastUtils.showShort("请输入手机号码")
                } else {
                    LoadingDialog.show(this@LoginActivity)
                    val response = viewModel.loginByPhone(value)
                    response.observe(this@LoginActivity) {
                        LoadingDialog.dismiss()
                        if (it is Result.Failure) {
                            ToastUtils.showShort(it.message)
                        } else if (it is Result.Success) {
                            finishLoginSuccess()
                        }
                    }
                }
            }
        })
        builder.show(supportFragmentManager)
    }

    override fun onClick(v: View?) {
        // A null view is ignored instead of being matched against the ids.
        if (v == null) return
        when (v.id) {
            R.id.img_close -> finish()
            R.id.btn_login_wechat -> loginWithWechat()
            R.id.btn_login_mobile -> showPhoneLoginDialog()
            R.id.text_service -> openWebPage(AppUrls.termsOfServiceUrl)
            R.id.text_privacy -> openWebPage(AppUrls.privacyPolicyUrl)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // ViewHelper.setupButton is applied only to the phone-login button.
        val mobileBtn: MaterialButton = findViewById(R.id.btn_login_mobile)
        ViewHelper.setupButton(mobileBtn)

        findViewById<ImageView>(R.id.img_close).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btn_login_wechat).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btn_login_mobile).setOnClickListener(this)
        findViewById<TextView>(R.id.text_service).setOnClickListener(this)
        findViewById<TextView>(R.id.text_privacy).setOnClickListener(this)
        // Both login buttons follow the agreement checkbox: checking enables them and unchecking
        // disables them. Until the first toggle, their state comes from the layout.
        findViewById<AppCompatCheckBox>(R.id.check_agree).setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
                findViewById<MaterialButton>(R.id.btn_login_wechat).isEnabled = checked
                findViewById<MaterialButton>(R.id.btn_login_mobile).isEnabled = checked
            }
        })

        // Called in onCreate, before the user can tap the WeChat button.
        WeChatApi.registerApp()

        // This action string must match the one used by the broadcast carrying "wx_auth_code", or
        // the receiver never fires.
        val receiverFilter = IntentFilter("app.tohelp.action.WX_LOGIN_SUCCESS")
        LocalBroadcastManager.getInstance(this).registerReceiver(wxAuthReceiver, receiverFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxAuthReceiver)
    }
}
