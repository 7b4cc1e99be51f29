/*
 * A bottom navigation bar holding four BottomBarItem tabs plus an add image, with one selected
 * position. A click maps the view id to a position from 0 to 4 and asks the optional
 * SelectableFilter whether that position may be selected. If it may, the bar stores the position
 * and redraws the tabs' selected look. Position 2, the add image, has no branch in
 * refreshTabStates, so accepting it changes no tab.
 */
package app.tohelp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.tohelp.R
import app.dialog.SelectableFilter

class BottomBar : LinearLayout, View.OnClickListener {

    private var homeTab: BottomBarItem
    private var makeMoneyTab: BottomBarItem
    private var messageTab: BottomBarItem
    private var userTab: BottomBarItem
    private var addTaskImage: ImageView

    /**
     * Starts at 0, so the refresh in the constructor highlights the home tab.
     */
    private var selectedIndex: Int = 0

    /**
     * When null, every click is accepted.
     */
    private var listener: SelectableFilter?= null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {
    }

    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(context, attributeSet, i) {
        // Inflated with attachToRoot true, so the children become part of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_bottom_bar, this, true)
        homeTab = findViewById(R.id.tab_home)
        makeMoneyTab = findViewById(R.id.tab_make_money)
        messageTab = findViewById(R.id.tab_message)
        userTab = findViewById(R.id.tab_user)
        addTaskImage = findViewById(R.id.tab_task_add)

        homeTab.setOnClickListener(this)
        makeMoneyTab.setOnClickListener(this)
        messageTab.setOnClickListener(this)
        userTab.setOnClickListener(this)
        addTaskImage.setOnClickListener(this)

        refreshTabStates()
    }

    /**
     * Uses the same numbering as clicks; 2 and any other value are ignored, since only the four
     * items have dots.
     */
    fun setTabDotVisible(position: Int, visible: Boolean) {
        when(position) {
            0 -> {
                homeTab.setDotVisible(visible)
            }
            1 -> {
                makeMoneyTab.setDotVisible(visible)
            }
            3 -> {
                messageTab.setDotVisible(visible)
            }
            4 -> {
                userTab.setDotVisible(visible)
            }
        }
    }

    private fun selectTab(position: Int) {
        // A null listener yields null, and null != false is true, so only an explicit false from
        // the filter blocks the change.
        val selectable = listener?.isSelectable(position) != false
        if (selectable) {
            selectedIndex = position
            refreshTabStates()
        }
    }

    /**
     * Marks exactly one item selected for indexes 0, 1, 3 and 4; items whose state is unchanged
     * skip their redraw inside setSelectedState.
     */
    private fun refreshTabStates() {
        when (selectedIndex) {
            0 -> {
                homeTab.setSelectedState(true)
                makeMoneyTab.setSelectedState(false)
                messageTab.setSelectedState(false)
                userTab.setSelectedState(false)
            }
            1 -> {
                homeTab.setSelectedState(false)
                makeMoneyTab.setSelectedState(true)
                messageTab.setSelectedState(false)
                userTab.setSelectedState(false)
            }
            3 -> {
                homeTab.setSelectedState(false)
                makeMoneyTab.setSelectedState(false)
                messageTab.setSelectedState(true)
                userTab.setSelectedState(false)
            }
            4 -> {
                homeTab.setSelectedState(false)
                makeMoneyTab.setSelectedState(false)
                messageTab.setSelectedState(false)
                userTab.setSelectedState(true)
            }
        }
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        when(view.id) {
            R.id.tab_home -> {
                selectTab(0)
            }
            R.id.tab_make_money -> {
                selectTab(1)
            }
            R.id.tab_task_add -> {
                selectTab(2)
            }
            R.id.tab_message -> {
                selectTab(3)
            }
            R.id.tab_user -> {
                selectTab(4)
            }
        }
    }


    /**
     * Replaces any earlier filter; the filter is only consulted and is never told the resulting
     * selection.
     */
    fun setOnBottomBarItemSelectedListener(listener: SelectableFilter) {
        this.listener = listener
    }
}
