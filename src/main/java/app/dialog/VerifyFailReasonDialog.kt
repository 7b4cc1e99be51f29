/*
 * Shows a full-screen dialog listing five fixed reasons, plus a free-text field with a character
 * counter and close, cancel and OK controls. Tapping a row stores its index in the adapter's
 * selectedPosition and redraws the list. submit reads that index to choose either a fixed reason
 * or the typed text, hands it to the listener that show attached, then dismisses.
 */
package app.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.ViewIds
import app.request.builder.Logger
import app.request.builder.ToastUtils
import app.tohelp.R
import com.google.android.material.button.MaterialButton

class VerifyFailReasonDialog : DialogFragment() {

    /**
     * Order matters: submit treats index 4, the last entry, as the free-text choice and indexes
     * this array directly for the others.
     */
    private val reasons by lazy {
        arrayOf(
            "截图与当前任务无关",
            "截图是虚假截图",
            "截图与验证图要求不符",
            "无法找到截图中用户的助力信息",
            "其他"
        )
    }

    /**
     * Set only by show before the commit; it is not saved, so a dialog re-created by the fragment
     * manager has none and submit then only dismisses.
     */
    private var listener: OnReasonSelectedListener? = null

    private val adapter by lazy { VerifyFailReasonAdapter(0) }

    interface OnReasonSelectedListener {
        fun onReasonSelected(reason: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate because setStyle must precede creation of the dialog.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            R.layout.dialog_verify_fail_reason, container,
            false
        )
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog and its window exist, so the window fills the screen
        // both ways.
        dialog?.window
            ?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recycler_view)
        // 设置 ItemAnimator
        recyclerView.itemAnimator = DefaultItemAnimator()

        // 设置 LayoutManager
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                DividerItemDecoration.VERTICAL
            )
        )

        // 设置 Adapter
        recyclerView.adapter = adapter
        // toMutableList hands the adapter a new list, so the reasons array itself is not shared.
        adapter.setNewData(reasons.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedPosition = position
            // notifyDataSetChanged rebinds every row, the old and new selection alike, since only
            // the index changed.
            adapter.notifyDataSetChanged()
        }
        requireView().findViewById<ImageView>(ViewIds.img_close)
            .setOnClickListener { dismiss() }
        requireView().findViewById<MaterialButton>(ViewIds.btn_cancel)
            .setOnClickListener { dismiss() }
        requireView().findViewById<MaterialButton>(ViewIds.btn_ok)
            .setOnClickListener { submit() }

        // Starts at 0/50, and afterTextChanged rewrites it with the current length; this listener
        // only displays the count and does not stop longer input.
        requireView().findViewById<TextView>(ViewIds.text_counter).text = "0/50"
        requireView().findViewById<EditText>(ViewIds.edit_reason).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                Logger.logDebug(" doAfterTextChanged, text=$s")
                // A null Editable counts as length 0.
                val length = s?.length ?: 0
                requireView().findViewById<TextView>(ViewIds.text_counter)
                    .setText("$length/50")
            }
        })
    }

    private fun submit() {
        // Example: index 4 with four typed characters shows a toast and keeps the dialog open,
        // while five or more go to the listener. Any other index sends reasons[index] without
        // reading the field.
        if (adapter.selectedPosition == 4) {
            val inputText = requireView().findViewById<EditText>(ViewIds.edit_reason)
                .text.toString()
            if (inputText.length < 5) {
                ToastUtils.showShort("原因不少于5个字")
            } else {
                listener?.onReasonSelected(inputText)
                dismiss()
            }
        } else {
            listener?.onReasonSelected(reasons[adapter.selectedPosition])
            dismiss()
        }
    }

    companion object {
        /**
         * Removes any dialog under the same tag, then adds a new one with the listener attached
         * before its commit.
         */
        fun show(manager: FragmentManager, listener: OnReasonSelectedListener?) {

            manager.findFragmentByTag("VerifyFailReasonDialog")?.also { pre ->
                manager.beginTransaction().run {
                    remove(pre)
                    commit()
                }
            }

            manager.beginTransaction().run {
                val dialog = VerifyFailReasonDialog()

                dialog.listener = listener
                add(dialog, "VerifyFailReasonDialog")
                commit()
            }
        }
    }

}
