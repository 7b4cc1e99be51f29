/*
 * Keeps the user header in step with the stored login state and sends taps on the header and
 * profile rows to other activities. onViewCreated attaches the click listener, subscribes to a
 * login-state event channel tied to the view lifecycle, and then fills the header once through
 * updateUserInfo. updateUserInfo copies UserPrefs.isLoggedIn into loggedIn. The open methods read
 * that copy to decide whether to start an activity or show a toast, so it is only as current as
 * the last refresh.
 */
package app.message.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.menu.ViewIds
import app.menu.db.UserPrefs
import app.util.ext.gone
import app.util.ext.visible
import app.request.builder.Logger
import app.request.builder.RequestManagerHelper
import app.request.builder.ToastUtils
import app.wechat.bus.EventBus
import app.tohelp.ContextProvider
import app.tohelp.R
import app.tohelp.ui.LoginActivity
import app.tohelp.ui.MyOrdersActivity
import app.tohelp.ui.MyTaskActivity
import app.tohelp.ui.SettingsActivity
import app.tohelp.ui.UserProfileActivity
import app.tohelp.ui.WalletActivity
import app.tohelp.widget.ProfileView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Shows the current user's info and links to orders, tasks, wallet and settings.
 */
class UserFragment : Fragment(), View.OnClickListener {
    /**
     * Copy of UserPrefs.isLoggedIn from the last updateUserInfo call. It stays false until the
     * view is first created.
     */
    private var loggedIn = false

    /**
     * Orders, tasks and wallet share the same guard, so none of them starts while logged out.
     */
    private fun openMyOrders() {
        if (!checkLoggedIn()) {
            return
        }
        startActivity(Intent(context, MyOrdersActivity::class.java))
    }

    private fun openMyTasks() {
        if (!checkLoggedIn()) {
            return
        }
        startActivity(Intent(context, MyTaskActivity::class.java))
    }

    private fun openWallet() {
        if (!checkLoggedIn()) {
            return
        }
        startActivity(Intent(context, WalletActivity::class.java))
    }

    /**
     * Returns the cached flag. When it is false, it also shows a short toast so the tap is not
     * silent, but unlike openUserProfile it does not open the login screen.
     */
    private fun checkLoggedIn(): Boolean {
        return if (loggedIn) {
            true
        } else {
            ToastUtils.showShort("未登录")
            false
        }
    }

    /**
     * Settings open without a login check.
     */
    private fun openSettings() {
        startActivity(Intent(context, SettingsActivity::class.java))
    }

    /**
     * Call this only while the view exists, because every lookup goes through requireView(), which
     * throws otherwise. When logged in, the nickname and user id show and the login prompt hides.
     * When logged out, this is reversed and the avatar resets.
     */
    private fun updateUserInfo() {
        loggedIn = UserPrefs.isLoggedIn
        if (loggedIn) {
            requireView().findViewById<TextView>(ViewIds.text_nickname).visible()
            requireView().findViewById<TextView>(ViewIds.text_user_id).visible()
            requireView().findViewById<TextView>(ViewIds.text_login).gone()
            val tvNickname = requireView().findViewById<TextView>(ViewIds.text_nickname)
            tvNickname.text = UserPrefs.nickName
            val tvUserId = requireView().findViewById<TextView>(ViewIds.text_user_id)
            tvUserId.text = "用户ID：${UserPrefs.userId}"
            // A null URL falls back to the bundled default avatar. Otherwise the image loads
            // through a request manager obtained with the application context, not the fragment.
            if (UserPrefs.headImageUrl == null) {
                val ivAvatar = requireView().findViewById<CircleImageView>(ViewIds.img_avatar)
                ivAvatar.setImageResource(R.drawable.ic_avatar_default)
            } else {
                RequestManagerHelper.getRequestManager(ContextProvider.appContext)
                    .load(UserPrefs.headImageUrl)
                    .into(requireView().findViewById<CircleImageView>(ViewIds.img_avatar))
            }
        } else {
            requireView().findViewById<TextView>(ViewIds.text_nickname).gone()
            requireView().findViewById<TextView>(ViewIds.text_login).visible()
            requireView().findViewById<TextView>(ViewIds.text_user_id).gone()

            val ivAvatar = requireView().findViewById<CircleImageView>(ViewIds.img_avatar)
            ivAvatar.setImageResource(R.drawable.ic_avatar_default)
        }
    }

    /**
     * The header tap is also the way to log in: it opens the profile when logged in and the login
     * screen otherwise.
     */
    private fun openUserProfile() {
        if (loggedIn) {
            startActivity(Intent(context, UserProfileActivity::class.java))
        } else {
            startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    /**
     * Ids are matched against R.id, and any other id falls through with no action.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.layout_user -> openUserProfile()
            R.id.pv_my_order -> openMyOrders()
            R.id.pv_my_task -> openMyTasks()
            R.id.pv_settings -> openSettings()
            R.id.pv_wallet -> openWallet()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.logDebug("     UserFragment onCreateView")
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_user, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.logDebug("  UserFragment onDestroyView")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ConstraintLayout>(ViewIds.layout_user).setOnClickListener(this)
        requireView().findViewById<ProfileView>(ViewIds.pv_my_order).setOnClickListener(this)
        requireView().findViewById<ProfileView>(ViewIds.pv_my_task).setOnClickListener(this)
        requireView().findViewById<ProfileView>(ViewIds.pv_wallet).setOnClickListener(this)
        requireView().findViewById<ProfileView>(ViewIds.pv_settings).setOnClickListener(this)

        // Refresh the user info whenever the login state changes
        EventBus.getInstance().getChannel<Boolean>("app.tohelp.event.login_tate")
            .observe(viewLifecycleOwner, object : Observer<Boolean> {
                // The payload is ignored. Any emission, true, false or null, makes updateUserInfo
                // read UserPrefs again.
                override fun onChanged(t: Boolean?) {
                    updateUserInfo()
                }
            })
        // Initial fill, since the observer may not fire until the next login change.
        updateUserInfo()
    }
}
