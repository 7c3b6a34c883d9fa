/*
 * Reports the place bound to a card as the destination through the adapter's listener, and does
 * nothing while no listener is set.
 */
package com.selsavo.cyxxm.adapter;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;

class PoiSetDestinationClickListener implements View.OnClickListener {

	final PoiInfoPagerAdapter adapter;
	private final PoiInfo poi;

	PoiSetDestinationClickListener(PoiInfoPagerAdapter adapter, PoiInfo poi) {
		this.adapter = adapter;
		this.poi = poi;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onSetDestination(poi);
		}
	}
}
