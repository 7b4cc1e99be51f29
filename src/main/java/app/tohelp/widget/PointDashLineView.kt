/*
 * Draws a horizontal row of filled dots, with color and spacing taken from XML. Each dot's radius
 * is a quarter of the measured height, and dots sit on the vertical center, starting one radius
 * from the left edge.
 */
package app.tohelp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.tohelp.R
import app.util.Styleables

class PointDashLineView : View {

    private val paint: Paint = Paint()


    /**
     * Centre-to-centre distance in pixels; it stays 0 without attributes, so onDraw draws nothing.
     */
    private var dotSpacing: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            val items = context.obtainStyledAttributes(attrs, Styleables.PointDashLineView)
            val color = items.getColor(R.styleable.PointDashLineView_dotColor, Color.BLACK)
            val defSpacing = 5f
            dotSpacing = items.getDimension(R.styleable.PointDashLineView_dotSpacing, defSpacing).toInt()
            paint.color = color

            items.recycle()
        }
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // without a positive spacing the loop below would never end
        if (dotSpacing <= 0) {
            return
        }

        // Example: a height of 20 gives y 10 and radius 5. With width 30 and spacing 12, dots are
        // drawn at x 5, 17 and 29, and the last one is cut off at the right edge.
        val y: Float = measuredHeight / 2f
        val dotRadius = y / 2
        val viewWidth = measuredWidth.toFloat()
        var x = dotRadius
        while (x < viewWidth) {
            canvas.drawCircle(x, y, dotRadius, paint)
            x += dotSpacing
        }
    }

}
