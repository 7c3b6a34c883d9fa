/*
 * Pages a fixed list of ready-made views in a ViewPager: each page object is the view itself, so
 * adding, matching and removing pages all work on entries of the same list.
 */
package com.selsavo.carcare.activity;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public class CouponPagerAdapter extends PagerAdapter {
	public List items;
	final MyCouponActivity activity;

	public CouponPagerAdapter(MyCouponActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void startUpdate(View arg0) {

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView((View) items.get(arg1), 0);
		// Returning the view as the page key lets isViewFromObject match it by identity.
		return items.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) items.get(arg1));
	}

	@Override
	public Parcelable saveState() {
		// No state is kept, so there is nothing to restore.
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

}
