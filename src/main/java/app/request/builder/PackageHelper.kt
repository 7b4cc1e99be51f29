/*
 * Checks whether an app package is installed and launches it through the PackageManager. Any
 * exception is logged and swallowed, so callers get false or a silent no-op.
 */
package app.request.builder

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.GET_ACTIVITIES
import app.request.builder.Logger.logDebug
import app.request.builder.Logger.logError

object PackageHelper {
    private const val WECHAT_PACKAGE = "com.tencent.mm"

    fun isWeChatInstalled(context: Context): Boolean {
        return isAppInstalled(context, WECHAT_PACKAGE)
    }

    fun isAppInstalled(context: Context, packageName: String): Boolean {
        try {
            val packageManager = context.packageManager
            // getPackageInfo throws for a package that is not installed, so the catch below is
            // what turns a missing app into false.
            val packageInfo = packageManager.getPackageInfo(packageName, GET_ACTIVITIES)
            return packageInfo != null
        } catch (e: Exception) {
            logError("$packageName check installed error:", e)
        }
        return false
    }

    fun openApp(context: Context, packageName: String) {
        try {
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            // A package with no launchable activity yields null, and then nothing is started.
            if (intent != null) {
                logDebug("openApp, get launch intent: $intent")
                // NEW_TASK lets the launch work from a non-Activity context such as the
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            logError("openApp $packageName error", e)
        }
    }

}
