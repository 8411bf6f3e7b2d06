/*
 * Stand-in for bm PhotoView (com.bm.library), which no registry serves. The app only uses it
 * as an ImageView (loaded by Glide, clicked); the library's zoom gestures are not stood in for.
 */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
