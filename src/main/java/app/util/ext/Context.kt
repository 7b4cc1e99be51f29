/*
 * Context shortcuts: two nullable system-service lookups through ContextCompat, and two version
 * reads that query the package manager for this package on each call.
 */
package app.util.ext

import android.content.ClipboardManager
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat

/**
 * inputmethod methods
 */
fun Context.inputMethodManager():InputMethodManager? {
    return ContextCompat.getSystemService(this,InputMethodManager::class.java)
}

/**
 * 获取剪切板管理工具类
 */
fun Context.clipboardManager():ClipboardManager? {
    return ContextCompat.getSystemService(this,ClipboardManager::class.java)
}

/**
 * 获取应用版本名
 */
fun Context.getVersionName(): String {
    return packageManager.getPackageInfo(packageName, 0).versionName
}

/**
 * 获取应用版本号
 */
fun Context.getVersionCode(): Long {
    // PackageInfoCompat returns the long version code across API levels.
    return PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
}
