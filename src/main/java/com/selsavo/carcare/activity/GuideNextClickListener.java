package com.selsavo.carcare.activity;

import android.view.View;

/**
 * Any tap on the attached view calls enterMain on the guide.
 */
class GuideNextClickListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideNextClickListener(GuideActivity guideActivity) {
		this.activity = guideActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.enterMain();
	}

}
