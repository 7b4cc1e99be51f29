/*
 * Shows one image URL in a zoomable PhotoView, entering with a shared-element transition from the
 * view that launched it. launch stores the URL as an extra and builds the scene-transition options
 * under FILE_SHARE_NAME. onCreate postpones the enter transition, gives the PhotoView that same
 * name and starts a Glide load. The transition is released when the load succeeds, when it fails,
 * or at once if the URL is null or empty. Tapping the image plays the reverse transition before
 * finishing.
 */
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
import androidx.core.view.ViewCompat
import app.tohelp.R
import app.menu.ViewIds
import app.request.builder.Logger
import app.request.builder.RequestManagerHelper
import com.github.chrisbanes.photoview.PhotoView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImagePreviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        // Holding the transition until the image loads keeps the shared element from animating
        // into an empty view.
        postponeEnterTransition()
        setContentView(R.layout.activity_image_preview)
        val image = intent.getStringExtra(FILE_URL)
        Logger.logDebug(" ImagePreviewActivity ==> $image")
        // This name must equal the one passed to makeSceneTransitionAnimation in launch, or the
        // framework cannot pair the two views.
        ViewCompat.setTransitionName(
            findViewById<PhotoView>(ViewIds.photo_view),
            FILE_SHARE_NAME
        )
        loadImage(image)
        findViewById<PhotoView>(ViewIds.photo_view).setOnClickListener {
            ActivityCompat.finishAfterTransition(this@ImagePreviewActivity)
        }
    }

    private fun loadImage(url: String?) {
        // Without a URL nothing will load, so the postponed transition is released here; otherwise
        // it would never start.
        if (url.isNullOrEmpty()) {
            startPostponedEnterTransition()
            return
        }
        val requestListener: RequestListener<Drawable?> = object : RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any,
                target: Target<Drawable?>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false leaves Glide to apply its normal failure handling to the target.
                startPostponedEnterTransition()
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any,
                target: Target<Drawable?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // The drawable is set before the transition starts so that the animation ends on
                // the loaded image. Returning false still lets Glide deliver it to the target.
                findViewById<PhotoView>(ViewIds.photo_view).setImageDrawable(resource)
                startPostponedEnterTransition()
                return false
            }
        }
        RequestManagerHelper.getRequestManager(this)
            .load(url)
            .listener(requestListener)
            .into(findViewById<PhotoView>(ViewIds.photo_view))
    }

    companion object {
        private const val FILE_URL = "image_url"
        private const val FILE_SHARE_NAME = "share_image"

        /**
         * The sharedElement should be the view in the calling activity that shows the same image,
         * since it animates into the PhotoView.
         */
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
