/*
 * Pager adapter for ShowPicsActivity: each page is built on demand with a placeholder, filled from
 * the URL at its position by the activity's BitmapUtils, and removed when the pager destroys it.
 */
package com.selsavo.carcare.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selsavo.cyxxm.R;

/**
 * One ImageView per URL of ShowPicsActivity; tapping a picture closes the screen.
 */
class ShowPicsPagerAdapter extends PagerAdapter implements View.OnClickListener {

    final ShowPicsActivity activity;

    ShowPicsPagerAdapter(ShowPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The page count is the URL list's size, so an empty list gives no pages.
        return activity.urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the ImageView itself, since instantiateItem returns the view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The default picture shows until the URL's image is displayed.
        image.setImageResource(R.drawable.defaultpic);
        image.setOnClickListener(this);
        container.addView(image);
        activity.bitmapUtils.display(image, activity.urls.get(position));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View view) {
        activity.onBack(view);
    }
}
