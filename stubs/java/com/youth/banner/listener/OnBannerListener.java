package com.youth.banner.listener;

/** Stand-in for the banner library's (com.youth.banner) click listener: told which image was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
