/*
 * Reports the result of downloading the card image and reaches the activity through the saver that
 * started the download.
 */
package com.selsavo.carcare.activity;

class MyMoveCarCardDownloadCallback extends
		com.lidroid.xutils.http.callback.RequestCallBack {
	final MyMoveCarCardImageSaver saver;

	MyMoveCarCardDownloadCallback(MyMoveCarCardImageSaver saver) {
		this.saver = saver;
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error,
			String message) {
		if (saver.activity.progressDialog != null) {
			saver.activity.progressDialog.cancel();
			saver.activity.progressDialog = null;
		}
		// HTTP 416 (range not satisfiable) comes back when a resumed download finds the file
		// already complete, so it gets the same message as success.
		if (error.getExceptionCode() == 416) {
			saver.activity.showToast("已下载到您的相册");
		} else {
			saver.activity.showToast(message);
		}
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
		if (saver.activity.progressDialog != null) {
			saver.activity.progressDialog.cancel();
			saver.activity.progressDialog = null;
		}
		saver.activity.showToast("已下载到您的相册");
	}
}
