/*
 * Shows a bottom-sheet list of strings, lets the user move a check mark among them, and passes the
 * checked index to a listener on OK. Builder collects the items, the starting index and the
 * listener, then adds a new dialog under a fixed tag. The dialog and its ChoiceAdapter share the
 * selection through the adapter's selectedPosition field. Row taps write that field, and the OK
 * button reads it.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.ViewIds
import app.tohelp.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

/**
 * Single-choice list dialog that reports the confirmed index. The constructor is private, so
 * instances come only from Builder. The no-argument one is for the fragment manager, which
 * re-creates a dialog that was showing when its activity was re-created; that dialog has lost its
 * listener, so it closes.
 */
class ChoiceDialogFragment private constructor(
    private val items: List<String>?,
    private val selectedPosition: Int,
    private val listener: OnConfirmListener?
) : BottomSheetDialogFragment() {

    constructor() : this(null, 0, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle marks an instance the fragment manager restored through the
        // no-argument constructor.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Built on first use in onViewCreated and kept for the fragment's life, so the mark starts at
     * the Builder's index. An index outside the list marks no row.
     */
    private val adapter by lazy { ChoiceAdapter(selectedPosition) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_choice_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recycler_view)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, LinearLayoutManager.VERTICAL))
        recyclerView.adapter = adapter
        
        // A restored instance has null items, so its list stays empty.
        items?.let {
            adapter.setNewData(it.toMutableList())
        }
        
        // Tapping a row moves the check mark to it
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                adapter.selectedPosition = position
                // Every row is rebound, so convert hides the old mark as well as showing the new
                // one.
                adapter.notifyDataSetChanged()
            }
        })

        requireView().findViewById<MaterialButton>(ViewIds.btn_cancel).apply {
            setOnClickListener { dismiss() }
        }

        requireView().findViewById<MaterialButton>(ViewIds.btn_ok).apply {
            setOnClickListener {
                // If nothing was tapped, this reports the Builder's index: setSelectedPosition(2)
                // followed by OK reports 2. The listener runs before dismiss.
                listener?.onConfirm(adapter.selectedPosition)
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun interface OnConfirmListener {
        fun onConfirm(position: Int)
    }

    /**
     * Defaults are no items, index 0 and no listener, so show works with no setters called.
     */
    class Builder {
        private var items: List<String>? = null
        private var selectedPosition: Int = 0
        private var listener: OnConfirmListener? = null

        fun setItems(items: List<String>) = apply { this.items = items }
        fun setSelectedPosition(selectedPosition: Int) = apply { this.selectedPosition = selectedPosition }
        fun setListener(listener: OnConfirmListener) = apply { this.listener = listener }

        fun show(fm: FragmentManager) {
            // Remove a previously shown instance before adding a new one
            fm.findFragmentByTag("ChoiceDialogFragment")?.let { existing ->
                fm.beginTransaction().apply {
                    remove(existing)
                    commit()
                }
            }
            // The Builder's current values go into the new dialog, so setter calls made after show
            // don't reach it.
            val dialog = ChoiceDialogFragment(items, selectedPosition, listener)
            fm.beginTransaction().apply {
                add(dialog, "ChoiceDialogFragment")
                commit()
            }
        }
    }
}
