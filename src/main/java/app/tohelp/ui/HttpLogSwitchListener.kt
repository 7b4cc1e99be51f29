package app.tohelp.ui

import android.widget.CompoundButton
import app.menu.db.AppPrefs
import app.tohelp.data.network.RetrofitProvider

// Stores the HTTP log switch and applies it to the network client
internal object HttpLogSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The choice is stored first, then applied to the shared client instance.
        AppPrefs.isHttpLog = isChecked
        RetrofitProvider.loggingInterceptor.setLoggingEnabled(isChecked)
    }
}
