/*
 * Stand-in for PhotoPicker's AndroidLifecycleUtils (me.iwf.photopicker 0.9.x API), which no
 * registry serves: an image may be loaded into a context unless it is an activity that is
 * finishing or destroyed.
 */
package me.iwf.photopicker.utils;

import android.app.Activity;
import android.content.Context;

public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
