/*
 * Callbacks for the actions on a place card, each receiving that card's PoiInfo.
 */
package com.selsavo.cyxxm.adapter;

import com.baidu.mapapi.search.core.PoiInfo;

public interface PoiInfoListener {
	public void onSetDestination(PoiInfo poi);
	public void onSetStart(PoiInfo poi);
	public void onTitleClick(PoiInfo poi);
	public void onNavi(PoiInfo poi);
}
