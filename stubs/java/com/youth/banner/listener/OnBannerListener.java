/*
 * Stand-in for youth banner's OnBannerListener (not served by any registry here): told which page
 * of the banner was tapped (0-based).
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
