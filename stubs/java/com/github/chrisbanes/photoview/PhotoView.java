// Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView 2.x is not served here): a
// plain image view without zooming; the preview screen uses only ImageView's members.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
