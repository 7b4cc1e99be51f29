/*
 * Stores the user's account fields, token, balance, invite state and first-launch flag in the
 * user_settings file, which is opened lazily through UserPrefsFactory. saveLogin writes the login
 * fields in one editor batch. isLoggedIn then holds only while id, head image URL and nick name
 * are all present. Setters take a fresh editor from the synchronized getter and apply
 * asynchronously. clear commits synchronously and removes every key in this file.
 */
package app.menu.db

import app.tohelp.bean.LoginBean

object UserPrefs {

    private val prefs by lazy(UserPrefsFactory)

// ---------- 登录 ----------

    val isLoggedIn: Boolean
    get() = userId != null && headImageUrl != null && nickName != null

    // ---------- Editor ----------
    @get:Synchronized
    private val editor get() = prefs.edit()

    // ---------- 账号 ----------

    val userId: String?
        get() = prefs.getString("user_id", null)

    val headImageUrl: String?
        get() = prefs.getString("head_image_url", null)

    /**
     * Any stored value other than exactly "male", including none, reads as false.
     */
    val isMale: Boolean
        get() = prefs.getString("sex", null) == "male"

    val nickName: String?
        get() = prefs.getString("nick_name", null)

    val token: String?
        get() = prefs.getString("token", null)

    var inviteCode: String
        get() = prefs.getString("invite_code", null).orEmpty()
        set(v) = editor.putString("invite_code", v).apply()

    /** 余额 */
    val balance: String
        get() = prefs.getInt("balance", 0).toString()

    /**
     * The balance is stored as an Int, and balance reads it back as decimal text, giving "0" when
     * unset.
     */
    fun setBalance(v: Int) {
        editor.putInt("balance", v).apply()
    }

    // ---------- 登录 ----------

    fun saveLogin(bean: LoginBean) {
        editor.run {
            putString("user_id", bean.userId)
            putString("head_image_url", bean.headImageUrl)
            putString("nick_name", bean.nickName)
            putString("sex", bean.sex)
            putString("is_vip", bean.isVip)
            putString("token", bean.token)
        }.apply()
    }

    // ---------- 邀请 / 首次启动 ----------

    val invited: String?
        get() = prefs.getString("is_invited", null)

    fun setInvited(v: String) {
        editor.putString("is_invited", v).apply()
    }

    val isFirstOpen: Boolean
        get() = prefs.getBoolean("first_open", true)

    fun setFirstOpenDone() {
        editor.putBoolean("first_open", false).apply()
    }

    // ---------- 清空 ----------

    fun clear(): Boolean {
        return editor.clear().commit()
    }
}
