/*
 * Shows a bottom sheet holding one text field with Cancel and OK buttons, built through Builder,
 * which carries input type, hint, length cap and listener into the private constructor.
 * onViewCreated applies those settings to the field, wires the buttons and opens the keyboard
 * after a short delay. OK passes the field's text to the listener, then closes the sheet. The
 * keyboard is hidden again in onDestroyView, before the view is torn down.
 */
package app.dialog

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.menu.ViewIds
import app.tohelp.R
import app.util.ext.inputMethodManager
import app.util.ext.simulateClick
import app.request.builder.Logger
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Private constructor, so instances come only from Builder.show. The no-argument one is for the
 * fragment manager, which re-creates a sheet that was showing when its activity was re-created;
 * that sheet has lost its listener, so it closes.
 */
class InputDialogFragment private constructor(
    private val inputType: Int,
    private val hint: String,
    private val maxLength: Int,
    private val listener: OnInputConfirmListener?
) : BottomSheetDialogFragment() {

    /**
     * Defaults match the Builder's: number input, empty hint, ten characters, no listener.
     */
    constructor() : this(InputType.TYPE_CLASS_NUMBER, "", 10, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    private fun hideKeyboard() {
        // Runs before super.onDestroyView, while requireView still returns the field; the ?. calls
        // skip hiding when the fragment has no context.
        context?.inputMethodManager()
            ?.hideSoftInputFromWindow(requireView().findViewById<TextInputEditText>(ViewIds.edit).windowToken, 0)
    }

    private fun openKeyboard() {
        // Runs on the fragment's lifecycleScope, so the delayed click is cancelled if the fragment
        // is destroyed within the 150 ms wait.
        lifecycleScope.launch {
            delay(150)
            requireView().findViewById<TextInputEditText>(ViewIds.edit).simulateClick()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            R.layout.dialog_edit_fragment, container, false
        )
    }

    override fun onDestroyView() {
        hideKeyboard()
        Logger.logDebug("onDestroyView")
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The input type, hint and length cap all come from the constructor, so a sheet made by
        // the no-argument constructor gets numeric input capped at ten characters.
        requireView().findViewById<TextInputEditText>(ViewIds.edit).inputType = inputType

        requireView().findViewById<TextInputEditText>(ViewIds.edit).hint = hint
        // Assigning filters replaces any the layout gave the field; LengthFilter cuts typed or
        // pasted text beyond maxLength characters.
        requireView().findViewById<TextInputEditText>(ViewIds.edit).filters = arrayOf(
            InputFilter.LengthFilter(maxLength)
        )
        requireView().findViewById<MaterialButton>(ViewIds.btn_cancel).setOnClickListener { dismiss() }
        requireView().findViewById<MaterialButton>(ViewIds.btn_ok).setOnClickListener {
            val text = requireView().findViewById<TextInputEditText>(ViewIds.edit).text
            // An empty field still reaches the listener as an empty string; with no listener the
            // sheet only closes.
            if (text != null) {
                listener?.onInputConfirmed(text.toString())
            }
            dismiss()
        }
        openKeyboard()
    }

    interface OnInputConfirmListener {
        fun onInputConfirmed(input: String)
    }



    /**
     * Each setter returns the builder for chaining; any value left unset keeps the same default as
     * the no-argument constructor.
     */
    class Builder {
        private var listener: OnInputConfirmListener? = null
        private var inputType: Int = InputType.TYPE_CLASS_NUMBER
        private var hint: String = ""
        private var maxLength: Int = 10

        fun setInputType(inputType: Int): Builder {
            this.inputType = inputType
            return this
        }

        fun setHint(hint: String): Builder {
            this.hint = hint
            return this
        }

        fun setListener(listener: OnInputConfirmListener): Builder {
            this.listener = listener
            return this
        }

        fun setMaxLength(maxLength: Int): Builder {
            this.maxLength = maxLength
            return this
        }

        fun show(manager: FragmentManager) {

            // A sheet already under this tag is removed in its own transaction first, so a second
            // show replaces the earlier sheet instead of stacking on it.
            manager.findFragmentByTag("InputDialogFragment")?.also { pre ->
                manager.beginTransaction().run {
                    remove(pre)
                    commit()
                }
            }

            // commit is asynchronous, so the sheet is added on a later main-thread pass; it throws
            // if the manager has already saved its state.
            manager.beginTransaction().run {

                add(
                    InputDialogFragment(
                        inputType,
                        hint,
                        maxLength,
                        listener
                    ), "InputDialogFragment"
                )
                commit()
            }



        }
    }
}
