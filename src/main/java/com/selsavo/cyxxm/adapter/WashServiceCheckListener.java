/*
 * Writes a checkbox's new state into the adapter's checked list at the row position it was created
 * for. That list is the record of selection that getSelectedServices reads.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.CompoundButton;

class WashServiceCheckListener implements CompoundButton.OnCheckedChangeListener {
	final WashServiceAdapter adapter;
	private final int position;
	
	WashServiceCheckListener(WashServiceAdapter a, int pos) {
		adapter = a;
		position = pos;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.checked.set(position, isChecked);
	}
}
