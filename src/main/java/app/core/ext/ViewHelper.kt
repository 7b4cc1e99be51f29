/*
 * Offers a single button setup call whose body makes no change to the button.
 */
package app.core.ext

import com.google.android.material.button.MaterialButton

object ViewHelper {
    // The button's enabled state comes from the layout, so nothing is changed here.
    fun setupButton(button: MaterialButton) {
    }
}
