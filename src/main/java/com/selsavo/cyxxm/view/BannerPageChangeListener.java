/*
 * Keeps the banner's dot row and stored position in step with the pager. On each page selection it
 * records the new position on the banner, turns the dot it last focused back to normal and focuses
 * the new one. It then forwards the index to the banner's page-selected listener when one is set.
 */
package com.selsavo.cyxxm.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.selsavo.cyxxm.R;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageBanner banner;

    private int currentPosition;

    BannerPageChangeListener(ImageBanner banner) {
        this.banner=banner;
        // Starts at the start page, to match the dot that buildViews focuses first.
        currentPosition = banner.startPosition;
    }

    @Override
    public void onPageSelected(int position) {
        banner.startPosition = position;
        ((View) banner.dots.get(currentPosition)).setBackgroundResource(R.drawable.dot_normal);
        ((View) banner.dots.get(position)).setBackgroundResource(R.drawable.dot_focused);
        currentPosition = position;
        if (banner.pageSelectedListener != null)
            banner.pageSelectedListener.onPageSelected(position);
    }


    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
