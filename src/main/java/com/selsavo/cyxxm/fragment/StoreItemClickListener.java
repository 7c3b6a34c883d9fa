/*
 * Opens the store behind a tapped list row, skipping taps that should not open anything.
 */
package com.selsavo.cyxxm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.selsavo.cyxxm.util.ImageUtils;

class StoreItemClickListener implements AdapterView.OnItemClickListener {

	final ToWashFragment fragment;
	
	StoreItemClickListener(ToWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Position 0 is skipped and the other positions are shifted by one, so position 3 opens
		// items index 2; the footer and fast repeat taps are ignored.
		if (position == 0 || view == fragment.footerView)
			return;
		else if (ImageUtils.isFastClick())
			return;

		fragment.openStore(position - 1);
	}
}
