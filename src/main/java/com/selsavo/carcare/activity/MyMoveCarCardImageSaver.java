/*
 * Receives the card image URL from the API and downloads it into the camera folder on external
 * storage.
 */
package com.selsavo.carcare.activity;

import android.os.Environment;

import com.selsavo.cyxxm.api.ApiCallback;
import com.lidroid.xutils.HttpUtils;

import java.io.File;

class MyMoveCarCardImageSaver extends ApiCallback<String> {
	final MyMoveCarCardActivity activity;

	MyMoveCarCardImageSaver(MyMoveCarCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int result, String message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(message);
	}

	@Override
	public void onSuccess(String url) {
		String saveDir = Environment.getExternalStorageDirectory().toString()
				+ "/DCIM/Camera/";

		File downloadDir = new File(saveDir);
		// The folder is created if it is absent, since the download writes straight to a file path
		// inside it.
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}

		String filePath = saveDir + "CYXNCP.jpg";

		HttpUtils xutils = new HttpUtils();
		// Every download targets the same file name with resume turned on; the progress dialog
		// stays open until the download callback closes it.
		xutils.download(url, // 请求地址
				filePath, // 保存路径
				true,
				new MyMoveCarCardDownloadCallback(this));
	}
}
