/*
 * Stand-in for Banner's Transformer (com.youth.banner 1.4.x API), which no registry serves. Only
 * Default, the plain slide, which changes nothing on the pages.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
