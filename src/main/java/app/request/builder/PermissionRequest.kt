/*
 * Builds and sends a runtime permission request for an activity. Callers get an instance with
 * with, supply permission names through setPermissions, and then call requestPermissions. That
 * call asks the system only when at least one name is not yet granted. The result comes back
 * through the activity's permission callback with requestCode, which stays 0.
 */
package app.request.builder

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionRequest private constructor(private val activity: Activity) {
    private var permissions: Array<String>? = null
    private var requestCode = 0

    fun requestPermissions() {
        // Get the permissions that need to be requested (check for denied permissions)
        val deniedPermissions = permissions?.let { getDeniedPermissions(activity, it) }
        Logger.logDebug("----> deniedPermissions: $deniedPermissions")

        if (!deniedPermissions.isNullOrEmpty()) {
            // Request the permissions if there are denied ones
            ActivityCompat.requestPermissions(activity, permissions!!, requestCode)
        }
    }

    fun setPermissions(permissions: Array<String>): PermissionRequest {
        this.permissions = permissions
        return this
    }

    companion object {
        fun with(activity: Activity): PermissionRequest {
            return PermissionRequest(activity)
        }

        /**
         * Returns, in input order, each name the context has not been granted; an empty array
         * gives an empty list.
         */
        fun getDeniedPermissions(ctx: Context, permissions: Array<String>): List<String> {
            val deniedPermissions = ArrayList<String>()
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission)
                }
            }
            return deniedPermissions
        }
    }
}
