package com.selsavo.carcare.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GuideFlingListener extends GestureDetector.SimpleOnGestureListener {

	final GuideActivity activity;

	GuideFlingListener(GuideActivity guideActivity) {
		this.activity = guideActivity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Advances only on the last page (index 2 of 3). The fling must be mostly horizontal, with the finger moving
		// left by at least slideWidth. Every other fling returns false.
		if (activity.currentPage == 2
				&& Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY()
						- e2.getY())
				&& (e1.getX() - e2.getX() <= -activity.slideWidth
						|| e1.getX() - e2.getX() >= activity.slideWidth)
				&& e1.getX() - e2.getX() >= activity.slideWidth) {
			activity.enterMain();
			return true;
		}

		return false;
	}
}
