/*
 * Handles the navigate button of a place card: it reads the adapter's startMode at click time and
 * reports the bound place as either a start point or a navigation target.
 */
package com.selsavo.cyxxm.adapter;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;

class PoiNaviClickListener implements View.OnClickListener {

	final PoiInfoPagerAdapter adapter;
	private final PoiInfo poi;

	PoiNaviClickListener(PoiInfoPagerAdapter adapter, PoiInfo poi) {
		this.adapter = adapter;
		this.poi = poi;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			if (adapter.startMode) {
				adapter.listener.onSetStart(poi);
			} else {
				adapter.listener.onNavi(poi);
			}
		}
	}
}
