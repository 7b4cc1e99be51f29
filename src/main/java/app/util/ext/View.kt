package app.util.ext

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/**
 * 设置View不显示但占位
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Set the view to completely hidden
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * Simulate click，width and height for the view
 */
fun View.simulateClick() {
    val now = SystemClock.uptimeMillis()
    val x = width / 2f
    val y = height / 2f
    val downEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)
    val upEvent = MotionEvent.obtain(now + 100, now + 100, MotionEvent.ACTION_UP, x, y, 0)
    // Events go straight to onTouchEvent, so touch listeners and parent dispatch are bypassed. The
    // coordinates are the view centre in local space.
    onTouchEvent(downEvent)
    onTouchEvent(upEvent)
    // Events from obtain come from a pool and are returned once both have been handled.
    downEvent.recycle()
    upEvent.recycle()
}
/**
 * 设置View显示
 */
fun View.visible() {
    visibility = View.VISIBLE
}
