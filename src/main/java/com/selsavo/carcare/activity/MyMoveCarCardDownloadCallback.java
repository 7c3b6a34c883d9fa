package com.selsavo.carcare.activity;

class MyMoveCarCardDownloadCallback extends
		com.lidroid.xutils.d.a.d {
	final MyMoveCarCardImageSaver saver;

	MyMoveCarCardDownloadCallback(MyMoveCarCardImageSaver saver) {
		this.saver = saver;
	}

	@Override
	public void a(com.lidroid.xutils.c.b error,
			String message) {
		if (saver.activity.progressDialog != null) {
			saver.activity.progressDialog.cancel();
			saver.activity.progressDialog = null;
		}
		if (error.a() == 416) {
			saver.activity.showToast("已下载到您的相册");
		} else {
			saver.activity.showToast(message);
		}
	}

	@Override
	public void a(com.lidroid.xutils.d.h responseInfo) {
		if (saver.activity.progressDialog != null) {
			saver.activity.progressDialog.cancel();
			saver.activity.progressDialog = null;
		}
		saver.activity.showToast("已下载到您的相册");
	}
}
