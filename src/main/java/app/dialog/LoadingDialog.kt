/*
 * Shows a modal progress overlay with an optional message. The companion keeps one shared dialog
 * reference, and its show method closes any earlier overlay before it opens a new one.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import app.tohelp.R
import app.util.ext.gone
import app.util.ext.visible

class LoadingDialog : Dialog {
    var message: String? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, message: String?) : super(
        context,
        R.style.ProgressHUD
    ) {
        this.message = message
        // Dialogs built directly cannot be cancelled. The companion show replaces this with its
        // own flag, which defaults to true.
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_progerss_hud)
        // The message is read only when the dialog is created, so changing it afterwards does not
        // update the text. The companion show never passes a message, so its overlay shows no
        // text.
        if (message == null) {
            findViewById<TextView>(R.id.text_message).gone()
        } else {
            findViewById<TextView>(R.id.text_message).apply {
                visible()
                text = message
            }

        }
        findViewById<ContentLoadingProgressBar>(R.id.progress_bar).indeterminateDrawable.setColorFilter(
            Color.WHITE,
            PorterDuff.Mode.MULTIPLY
        )
    }

    companion object {
        var instance: LoadingDialog? = null

        fun show(context: Context, cancelable: Boolean = true) {
            // Closing the previous dialog first means a second call does not leave an earlier
            // overlay open with nothing referring to it.
            dismiss()
            instance = LoadingDialog(context)
            instance?.setCancelable(cancelable)
            instance?.show()
        }

        fun dismiss() {
            instance?.dismiss()
            instance = null
        }
    }
}
