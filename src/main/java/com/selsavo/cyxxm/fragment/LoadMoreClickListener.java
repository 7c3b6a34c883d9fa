/*
 * Loads the next page when the list footer is tapped, but only while the list's tag is 1. It first
 * sets tag 2 and shows the loading text and spinner, so repeated taps during a load do nothing.
 */
package com.selsavo.cyxxm.fragment;

import android.view.View;

import com.selsavo.cyxxm.R;

class LoadMoreClickListener implements View.OnClickListener {

	final ToWashFragment fragment;
	
	LoadMoreClickListener(ToWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onClick(View v) {
		if(fragment.listView == null) return;
		
		Object obj = fragment.listView.getTag();
		if(obj == null) return;
		
		int state = ((Integer)obj).intValue();
		if(state == 1) {
			fragment.listView.setTag(2);
			fragment.footerText.setText(R.string.load_ing);
			fragment.footerProgress.setVisibility(View.VISIBLE);
			fragment.loadData(1);
		}
	}
}
