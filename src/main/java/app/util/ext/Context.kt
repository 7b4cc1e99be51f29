package app.util.ext

import android.content.ClipboardManager
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

/**
 * inputmethod methods
 */
fun Context.inputMethodManager():InputMethodManager? {
    // Returns null when the service is not available, so callers must handle null.
    return ContextCompat.getSystemService(this,InputMethodManager::class.java)
}

/**
 * 获取剪切板管理工具类
 */
fun Context.clipboardManager():ClipboardManager? {
    return ContextCompat.getSystemService(this,ClipboardManager::class.java)
}
