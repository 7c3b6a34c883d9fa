package com.selsavo.carcare.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.selsavo.cyxxm.util.CacheManager;

// 清除缓存任务
public class ClearCacheTask extends AsyncTask<Void, Void, Void> {
	final MySettingsActivity activity;

	public ClearCacheTask(MySettingsActivity activity) {
		this.activity = activity;
	}
	@Override
	protected Void doInBackground(Void... params) {
		CacheManager.clearAll(activity);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		activity.showToast("缓存已清除");
	}

	@Override
	protected void onPreExecute() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		activity.progressDialog = ProgressDialog.show(activity, "", "正在清除缓存...");
		super.onPreExecute();
	}
}
