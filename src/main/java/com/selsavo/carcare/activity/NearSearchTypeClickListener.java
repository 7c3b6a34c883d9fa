/*
 * Handles a tap on the type grid: a type with a sub name becomes the selected cell and the new
 * search keyword, and results are then reloaded.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selsavo.cyxxm.adapter.PoiType;

class NearSearchTypeClickListener implements AdapterView.OnItemClickListener {
	final NearSearchActivity activity;

	NearSearchTypeClickListener(NearSearchActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		PoiType poiType = (PoiType) activity.gridAdapter.getItem(position);
		// Types with an empty subName are ignored, and the selection stays as it was.
		if (poiType.subName.length() == 0) {
			return;
		}
		// The adapter is notified after the index changes, so the grid redraws the highlight on
		// the new cell.
		activity.gridAdapter.setSelectedIndex(position);
		activity.gridAdapter.notifyDataSetChanged();
		//重新加载数据
		activity.searchKeyword = poiType.subName;
		activity.loadPage(-1);
	}
}
