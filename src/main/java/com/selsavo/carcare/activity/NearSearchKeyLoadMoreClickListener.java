package com.selsavo.carcare.activity;

import android.view.View;

import com.selsavo.cyxxm.R;

class NearSearchKeyLoadMoreClickListener implements View.OnClickListener {
	final NearSearchKeyActivity activity;

	NearSearchKeyLoadMoreClickListener(NearSearchKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.listView != null) {
			Object t = activity.listView.getTag();
			if (t == null) {
				return;
			}
			int state = (Integer) t;
			// Only tag 1 starts loadPage. Tag 2 is set first so repeated taps cannot request the
			// same page twice.
			if (state == 1) {
				activity.listView.setTag(2);
				activity.footerMoreText.setText(R.string.load_ing);
				activity.footerProgress.setVisibility(View.VISIBLE);
				// 加载更多数据
				activity.loadPage(1);
			}
		}
	}
}
