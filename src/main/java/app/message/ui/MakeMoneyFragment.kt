/*
 * Drives the invite screen: it wires the copy, share, fill-invite and records rows and a
 * pull-to-refresh, then fills the view from UserPrefs or, when nothing is cached, from
 * MakeMoneyViewModel LiveData. loadContent reads the login state, toggles the empty-state text and
 * runs refreshInviteCode and refreshFillStatus; it runs once on view creation and again on each
 * login-event emission. A cached value in prefs skips the view-model fetch. Observers are bound to
 * viewLifecycleOwner, so results arriving after the view is destroyed are not delivered.
 */
package app.message.ui

import android.content.ClipData
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.menu.ViewIds
import app.menu.db.UserPrefs
import app.dialog.InputDialogFragment
import app.dialog.LoadingDialog
import app.util.ext.clipboardManager
import app.util.ext.gone
import app.util.ext.visible
import app.request.builder.Logger
import app.request.builder.PackageHelper
import app.request.builder.Result
import app.request.builder.ToastUtils
import app.request.builder.WeChatApi
import app.wechat.bus.EventBus
import app.tohelp.viewmodel.MakeMoneyViewModel
import app.tohelp.R
import app.tohelp.ui.MyInviteRecordsActivity
import app.tohelp.widget.ProfileView
import com.google.android.material.button.MaterialButton

class MakeMoneyFragment : Fragment() {
    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * but not the fragment itself.
     */
    private val inviteViewModel: MakeMoneyViewModel by viewModels()
    // Holds the login state read in loadContent()
    private var loggedIn = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.logDebug("   MakeMoneyFragment onCreateView")
        return inflater.inflate(R.layout.fragment_make_money, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 复制
        requireView().findViewById<MaterialButton>(ViewIds.btn_copy_invite_code).setOnClickListener {
            copyInviteCode()
        }

        // 邀请：分享到微信好友
        requireView().findViewById<ProfileView>(ViewIds.pv_invite).setOnClickListener {
            shareInviteToWeChat()
        }

        // 填写邀请码
        requireView().findViewById<ProfileView>(ViewIds.pv_fill_invite).setOnClickListener {
            showFillInviteDialog()
        }

        // 邀请记录
        requireView().findViewById<ProfileView>(ViewIds.pv_invite_records).setOnClickListener {
            openInviteRecords()
        }

        // 支持下拉刷新邀请码相关内容
        requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)
            .setOnRefreshListener { refreshInviteCode() }



        // 登入狀態變化監聽
        EventBus.getInstance()
            .getChannel<Boolean>("app.tohelp.event.login_tate")
            .observe(viewLifecycleOwner) {
                // The emitted Boolean is ignored; loadContent rereads UserPrefs.isLoggedIn, so
                // prefs must already hold the new state when the event fires.
                loadContent()
            }

        // 初次载入数据
        loadContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun copyInviteCode() {
        val clipboard = requireContext().clipboardManager()
        val clip = ClipData.newPlainText("InviteCode", UserPrefs.inviteCode)
        // With a null clipboard service nothing is copied and no toast appears.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip)
            ToastUtils.showLong("复制成功" )
        }
    }

    private fun shareInviteToWeChat() {
        // Only this action checks loggedIn; the copy, fill and records clicks run regardless of
        // login state.
        if (!loggedIn) return
        if (!PackageHelper.isWeChatInstalled(requireContext())){
            ToastUtils.showLong("微信未安装")
            return
        }
        val code = UserPrefs.inviteCode
        val text = "快快下载助多多吧！我的邀请码：" + code +
                "\n\n" +
                "下载地址: "+"http://www.app-download.example/"
        WeChatApi.shareText(text)
    }

    private fun showFillInviteDialog() {
        val dialog = InputDialogFragment.Builder()
        dialog.setInputType(android.text.InputType.TYPE_CLASS_TEXT)
        dialog.setHint("填写邀请码")
        // Input is capped at 11 characters, and the confirmed text is handed to submitInviteCode.
        dialog.setMaxLength(11)
        dialog.setListener(object : InputDialogFragment.OnInputConfirmListener {
            override fun onInputConfirmed(input: String) {
                submitInviteCode(input)
            }
        })
        dialog.show(parentFragmentManager)
    }

    private fun submitInviteCode(inviteCode: String) {
        // The loading dialog is dismissed as soon as a result arrives, whether it is a success or
        // a failure.
        LoadingDialog.show(requireContext())
        inviteViewModel.fillInviteCode(inviteCode).observe(viewLifecycleOwner) { result ->
            LoadingDialog.dismiss()
            when (result) {
                is Result.Failure -> {
                    ToastUtils.showShort(result.message)
                }
                is Result.Success -> {
                    ToastUtils.showShort("成功")
                    // Storing "Y" first lets refreshFillStatus take its cached branch and hide the
                    // fill row without a fetch.
                    UserPrefs.setInvited("Y")
                    refreshFillStatus()
                }
            }
        }
    }

    private fun openInviteRecords() {
        // If the fragment is detached, context is null and the click does nothing.
        val ctx =context?:return
        val intent = Intent(ctx, MyInviteRecordsActivity::class.java)
        startActivity(intent)
    }

    private fun refreshInviteCode() {
        // A cached code is shown at once and the spinner started by loadContent or the pull
        // gesture is stopped, so refreshing with a stored code never calls the view model.
        if (UserPrefs.inviteCode.isNotEmpty()){
            requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)
                .isRefreshing = false
            val inviteEl = requireView().findViewById<android.widget.TextView>(ViewIds.text_invite_code)
            inviteEl.text = UserPrefs.inviteCode
            return
        }
        // The spinner stops on either outcome, and on ok the text is read from
        // UserPrefs.inviteCode, not from the LiveData value.
        inviteViewModel.fetchInviteCode().observe(viewLifecycleOwner) { ok ->
            requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing = false
            if (ok) {
                val inviteEl = requireView().findViewById<android.widget.TextView>(ViewIds.text_invite_code)
                inviteEl.text = UserPrefs.inviteCode
            }
        }
    }

    private fun refreshFillStatus() {
        var savedData:String? = UserPrefs.invited
        Logger.logInfo("Saved invited status: $savedData")
        // "Y" hides the fill row, any other non-empty value shows it, and null or empty falls
        // through to fetchIsInvited, whose true or false decides the same way.
        if (!savedData.isNullOrEmpty()){
            if (savedData=="Y"){
                requireView().findViewById<ProfileView>(ViewIds.pv_fill_invite).gone()
            }else{
                requireView().findViewById<ProfileView>(ViewIds.pv_fill_invite).visible()
            }
        } else {
            inviteViewModel.fetchIsInvited().observe(viewLifecycleOwner){
                if (it){
                    requireView().findViewById<ProfileView>(ViewIds.pv_fill_invite).gone()
                }else{
                    requireView().findViewById<ProfileView>(ViewIds.pv_fill_invite).visible()
                }
            }
        }
    }

    private fun loadContent() {
        loggedIn = UserPrefs.isLoggedIn
        // When logged out, no refresh starts, so any code text and fill-row visibility from an
        // earlier login stay as they were.
        if (!loggedIn) {
            requireView().findViewById<android.widget.TextView>(ViewIds.text_empty).visible()
            return
        } else {
            requireView().findViewById<android.widget.TextView>(ViewIds.text_empty).gone()
        }
        // Both paths of refreshInviteCode clear this spinner; refreshFillStatus does not touch it.
        requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing = true
        refreshInviteCode()
        refreshFillStatus()
    }

}
