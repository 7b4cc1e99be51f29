/*
 * Keeps app-wide settings in the app_settings preferences file, which is opened lazily on first
 * use: log level, HTTP logging, data versions and the last update check. Each setter gets a new
 * editor and applies asynchronously.
 */
package app.menu.db

import android.util.Log

object AppPrefs {

    private val prefs by lazy(AppPrefsFactory)

    // ---------- Editor ----------

    @get:Synchronized
    private val editor get() = prefs.edit()

    // ---------- 日志 ----------

    var logLevel: Int
        get() = prefs.getInt("log_level", Log.ERROR)
        set(v) = editor.putInt("log_level", v).apply()

    var isHttpLog: Boolean
        get() = prefs.getBoolean("http_log", false)
        set(v) = editor.putBoolean("http_log", v).apply()

    // ---------- 数据版本 ----------

    var menuVersion: Int
        get() = prefs.getInt("menu_version", -1)
        set(v) = editor.putInt("menu_version", v).apply()

    /**
     * Like menuVersion, it reads -1 until a version is stored.
     */
    var categoryVersion: Int
        get() = prefs.getInt("category_version", -1)
        set(v) = editor.putInt("category_version", v).apply()

    val isUpdateCheckDue: Boolean
        get() {
            val last = prefs.getLong("last_check_update", 0L)
            // The check is due once more than two hours (7,200,000 ms) have passed. A missing
            // timestamp reads as 0, so before the first markUpdateChecked it is always due.
            return (System.currentTimeMillis() - last) > 2 * 60 * 60 * 1000L
        }

    fun markUpdateChecked() {
        editor.putLong("last_check_update", System.currentTimeMillis()).apply()
    }
}
