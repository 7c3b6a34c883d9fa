package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AbsListView;

import com.selsavo.cyxxm.R;

class NearSearchScrollListener implements AbsListView.OnScrollListener {
	final NearSearchActivity activity;

	NearSearchScrollListener(NearSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view,int first, int count, int total) {
		// Forwarded first so the pull-to-refresh list keeps its own scroll handling.
		activity.listView.onScroll(view, first, count, total);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		activity.listView.onScrollStateChanged(view, state);
	
		// Nothing to page on an empty list, which includes the tag 4 state.
		if(activity.items == null || activity.items.size() == 0){
			return;
		}
		
		// load more once the footer is the last visible row
		boolean enabled = false;
		// Any exception here leaves enabled false, so no load starts.
		try {
			int footerPosition = view.getPositionForView(activity.footerView);
			int lastPosition = view.getLastVisiblePosition();
			if (footerPosition == lastPosition) {
				enabled = true;
			}
		} catch (Exception e) {
		
		}
		
		int stateTemp = (Integer) activity.listView.getTag();
		// Tag 2 blocks further loads until the handler sets the next tag.
		if (enabled && (stateTemp == 1)) {
			activity.listView.setTag(2);
			activity.footerMoreText.setText(R.string.load_ing);
			activity.footerProgress.setVisibility(View.VISIBLE);
			// 加载更多数据
			activity.loadPage(1);
		}
	}
}
