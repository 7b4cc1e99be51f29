package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.ViewIds
import app.tohelp.R
import com.google.android.material.button.MaterialButton

/**
 * Single-choice list dialog that reports the confirmed index. The constructor is private, so
 * instances come only from Builder.
 */
class ChoiceDialogFragment private constructor(
    private val items: List<String>?,
    private val selectedPosition: Int,
    private val listener: OnConfirmListener?
) : o00O0OO.o00O0OO0.o00O0O00.o00O0O00.Oo00OO0Oo.o00O0O0() {

    /**
     * Lazy, so the adapter is built once per fragment and starts from the constructor's
     * selectedPosition.
     */
    private val adapter by lazy { ChoiceAdapter(selectedPosition) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_choice_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recycler_view)
        recyclerView.itemAnimator = o00O0OO0.o00O0oOo.oo00OOo0.o00O0OO_2()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.o00O0OOO(o00O0OO0.o00O0oOo.oo00OOo0.oo0oOO0_2(recyclerView.context, LinearLayoutManager.VERTICAL))
        recyclerView.adapter = adapter
        
        // Null items leave the list empty, but OK still reports selectedPosition.
        items?.let {
            adapter.o00Oo00o(it.toMutableList())
        }
        
        // Tapping a row moves the check mark to it
        adapter.o00Oo0o(object : o00O0OO.o00O0O0O.o00O0O00.o00O0O0o.o00O0O00.o00O0O0o.o00O0OO_2 {
            override fun o00O0O0O(baseAdapter: o00O0OO.o00O0O0O.o00O0O00.o00O0O0o.o00O0O00.o00O0O00<*, *>, view: View, position: Int) {
                // The adapter's field is the only record of the choice; OK reads it back from
                // there.
                adapter.selectedPosition = position
                adapter.o00O0Oo0()
            }
        })

        requireView().findViewById<MaterialButton>(ViewIds.btn_cancel).apply {
            setOnClickListener { oo0oOO0() }
        }

        requireView().findViewById<MaterialButton>(ViewIds.btn_ok).apply {
            setOnClickListener {
                // Without a tap this is still the initial position, even if no row matches it. A
                // null listener means nothing is reported.
                listener?.onConfirm(adapter.selectedPosition)
                oo0oOO0()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun interface OnConfirmListener {
        fun onConfirm(position: Int)
    }

    class Builder {
        private var items: List<String>? = null
        /**
         * Default 0 checks the first row unless setSelectedPosition is called.
         */
        private var selectedPosition: Int = 0
        private var listener: OnConfirmListener? = null

        fun setItems(items: List<String>) = apply { this.items = items }
        fun setSelectedPosition(selectedPosition: Int) = apply { this.selectedPosition = selectedPosition }
        fun setListener(listener: OnConfirmListener) = apply { this.listener = listener }

        fun show(fm: o00O0OO0.o00O0o00.o00O0OOO.o00O0o) {
            // Remove a previously shown instance before adding a new one
            fm.o0o00OOOoo("ChoiceDialogFragment")?.let { existing ->
                fm.o00O0OOo().apply {
                    o00O0o0O(existing)
                    o00O0Oo0()
                }
            }
            // Builder fields are read now, so setter calls made after show don't affect this
            // dialog.
            val dialog = ChoiceDialogFragment(items, selectedPosition, listener)
            fm.o00O0OOo().apply {
                // Same tag as the lookup above, so the next show finds and replaces this one.
                o00O0O0o(dialog, "ChoiceDialogFragment")
                o00O0Oo0()
            }
        }
    }
}
