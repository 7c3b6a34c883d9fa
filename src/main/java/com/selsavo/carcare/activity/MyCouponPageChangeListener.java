/*
 * Keeps the activity's tabs in step with swipes: each newly selected page index goes to selectTab,
 * and scroll events are ignored.
 */
package com.selsavo.carcare.activity;

import android.support.v4.view.ViewPager;

public class MyCouponPageChangeListener implements ViewPager.OnPageChangeListener {
	final MyCouponActivity activity;

	public MyCouponPageChangeListener(MyCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int arg0) {
		activity.selectTab(arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
