package com.selsavo.carcare.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.util.ImageUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Applies a loaded page to NearSearchListActivity on the handler's thread. Only message 1001 is
 * handled.
 */
class NearSearchListHandler extends Handler {
	final NearSearchListActivity activity;

	NearSearchListHandler(NearSearchListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1001:
				// list tag: 1 more, 2 loading, 3 full, 4 empty
				if (message.obj != null) {
					ArrayList page = (ArrayList) message.obj;
					activity.items.addAll(page);

					activity.adapter.setItems(activity.items);

					int pageSize = page.size();
					String pageText = String.format("当前第%d页,", activity.page + 1);
					// Pages hold 10 items, so fewer marks the last page. For example, page 1 with
					// 9 items gives tag 3 and "当前第2页," plus load_full. More than 10 leaves the tag
					// unchanged.
					if (pageSize < 10) {
						activity.listView.setTag(3);
						String status = activity.getResources().getString(R.string.load_full);
						activity.moreText.setText(pageText + status);
					} else if (pageSize == 10) {
						activity.listView.setTag(1);
						String status = activity.getResources().getString(R.string.load_more);
						activity.moreText.setText(pageText + status);
					}
				} else {
					// A null obj means the load failed. Tag 1 allows retrying from the footer.
					activity.listView.setTag(1);
					activity.moreText.setText(R.string.load_error);
					activity.showToast("获取数据失败");
				}

				// Runs after both branches, so an empty list always ends at tag 4.
				if (activity.items == null || activity.items.size() == 0) {
					activity.listView.setTag(4);
					if (!ImageUtils.isNetworkAvailable(activity)) {
						activity.moreText.setText(R.string.load_nonet);
					} else {
						activity.moreText.setText(R.string.load_empty);
					}
				}

				activity.footerProgress.setVisibility(View.GONE);
				activity.listView.completeRefresh(activity.getString(R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());
				break;
		}
	}
}
