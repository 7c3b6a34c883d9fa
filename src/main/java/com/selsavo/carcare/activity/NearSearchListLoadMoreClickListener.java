package com.selsavo.carcare.activity;

import android.view.View;

import com.selsavo.cyxxm.R;

class NearSearchListLoadMoreClickListener implements View.OnClickListener {
	final NearSearchListActivity activity;

	NearSearchListLoadMoreClickListener(NearSearchListActivity activity) {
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
			// Only tag 1 calls changePage. Tag 2 is set first so repeated taps cannot load the
			// same page twice.
			if (state == 1) {
				activity.listView.setTag(2);
				activity.moreText.setText(R.string.load_ing);
				activity.footerProgress.setVisibility(View.VISIBLE);
				// 加载更多数据
				activity.changePage(1);
			}
		}
	}
}
