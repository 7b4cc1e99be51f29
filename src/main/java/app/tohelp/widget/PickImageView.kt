/*
 * An image slot with two states: a pick layout that invites choosing an image, and an image layout
 * showing the loaded picture with a close button. Assigning imageUrl selects the state and, for a
 * non-empty value, loads the image; clearImage resets to the pick state. Clicks on the pick area
 * go to the listener given to setupPicker, clicks on the image open ImagePreviewActivity through
 * the weakly held activity, and the close button clears the image. Until setupPicker runs, pick
 * and preview clicks do nothing.
 */
package app.tohelp.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.tohelp.ContextProvider
import app.tohelp.R
import app.tohelp.ui.ImagePreviewActivity
import app.util.Styleables
import app.request.builder.RequestManagerHelper
import app.util.ext.gone
import app.util.ext.visible
import java.lang.ref.WeakReference

class PickImageView : ConstraintLayout, View.OnClickListener {

    private val imageView: ImageView
    private val closeButton: ImageView
    private val pickLayout: View
    private val imageLayout: FrameLayout

    private var listener: OnPickClickListener? = null

    /**
     * Held weakly: once the activity is collected, get returns null and previewImage does nothing.
     */
    private var activityRef: WeakReference<Activity>? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {
    }

    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(context, attributeSet, i) {
        LayoutInflater.from(context).inflate(R.layout.view_pick_image, this, true)
        pickLayout = findViewById(R.id.layout_pick)
        val pickImg = findViewById<ImageView>(R.id.img_pick)
        val pickText = findViewById<TextView>(R.id.text_pick)
        imageLayout = findViewById(R.id.layout_image)
        imageView = findViewById(R.id.img)
        closeButton = findViewById(R.id.img_close)

        // Defaults when the attributes are absent: no tint, the label hidden, and the close button
        // shown.
        var pickTint: ColorStateList? = null
        var text: String? = null
        var editable = true

        if (attributeSet != null) {
            val items = context.obtainStyledAttributes(attributeSet, Styleables.PickImageView)
            text = items.getString(R.styleable.PickImageView_pickText)
            pickTint = items.getColorStateList(R.styleable.PickImageView_pickTint)
            editable = items.getBoolean(R.styleable.PickImageView_pickEditable, true)

            items.recycle()
        }

        if (pickTint != null) {
            // One tint colors both the pick icon and its label.
            pickImg.imageTintList = pickTint
            pickText.setTextColor(pickTint)
        }

        if (text != null) {
            pickText.text = text
            pickText.visible()
        } else {
            pickText.gone()
        }

        setEditable(editable)

        pickLayout.setOnClickListener(this)
        imageView.setOnClickListener(this)
        closeButton.setOnClickListener(this)
    }

    /**
     * The initializer does not run the setter, so both layouts keep their inflated visibility
     * until imageUrl is first assigned.
     */
    var imageUrl: String? = null
        set(value) {
            field = value
            // A null or empty URL shows the pick layout. Any other value shows the image layout
            // and loads the URL.
            if (value.isNullOrEmpty()) {
                setPickVisible(true)
            } else {
                setPickVisible(false)
                RequestManagerHelper.getRequestManager(ContextProvider.appContext)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_image_placeholder)
                        .into(imageView)
            }
        }

    private fun previewImage() {
        val activity = activityRef?.get()
        if (activity != null) {
            ImagePreviewActivity.launch(activity, imageView, imageUrl)
        }
    }

    /**
     * Goes through the setter, so it also switches back to the pick layout; no listener is told.
     */
    fun clearImage() {
        imageUrl = null
    }

    /**
     * Keeps exactly one of the two layouts visible.
     */
    fun setPickVisible(pickVisible: Boolean) {
        if (pickVisible) {
            pickLayout.visible()
            imageLayout.gone()
        } else {
            pickLayout.gone()
            imageLayout.visible()
        }
    }

    /**
     * Replaces any earlier activity and listener.
     */
    fun setupPicker(activity: Activity, listener: OnPickClickListener) {
        activityRef = WeakReference(activity)
        this.listener = listener
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }

        when (view.id) {
            R.id.layout_pick -> {
                // Passes this view, so one listener can tell several pickers apart.
                listener?.onPickClick(this)
            }
            R.id.img -> {
                previewImage()
            }
            R.id.img_close -> {
                clearImage()
            }
        }
    }

    interface OnPickClickListener {
        fun onPickClick(view: PickImageView)
    }

    /**
     * Only the close button depends on this; the pick area and the preview stay clickable.
     */
    fun setEditable(editable: Boolean) {
        if (editable) {
            closeButton.visible()
        } else {
            closeButton.gone()
        }
    }
}
