/*
 * Shows toasts centred on screen using the application context. Each call cancels the previous
 * toast, held in lastToast, so rapid calls replace the message on screen instead of queueing
 * behind it.
 */
package app.request.builder

import android.view.Gravity
import android.widget.Toast
import app.tohelp.ContextProvider

object ToastUtils {
    private var lastToast: Toast? = null

    @JvmStatic
    fun showLong(msg: CharSequence) {
        show(msg, Toast.LENGTH_LONG)
    }

    @JvmStatic
    fun show(msg: CharSequence?, duration: Int) {
        lastToast?.cancel()
        // 防止重复弹Toast 需先将之前的Toast取消
        val toast = Toast.makeText(ContextProvider.appContext, msg, duration)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
        lastToast = toast
    }

    @JvmStatic
    fun showShort(msg: CharSequence) {
        show(msg, Toast.LENGTH_SHORT)
    }
}
