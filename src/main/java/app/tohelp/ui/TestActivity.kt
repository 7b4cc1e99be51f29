/*
 * Settings screen for debug options that shows and changes the log level and HTTP logging, and
 * shows the version and API base URL. A level picked from the popup goes through setLogLevel,
 * which saves it to AppPrefs, applies it to Logger and posts it to logLevelStore. The observer
 * registered in onCreate turns that value into the row's label. The HTTP log switch starts from
 * AppPrefs and hands later changes to HttpLogSwitchListener.
 */
package app.tohelp.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import app.menu.AppUrls
import app.request.builder.Logger
import app.menu.db.AppPrefs
import app.util.ext.getVersionCode
import app.util.ext.getVersionName
import app.tohelp.R
import kotlinx.android.synthetic.main.settings_activity.*
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer

class TestActivity : BaseActivity() {
    override fun isHomeAsUpEnabled() = true

    // Current log level, shown in the log level row
    private val logLevelStore by lazy(LogLevelStoreFactory)

    private fun showLogLevelMenu() {
        // Popup with the log level choices, anchored to the row's detail view
        PopupMenu(this, pv_log_level.detailView).run {
            menuInflater.inflate(R.menu.menu_log_level, menu)
            setOnMenuItemClickListener { item -> setLogLevel(item.itemId) }
            show()
        }
    }

    private fun setLogLevel(id: Int): Boolean {
        // Any item id other than the four listed maps to Log.ASSERT.
        val logLevel = when (id) {
            R.id.action_log_level_debug -> Log.DEBUG
            R.id.action_log_level_info -> Log.INFO
            R.id.action_log_level_warn -> Log.WARN
            R.id.action_log_level_error -> Log.ERROR
            else -> Log.ASSERT
        }
        AppPrefs.logLevel = logLevel
        Logger.setLogLevel(logLevel)
        logLevelStore.value = logLevel
        // Returning true marks the menu click as handled.
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)

        // Seeded from Logger before observe, so the observer gets the current level once the
        // activity starts. A value with no branch below leaves the label unchanged.
        logLevelStore.value = Logger.logLevel
        switch_http_log.isChecked = AppPrefs.isHttpLog
        logLevelStore.observe(this, Observer<Int> {
            when (it) {
                Log.VERBOSE -> pv_log_level.setDetail("VERBOSE")
                Log.DEBUG -> pv_log_level.setDetail("DEBUG")
                Log.INFO -> pv_log_level.setDetail("INFO")
                Log.WARN -> pv_log_level.setDetail("WARN")
                Log.ERROR -> pv_log_level.setDetail("ERROR")
                Log.ASSERT -> pv_log_level.setDetail("ASSERT")
            }
        })
        pv_log_level.setOnClickListener { showLogLevelMenu() }
        switch_http_log.setOnCheckedChangeListener(HttpLogSwitchListener)

        text_version.text = "Version: ${getVersionName()} (${getVersionCode()})"
        text_info.text = "BaseUrl: ${AppUrls.apiBaseUrl}"
    }
}
