package com.selsavo.carcare.activity;

import android.view.View;

import com.selsavo.cyxxm.R;

class NearSearchLoadMoreClickListener implements View.OnClickListener {
	final NearSearchActivity activity;

	NearSearchLoadMoreClickListener(NearSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.listView != null){
			Object t = activity.listView.getTag();
			if(t == null){
				return;
			}
			int state = (Integer) t;
			// Only tag 1 starts a load. Setting tag 2 first stops repeated taps or scrolls from
			// requesting the page twice.
			if(state == 1){
				activity.listView.setTag(2);
				activity.footerMoreText.setText(R.string.load_ing);
				activity.footerProgress.setVisibility(View.VISIBLE);
				// 加载更多数据
				activity.loadPage(1);
			}
		}
	}
}
