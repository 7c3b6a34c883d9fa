package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selsavo.cyxxm.util.ImageUtils;

class NearSearchKeyItemClickListener implements AdapterView.OnItemClickListener {
	final NearSearchKeyActivity activity;

	NearSearchKeyItemClickListener(NearSearchKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Skips row 0 and the footer. The data index is position - 1; row 1 opens item 0.
		if (position == 0 || view == activity.footerView) {
			return;
		}
		if (ImageUtils.isFastClick()) {
			return;
		}
		activity.openStore(position - 1);
	}
}
