/*
 * Shows a dialog that cannot be cancelled. Its text has two tappable document titles, each opening
 * its web page in WebActivity. Two buttons report agree (true) or disagree (false) through the
 * callback given to show, then close the dialog. The companion's show removes any dialog under the
 * same tag and adds a new one holding the callback.
 */
package app.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.menu.AppUrls
import app.menu.ViewIds
import app.tohelp.R
import app.tohelp.ui.WebActivity
import com.google.android.material.button.MaterialButton

class PrivacyDialogFragment : DialogFragment() {

    /**
     * Set only by show. When null, the buttons still run dismiss but report nothing.
     */
    private var onResult: ((Boolean) -> Unit)? = null

    private fun notifyResult(agree: Boolean) {
        // The result is delivered before dismiss runs.
        onResult?.invoke(agree)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_privacy, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Back and outside taps don't close the dialog. Only the two buttons do, and each
            // reports a result.
            dialog.setCancelable(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val spannableString = SpannableStringBuilder("请阅读《服务协议》和《隐私政策》了解详细信息。如您同意，请点击同意开始接受我们的服务。")
        // Character ranges of the two bracketed document titles in the text above
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.launch(requireContext(), AppUrls.termsOfServiceUrl)
            }
        }, 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.launch(requireContext(), AppUrls.privacyPolicyUrl)
            }
        }, 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        requireView().findViewById<TextView>(ViewIds.text_detail).apply {
            text = spannableString
        }

        requireView().findViewById<TextView>(ViewIds.text_detail).apply {
            // Without LinkMovementMethod, taps on the text never reach the ClickableSpans'
            // onClick.
            movementMethod = LinkMovementMethod.getInstance()
        }

        requireView().findViewById<MaterialButton>(ViewIds.btn_cancel).apply {
            setOnClickListener {
                // Cancel reports false, then dismisses.
                notifyResult(false)
            }
        }

        requireView().findViewById<MaterialButton>(ViewIds.btn_ok).apply {
            setOnClickListener {
                // OK reports true, then dismisses.
                notifyResult(true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object PrivacyDialogHelper {

        fun show(fm: FragmentManager, callback: ((Boolean) -> Unit)?) {
            val tag = "PrivacyDialog"
            // Remove a previously shown instance before adding a new one
            val existing = fm.findFragmentByTag(tag)
            if (existing != null) {
                fm.beginTransaction().apply {
                    remove(existing)
                    commit()
                }
            }
            // The callback lives in a plain field, so an instance the fragment manager re-creates
            // after its activity is re-created has no callback.
            val dialog = PrivacyDialogFragment().apply { onResult = callback }
            fm.beginTransaction().apply {
                add(dialog, tag)
                commit()
            }
        }

        fun show(activity: FragmentActivity, callback: ((Boolean) -> Unit)?) {
            // Uses the activity's support fragment manager.
            show(activity.supportFragmentManager, callback)
        }
    }
}
