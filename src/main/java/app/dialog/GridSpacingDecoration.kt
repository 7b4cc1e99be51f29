/*
 * Gives grid items horizontal gaps by column, and a top gap to every item past the first row,
 * taking column as adapter position modulo spanCount.
 */
package app.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val topSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount


        // With spacing 16 and three columns, the outer edges get 16 and each inner edge 8, so
        // neighbours sit 16 apart; a single column takes this first branch.
        if (column == 0) {
            outRect.left = spacing
            outRect.right = spacing / 2
        } else if (column == spanCount - 1) {

            outRect.left = spacing / 2
            outRect.right = spacing
        } else {
            outRect.left = spacing / 2
            outRect.right = spacing / 2
        }

        if (position >= spanCount) {
            outRect.top = topSpacing
        }
    }
}
