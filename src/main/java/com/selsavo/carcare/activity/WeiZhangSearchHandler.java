/*
 * Applies the search messages posted for WeiZhangSearchActivity on the handler's thread. A result
 * list replaces the adapter's records and closes the progress dialog. An error closes the dialog
 * and shows its text in the empty view.
 */
package com.selsavo.carcare.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class WeiZhangSearchHandler extends Handler
{
	final WeiZhangSearchActivity activity;

	WeiZhangSearchHandler(WeiZhangSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message paramMessage)
	{
		// 1000: result list, 1001: error message
		if (paramMessage.what == 1000)
		{
			ArrayList records = (ArrayList)paramMessage.obj;
			this.activity.adapter.setRecords(records);
			this.activity.adapter.notifyDataSetChanged();
			if (this.activity.progressDialog != null)
			{
				this.activity.progressDialog.cancel();
				this.activity.progressDialog = null;
			}
			// An empty list shows a message that there are no violation records, and any rows
			// clear the text.
			if (records.size() == 0){
				this.activity.emptyView.setText("恭喜你，没有违章记录!");
			}else{
				this.activity.emptyView.setText("");
			}
		}
		else if (paramMessage.what == 1001)
		{
			if (this.activity.progressDialog != null)
			{
				this.activity.progressDialog.cancel();
				this.activity.progressDialog = null;
			}
			this.activity.emptyView.setText((String)paramMessage.obj);
		}
		// Messages with any other type reach only the base handler.
		super.handleMessage(paramMessage);
	}
}
