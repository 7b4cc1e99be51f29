/*
 * Profile screen that shows the stored user's avatar, id, nickname and sex from UserPrefs, where
 * tapping the id copies it to the clipboard. With no head image URL stored, the avatar falls back
 * to a default drawable. Otherwise the image is loaded through the request manager built from the
 * app context.
 */
package app.tohelp.ui

import android.content.ClipData
import android.os.Bundle
import app.request.builder.RequestManagerHelper
import app.request.builder.ToastUtils
import app.menu.db.UserPrefs
import app.util.ext.clipboardManager
import app.tohelp.ContextProvider
import app.tohelp.R
import kotlinx.android.synthetic.main.activity_user_profile.*

class UserProfileActivity : BaseActivity() {
    override fun isHomeAsUpEnabled() = true

    private fun copyUserId() {
        // With no stored user id, nothing is copied and no toast appears.
        val userId = UserPrefs.userId ?: return
        val clipData = ClipData.newPlainText("UserId", userId)
        // The toast is shown only when a clipboard manager is available.
        clipboardManager()?.apply {
            setPrimaryClip(clipData)
            ToastUtils.showLong("复制成功")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)

        if (UserPrefs.headImageUrl == null) {
            img_avatar.setImageResource(R.drawable.ic_avatar_default)
        } else {
            RequestManagerHelper.getRequestManager(ContextProvider.appContext)
                .load(UserPrefs.headImageUrl)
                .into(img_avatar)
        }
        pv_user_id.setDetail(UserPrefs.userId)
        pv_user_id.setOnClickListener { copyUserId() }
        pv_nick_name.setDetail(UserPrefs.nickName)
        if (UserPrefs.isMale) {
            pv_sex.setDetail("男")
        } else {
            pv_sex.setDetail("女")
        }
    }
}
