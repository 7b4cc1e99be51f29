/*
 * Uses a content provider's creation, which Android runs before Application.onCreate, to store the
 * application Context in a static field and attach AppLifeObserver to the process lifecycle. It
 * serves no data, so every query and change method returns null or 0.
 */
package app.tohelp

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.lifecycle.ProcessLifecycleOwner

class ContextProvider : ContentProvider() {
    companion object {
        /**
         * Only onCreate sets this. Reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }

    override fun onCreate(): Boolean {
        // Storing applicationContext rather than the provider's own context keeps a long-lived
        // context in the static field.
        appContext = context!!.applicationContext
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifeObserver())
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
