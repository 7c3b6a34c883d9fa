/*
 * Supplies a banner's prebuilt image views to a ViewPager, one page per view. A view is added to
 * the pager when its page is created and removed when the page is destroyed, and each view serves
 * as its own page key. The image URL at the same index, if there is one, is loaded into the view
 * through the banner's bitmap loader. A view past the end of the URL list, such as the placeholder
 * made for an empty list, gets no remote image.
 */
package com.selsavo.cyxxm.view;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
    final ImageBanner banner;

    ArrayList views = new ArrayList();

    ArrayList imageUrls = new ArrayList();

    public BannerPagerAdapter(ImageBanner banner,
                              ArrayList views, ArrayList imageUrls) {
        super();
        this.banner=banner;
        this.views = views;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position));
        if (position < imageUrls.size())
            banner.bitmapUtils.display((ImageView) views.get(position), (String) imageUrls.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void startUpdate(View arg0) {
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, so restoreState has nothing to restore.
        return null;
    }
}
