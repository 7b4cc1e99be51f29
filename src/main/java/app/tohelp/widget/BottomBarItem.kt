/*
 * One tab of the bottom bar, made of an icon, a title and a dot. Normal and selected icon
 * resources and text colors come from XML attributes. setSelectedState picks which pair is shown
 * and redraws only when the state changes, while setDotVisible toggles the dot on its own.
 */
package app.tohelp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.tohelp.R
import app.util.Styleables
import app.util.ext.gone
import app.util.ext.visible

class BottomBarItem : ConstraintLayout {

    private val iconView: ImageView
    private val titleView: TextView
    private val dotView: View

    /**
     * Both icon ids stay 0 when the attribute, or the whole attribute set, is missing.
     */
    private var normalIconRes: Int = 0
    private var selectedIconRes: Int = 0

    private var normalColor: Int = 0
    private var selectedColor: Int = 0

    /**
     * Starts false, so the constructor draws the normal icon and color.
     */
    private var selected: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {
    }

    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(context, attributeSet, i) {
        LayoutInflater.from(context).inflate(R.layout.view_bottom_bar_item, this, true)
        iconView = findViewById(R.id.tab_item_icon)
        titleView = findViewById(R.id.tab_item_title)
        dotView = findViewById(R.id.tab_item_dot)

        // Without an attribute set nothing is read or drawn here: title, icons and colors keep
        // their defaults until setSelectedState changes the state.
        if (attributeSet != null) {
            val items = context.obtainStyledAttributes(attributeSet, Styleables.BottomBarItem)

            normalIconRes = items.getResourceId(R.styleable.BottomBarItem_barIconNormal, 0)
            selectedIconRes = items.getResourceId(R.styleable.BottomBarItem_barIconChecked, 0)

            val text = items.getString(R.styleable.BottomBarItem_barTitle)
            // Written as Long literals because these ARGB values exceed Int.MAX_VALUE; toInt keeps
            // the same 32 bits.
            val defaultNormalColor = 0xFFC3C3C3
            val defaultSelectedColor = 0xFFE27056
            normalColor = items.getColor(R.styleable.BottomBarItem_barTextColorNormal, defaultNormalColor.toInt())
            selectedColor = items.getColor(R.styleable.BottomBarItem_barTextColorChecked, defaultSelectedColor.toInt())

            titleView.text = text
            updateIcon()
            updateTextColor()

            items.recycle()
        }
    }

    private fun updateTextColor() {
        if (selected) {
            titleView.setTextColor(selectedColor)
        } else {
            titleView.setTextColor(normalColor)
        }
    }

    private fun updateIcon() {
        if (selected) {
            iconView.setImageResource(selectedIconRes)
        } else {
            iconView.setImageResource(normalIconRes)
        }
    }

    fun setDotVisible(visible: Boolean) {
        if (visible) {
            dotView.visible()
        } else {
            dotView.gone()
        }
    }

    /**
     * 点中状态发生变化时，就更新ui
     */
    fun setSelectedState(state: Boolean) {
        // BottomBar calls this on all four items at each refresh, so this guard keeps unchanged
        // items from redrawing.
        if (selected != state) {
            selected = state
            updateIcon()
            updateTextColor()
        }
    }
}
