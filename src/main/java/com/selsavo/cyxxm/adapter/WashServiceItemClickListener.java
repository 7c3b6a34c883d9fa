/*
 * Toggles the clicked row's checkbox, which it finds through the holder tag. The checkbox's change
 * listener then stores the new state in the adapter.
 */
package com.selsavo.cyxxm.adapter;

import android.view.View;

class WashServiceItemClickListener implements View.OnClickListener {
	final WashServiceAdapter adapter;
	
	WashServiceItemClickListener(WashServiceAdapter a) {
		adapter = a;
	}
	
	@Override
	public void onClick(View v) {
		WashServiceHolder holder = (WashServiceHolder)v.getTag();
		if (holder.checkBox.isChecked()) {
			holder.checkBox.setChecked(false);
		} else
		{
			holder.checkBox.setChecked(true);
		}
	}
}
