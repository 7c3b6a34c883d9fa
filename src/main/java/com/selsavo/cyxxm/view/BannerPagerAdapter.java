package com.selsavo.cyxxm.view;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.y;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Serves the prebuilt image views as pages. The lists are the banner's own, assigned by reference.
 */
public class BannerPagerAdapter extends y {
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
    public int a() {
        // Page count is the view count, so the placeholder-only case yields one page.
        return views.size();
    }

    @Override
    public Object a(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position));
        // The placeholder page has no URL, so no image is loaded for it.
        if (position < imageUrls.size())
            banner.bitmapUtils.display((ImageView) views.get(position), (String) imageUrls.get(position));
        // The view itself is returned as the page key, which the identity check below relies on.
        return views.get(position);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
    }

    @Override
    public boolean a(View arg0, Object arg1) {
        // Each page key is its own view, so an identity comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public void a(View arg0) {
    }

    @Override
    public void a(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable b() {
        // No state is saved.
        return null;
    }
}
