/*
 * Stand-in for Banner's OnBannerListener (com.youth.banner 1.4.x API), which no registry serves.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
