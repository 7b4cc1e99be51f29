/*
 * Opens the private user_settings preferences file from the application context each time it is
 * invoked.
 */
package app.menu.db

import android.content.Context
import android.content.SharedPreferences
import app.tohelp.ContextProvider

internal val UserPrefsFactory: () -> SharedPreferences = {
    ContextProvider.appContext
        .getSharedPreferences("user_settings", Context.MODE_PRIVATE)
}
