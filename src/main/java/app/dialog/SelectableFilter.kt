/*
 * Declares one check of whether the row at a position may be selected.
 */
package app.dialog

interface SelectableFilter {
    fun isSelectable(position: Int): Boolean
}
