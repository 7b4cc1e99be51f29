/*
 * A reusable list-row view that inflates its own layout with an icon, a title, a detail text, an
 * arrow and top and bottom dividers, then styles them from XML attributes. Construction reads each
 * attribute once and passes it to the same private and public setters that callers can use later.
 * Colors from XML are kept in fields so that applyTints can apply them again after a caller
 * changes the views. The row is always focusable and clickable and uses a selector background,
 * whether or not attributes were supplied.
 */
package app.tohelp.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.tohelp.R
import app.util.ext.dp2px
import app.util.ext.gone
import app.util.ext.visible

class ProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // This inflation must come first, because Kotlin runs property initializers and init
        // blocks in declaration order. The findViewById calls below would otherwise find nothing
        // and fail their non-null declarations.
        LayoutInflater.from(context).inflate(R.layout.view_profile, this, true)
    }

    private val iconView: ImageView = findViewById(R.id.icon)
    private val titleView: TextView = findViewById(R.id.title)
    /**
     * This view is public so callers can change the detail text view directly, beyond what
     * setDetail offers.
     */
    val detailView: TextView = findViewById(R.id.detail)
    private val arrowView: ImageView = findViewById(R.id.arrow)
    private val dividerTopView: View = findViewById(R.id.divider_top)
    private val dividerBottomView: View = findViewById(R.id.divider_bottom)

    /**
     * A null value means the attribute was absent, and applyTints then leaves that view's current
     * color alone.
     */
    private var iconTint: ColorStateList?  = null
    private var titleColor: ColorStateList?  = null
    private var detailColor: ColorStateList? = null

    init {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.ProfileView)

            // When the attribute is missing the default is -1. setIcon treats any value that is
            // not positive as "no icon" and hides the view.
            setIcon(typedArray.getResourceId(R.styleable.ProfileView_iconType, -1))
            setTitle(typedArray.getString(R.styleable.ProfileView_titleText))
            setDetail(typedArray.getString(R.styleable.ProfileView_detail))
            // The arrow is shown unless the XML sets showArrow to false.
            setArrow(typedArray.getBoolean(R.styleable.ProfileView_showArrow, true))
            // The default of 0 hides both dividers.
            setDividerType(typedArray.getInt(R.styleable.ProfileView_dividerType, 0))

            iconTint = typedArray.getColorStateList(R.styleable.ProfileView_iconTint)
            titleColor = typedArray.getColorStateList(R.styleable.ProfileView_titleColor)
            detailColor = typedArray.getColorStateList(R.styleable.ProfileView_detailColor)

            // The fallback sizes are 16dp and 15dp, converted to pixels. Both sizes are applied in
            // pixel units, so a value already resolved by getDimensionPixelSize is not scaled a
            // second time.
            var titleTextSize =
                typedArray.getDimensionPixelSize(R.styleable.ProfileView_titleTextSize, dp2px(16))
            var detailTextSize =
                typedArray.getDimensionPixelSize(R.styleable.ProfileView_detailTextSize, dp2px(15))
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
            detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailTextSize.toFloat())

            applyTints()

            // The TypedArray is recycled only after every attribute has been read from it.
            typedArray.recycle()
        }

        // These calls run even without XML attributes, so the selector background always reacts to
        // presses and focus.
        isFocusable = true
        isClickable = true
        setBackgroundResource(R.drawable.list_selector)
    }

    private fun setIcon(iconType: Int){
        if (iconType > 0) {
            iconView.visibility = View.VISIBLE
            iconView.setImageResource(iconType)
        } else {
            iconView.visibility = View.GONE
        }
    }

    private fun setArrow(show: Boolean){
        if (show) {
            arrowView.visible()
        } else {
            arrowView.gone()
        }
    }

    // 0: no dividers, 1: top only, 2: bottom only, otherwise both
    private fun setDividerType(dividerType: Int) {
        var dividerTop = View.VISIBLE
        var dividerBottom = View.VISIBLE
        when(dividerType) {
            0 -> {
                dividerTop = View.GONE
                dividerBottom = View.GONE
            }
            1 -> {
                dividerTop = View.VISIBLE
                dividerBottom = View.GONE
            }
            2 -> {
                dividerTop = View.GONE
                dividerBottom = View.VISIBLE
            }
        }
        dividerTopView.visibility = dividerTop
        dividerBottomView.visibility = dividerBottom
    }

    /**
     * This replaces the icon tint with a single color but leaves iconTint unchanged. A later
     * applyTints call therefore restores the tint from XML if one was set.
     */
    fun setIconTint(@ColorRes color: Int) {
        iconView.setImageTintList(ColorStateList.valueOf(
            resources.getColor(color, null)))
    }

    /**
     * Only the colors that were set in XML are applied. The other views keep their current colors.
     */
    fun applyTints() {
        iconTint?.let {
            iconView.setImageTintList(it)
        }
        titleColor?.let {
            titleView.setTextColor(it)
        }
        detailColor?.let {
            detailView.setTextColor(it)
        }
    }

    fun setTitle(text: CharSequence?) {
        titleView.text = text
    }

    fun setTitle(@StringRes id: Int) {
        // getText keeps any styling spans in the string resource, unlike getString.
        setTitle(context.resources.getText(id))
    }

    fun setDetail(text: CharSequence?) {
        detailView.text = text
    }

    fun setDetail(@StringRes id: Int) {
        setDetail(context.resources.getText(id))
    }
}
