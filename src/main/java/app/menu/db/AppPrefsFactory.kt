package app.menu.db

import android.content.Context
import android.content.SharedPreferences
import app.tohelp.ContextProvider

/**
 * Private app_settings file; UserPrefs.clear never touches it.
 */
internal val AppPrefsFactory: () -> SharedPreferences = {
    ContextProvider.appContext
        .getSharedPreferences("app_settings", Context.MODE_PRIVATE)
}
