package app.tohelp.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import app.tohelp.R
import app.menu.ViewIds
import app.request.builder.Logger
import app.request.builder.RequestManagerHelper
import com.github.chrisbanes.photoview.PhotoView
import o00O0OO.o00O0O0.o00O0O00.o00OO0O0.o00O0O00
import o00O0OO.o00O0O0.o00O0O00.o00OO0O0.o00OO0O.Oo00OO0Oo
import o00O0OO.o00O0O0.o00O0O00.o00OO0o0.o00OOO00
import o00O0OO.o00O0O0.o00O0O00.o00OO0o0.o00OOOO0.oo0oOO0_2
import o00O0OO0.o00O0OOO.o00O0oo.oOooo0o

class ImagePreviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content-transitions feature has to be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        // The enter transition waits for the image, and both load callbacks resume it, so a failed
        // load does not leave the screen waiting.
        postponeEnterTransition()
        setContentView(R.layout.activity_image_preview)
        val image = intent.getStringExtra(FILE_URL)
        Logger.logDebug(" ImagePreviewActivity ==> $image")
        // This name has to match FILE_SHARE_NAME in launch, or the shared-element transition finds
        // no matching view.
        oOooo0o.o00OoO00(
            findViewById<PhotoView>(ViewIds.photo_view),
            FILE_SHARE_NAME
        )
        loadImage(image)
        findViewById<PhotoView>(ViewIds.photo_view).setOnClickListener {
            ActivityCompat.finishAfterTransition(this@ImagePreviewActivity)
        }
    }

    private fun loadImage(url: String?) {
        // A null or empty URL means nothing is loaded.
        if (url.isNullOrEmpty()) {
            return
        }
        val requestListener: o00OOO00<Drawable?> = object : o00OOO00<Drawable?> {
            override fun o00O0O0(
                e: Oo00OO0Oo?,
                model: Any,
                target: oo0oOO0_2<Drawable?>,
                isFirstResource: Boolean
            ): Boolean {
                startPostponedEnterTransition()
                // Returning false hands the failure on to the request's own handling.
                return false
            }

            override fun o00O0O00(
                resource: Drawable?,
                model: Any,
                target: oo0oOO0_2<Drawable?>?,
                dataSource: o00O0O00?,
                isFirstResource: Boolean
            ): Boolean {
                // The drawable is set on the view here, and false is still returned so the request
                // also delivers it to the view.
                findViewById<PhotoView>(ViewIds.photo_view).setImageDrawable(resource)
                startPostponedEnterTransition()
                return false
            }
        }
        RequestManagerHelper.getRequestManager(this)
            .o00OO0OO(url)
            .o00OoOOO(requestListener)
            .o00Oo0O(findViewById<PhotoView>(ViewIds.photo_view))
    }

    companion object {
        private const val FILE_URL = "image_url"
        private const val FILE_SHARE_NAME = "share_image"

        fun launch(activity: Activity, sharedElement: View, url: String?) {
            val intent = Intent(activity, ImagePreviewActivity::class.java)
            intent.putExtra(FILE_URL, url)
            val bundle = ActivityOptionsCompat
                .makeSceneTransitionAnimation(
                    activity,
                    sharedElement,
                    FILE_SHARE_NAME
                )
                .toBundle()
            activity.startActivity(intent, bundle)
        }
    }
}
