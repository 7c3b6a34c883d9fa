/*
 * Applies a finished store search to ToWashFragment: message 1001 appends the page to items,
 * refreshes the adapter, and sets the footer text and the list's tag. The tag is read by the
 * load-more listeners: 1 allows loading more, 3 marks the last page and 4 an empty list, while
 * those listeners set 2 during a load.
 */
package com.selsavo.cyxxm.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.util.ImageUtils;

import java.util.ArrayList;
import java.util.Date;

class LoadHandler extends Handler {

	final ToWashFragment fragment;
	
	LoadHandler(ToWashFragment theFragment) {
		fragment = theFragment;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		// Both StoresCallback and the offline path of loadData send this code; the offline one
		// carries no obj.
		case 1001: {
			// Results that arrive after the fragment is detached are not applied.
			if (!fragment.isAdded())
				break;
			// A null result counts as a failed load.
			if (msg.obj != null) {
				ArrayList resultList = (ArrayList) msg.obj;

				fragment.items.addAll(resultList);
				fragment.adapter.setItems(fragment.items);

				int size = resultList.size();
				String more = "";

				int current = fragment.page + 1;

				String pre = String.format("当前第%d页,", current);

				// requestStores asks for pages of 10, so a short page such as 7 items marks the
				// end with tag 3.
				if (size < 10) {
					fragment.listView.setTag(3);
					if (fragment.isAdded()) {
						more = fragment.getResources().getString(
								R.string.load_full);
						fragment.footerText.setText(pre + more);
					}
				} else if (size == 10) {
					fragment.listView.setTag(1);
					if (fragment.isAdded()) {
						more = fragment.getResources().getString(
								R.string.load_more);
						fragment.footerText.setText(pre + more);
					}
				}

			} else {
				fragment.listView.setTag(1);
				fragment.footerText.setText(R.string.load_error);
				fragment.showToast("获取数据失败");
			}

			// Checked after either branch, so an empty first page, or a failure with nothing
			// loaded, shows the no-network or empty text instead, and tag 4 stops further
			// load-more.
			if (fragment.items == null || fragment.items.size() == 0) {
				fragment.listView.setTag(4);
				if (!ImageUtils.isNetworkAvailable(fragment.getActivity()))
					fragment.footerText.setText(R.string.load_nonet);
				else
					fragment.footerText.setText(R.string.load_empty);
			}

			// change footerview state from load to none
			fragment.footerProgress.setVisibility(View.GONE);

			// reset refresh header
			fragment.listView.completeRefresh(fragment.getString(R.string.pull_to_refresh_update)
					+ (new Date()).toLocaleString()); //恢复下拉状态

			break;
		}
		}
	}
}
