package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selsavo.cyxxm.util.ImageUtils;

class NearSearchStoreClickListener implements AdapterView.OnItemClickListener {
	final NearSearchActivity activity;

	NearSearchStoreClickListener(NearSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Row 0 and the footer are not data rows. The data index is position - 1, so row 3 opens
		// item 2.
		if (position == 0 || view == activity.footerView) {
			return;
		}
		if (ImageUtils.isFastClick()) {
			return;
		}
		activity.openStore(position - 1);
	}
}
