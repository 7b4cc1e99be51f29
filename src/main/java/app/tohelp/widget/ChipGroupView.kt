/*
 * A wrapping chip group that shows one chip per string and marks the selected one by making its
 * chip icon visible. Each chip gets the tag tag-i, and the tags list keeps the tags in the same
 * order, so a clicked chip's tag is matched back to its index. The listener hears that index after
 * setItems and whenever a click changes it.
 */
package app.tohelp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.tohelp.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class ChipGroupView : ChipGroup, View.OnClickListener {

    var selectedIndex: Int = 0

    val tags = ArrayList<Any>()

    private var listener: OnChipSelectedListener? = null

    private val inflater: LayoutInflater

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        inflater = LayoutInflater.from(context)
        isSingleLine = false
    }

    /**
     * Walks every stored tag, finds its chip and shows the icon only on the clicked one. Clicking
     * the chip that is already selected updates the icons but does not notify.
     */
    private fun setChecked(tag: Any) {
        tags.forEachIndexed { i, any ->
            val chip: Chip? = findViewWithTag(any)
            chip?.run {
                if (tag == any) {
                    isChipIconVisible = true
                    if (i != selectedIndex) {
                        selectedIndex = i
                        listener?.onChipSelected(i)
                    }
                } else {
                    isChipIconVisible = false
                }
            }
        }
    }

    fun setItems(items: List<String>, selectedIdx: Int) {
        val size = items.size
        // An empty list returns early, keeping the old chips and selection.
        if (size == 0) {
            return
        }

        removeAllViews()
        tags.clear()

        // Not range-checked: an index outside the list shows no icon but is still reported to the
        // listener below.
        selectedIndex = selectedIdx

        items.forEachIndexed { i, s ->
            val chip = inflater.inflate(R.layout.view_chip, this, false) as Chip
            chip.tag = "tag-$i"
            chip.text = s

            chip.isChipIconVisible = i == selectedIndex
            chip.setOnClickListener(this)
            addView(chip)
            tags.add(chip.tag)
        }

        listener?.onChipSelected(selectedIndex)
    }


    override fun onClick(view: View?) {
        if (view == null) {
            return
        }

        val tag: Any = view.tag
        setChecked(tag)
    }

    fun setListener(listener: OnChipSelectedListener) {
        this.listener = listener
    }

    interface OnChipSelectedListener {
        fun onChipSelected(index: Int)
    }
}
