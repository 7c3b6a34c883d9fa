package com.selsavo.carcare.activity;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity guideActivity) {
		this.activity = guideActivity;
	}

	@Override
	public void onPageSelected(int arg0) {
		// Stores arg0 (0-based) as currentPage, which GuideFlingListener compares with the last index, 2.
		activity.currentPage = arg0;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
