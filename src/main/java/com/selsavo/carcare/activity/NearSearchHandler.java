package com.selsavo.carcare.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.util.ImageUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Applies a loaded page to NearSearchActivity on the handler's thread. Only message 1001 is
 * handled; others are ignored.
 */
class NearSearchHandler extends Handler {
	final NearSearchActivity activity;

	NearSearchHandler(NearSearchActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1001:
				// list tag: 1 more, 2 loading, 3 full, 4 empty
			    if(message.obj != null) {
					ArrayList page = (ArrayList)message.obj;
					activity.items.addAll(page);

					activity.listAdapter.setItems(activity.items);

					int pageSize = page.size();
					String pageText = String.format("当前第%d页,",activity.pageIndex + 1);
					// Pages hold 10 items, so fewer marks the last page. For example, pageIndex 0
					// with 7 items gives tag 3 and "当前第1页," plus load_full. More than 10 leaves
					// the tag unchanged.
					if(pageSize < 10) {
						activity.listView.setTag(3);
						String status = activity.getResources().getString(R.string.load_full);
						activity.footerMoreText.setText(pageText + status);
					}else if(pageSize == 10){
						activity.listView.setTag(1);
						String status = activity.getResources().getString(R.string.load_more);
						activity.footerMoreText.setText(pageText + status);
					}
				}
				else {
					// A null obj is the failure case. Tag 1 lets a footer tap or scroll try again.
					activity.listView.setTag(1);
					activity.footerMoreText.setText(R.string.load_error);
					activity.showToast("获取数据失败");
				}

				// This runs after both branches, so an empty list always ends at tag 4, replacing
				// tag 1 or 3.
				if(activity.items == null || activity.items.size() == 0) {
					activity.listView.setTag(4);
					if(!ImageUtils.isNetworkAvailable(activity)) {
						activity.footerMoreText.setText(R.string.load_nonet);
					}else{
						activity.footerMoreText.setText(R.string.load_empty);
					}
				}

				activity.footerProgress.setVisibility(View.GONE);
				activity.listView.completeRefresh(activity.getString(
						R.string.pull_to_refresh_update) + new Date().toLocaleString());
				break;
		}
	}
}
