package app.util

import app.tohelp.R

/**
 * Attribute arrays of the custom views, read by index (res/values/attrs.xml keeps the order).
 */
object Styleables {

    /** 0 selected icon, 1 normal icon, 2 selected text color, 3 normal text color, 4 title */
    val BottomBarItem: IntArray = R.styleable.BottomBarItem

    /** 0 editable, 1 text, 2 tint */
    val PickImageView: IntArray = R.styleable.PickImageView

    /** 0 dot color, 1 dot spacing */
    val PointDashLineView: IntArray = R.styleable.PointDashLineView
}
