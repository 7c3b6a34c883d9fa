/*
 * Pages the guide screens in a ViewPager from the activity's pageViews list. Each page's key
 * object is its own View, so instantiateItem adds and returns that view and destroyItem removes it
 * again.
 */
package com.selsavo.carcare.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity guideActivity) {
		this.activity = guideActivity;
	}

	@Override
	public int getCount() {
		// Returns pageBackgrounds.length, so pageViews needs at least that many entries or instantiateItem
		// fails.
		return activity.pageBackgrounds.length;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// An identity check is enough because instantiateItem returns the view itself as the key.
		return arg0 == arg1;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no pager state is kept, and restoreState has nothing to read back.
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

}
