/*
 * Stand-in for Banner's ImageLoader (com.youth.banner 1.4.x API), which no registry serves.
 * The app's loader extends it and fills each page's ImageView in displayImage.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
