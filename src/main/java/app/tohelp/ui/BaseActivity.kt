/*
 * Base activity that turns on the action-bar Up arrow when isHomeAsUpEnabled returns true; the
 * default is false. Pressing Up finishes the activity.
 */
package app.tohelp.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    open fun isHomeAsUpEnabled(): Boolean {
        return showHomeAsUp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isHomeAsUpEnabled()) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private var showHomeAsUp = false

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up only finishes the activity; the event still goes on to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
