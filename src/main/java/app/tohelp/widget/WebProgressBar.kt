/*
 * A thin horizontal bar that fills a fraction of its measured width, where the fraction is
 * progress on a 0–100 scale. setProgress animates from the current value to the new one over 300
 * ms, redrawing on every frame. The bar hides itself when it reaches 100 and shows itself again on
 * any other value.
 */
package app.tohelp.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.tohelp.R
import app.util.ext.gone
import app.util.ext.visible

class WebProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {

    var paint: Paint = Paint()
    /**
     * onMeasure overwrites this value, so the bar's drawn height is the height it is measured to.
     */
    private var barHeight: Int = 6
    private var barWidth: Int = 0
    val duration = 300L
    private var progress: Int = 0
    private var animator: ValueAnimator? = null

    init {
        val defColor = resources.getColor(R.color.colorAccent, null)
        if (attrs == null) {
            paint.color = defColor
        } else {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WebProgressBar)
            val color = typedArray.getColor(R.styleable.WebProgressBar_strokeColor, defColor)
            typedArray.recycle()
            paint.color = color
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For example, a width of 1080 px at progress 40 gives rightX = 1080 × 0.40 = 432.
        val rightX = barWidth * (progress.toFloat() / 100)
        canvas.drawRect(0f, 0f, rightX, barHeight.toFloat(), paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The spec size is taken whatever the measure mode, so the bar fills whatever space its
        // parent offers.
        barWidth = MeasureSpec.getSize(widthMeasureSpec)
        barHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(barWidth, barHeight)
    }

    fun setProgress(progress: Int) {
        // Cancelling the running animation ensures only one animator writes progress at a time.
        // The new animation starts from the partly animated value, so the bar does not jump.
        animator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        animator = ValueAnimator.ofInt(this.progress, progress)
        animator?.let {
            it.addUpdateListener {
                this.progress = it.animatedValue as Int
                // postInvalidate schedules onDraw with the progress just stored.
                postInvalidate()
                // hide the bar once loading is complete
                if (this.progress == 100) {
                    gone()
                } else {
                    // This makes the bar reappear when a new load starts after an earlier one
                    // reached 100.
                    visible()
                }
            }
            it.duration = duration
            it.start()
        }

    }
}
