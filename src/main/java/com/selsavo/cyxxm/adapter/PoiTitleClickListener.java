/*
 * Passes a title click on a search-result card, with that card's place, to the adapter's listener
 * when one is set.
 */
package com.selsavo.cyxxm.adapter;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;

class PoiTitleClickListener implements View.OnClickListener {

	final PoiInfoPagerAdapter adapter;
	private final PoiInfo poi;

	PoiTitleClickListener(PoiInfoPagerAdapter adapter, PoiInfo poi) {
		this.adapter = adapter;
		this.poi = poi;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onTitleClick(poi);
		}
	}
}
