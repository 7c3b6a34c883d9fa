package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.ApiResponse;
import com.selsavo.cyxxm.util.FileUtils;
import com.lidroid.xutils.HttpUtils;

import java.io.File;

class WelcomeImageCallback extends ApiCallback {

	final MainActivity activity;

	WelcomeImageCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
	}

	public void downloadWelcomeImage(final ApiResponse coupon) {
		// The response's message field holds the image URL. Null means nothing is downloaded.
		String url = coupon.message;
		if (url != null) {
			// The file name is the text after the last slash, so ".../img/a.jpg" gives "a.jpg".
			String fileName = url.substring(url.lastIndexOf("/") + 1,
					url.length());

			String welcomFile = FileUtils.createCacheDir(activity,
					"welcomeback").getAbsolutePath() + "/";
			String welcomFilePath = welcomFile + fileName;

			File file = new File(welcomFilePath);
			// An existing file with the same name skips the download, so a new image needs a new
			// file name.
			if (!file.exists()) {
				new HttpUtils().download(url, welcomFilePath, true,
						new WelcomeDownloadCallback(this, coupon, welcomFile,
								welcomFilePath));
			}
		}
	}

	@Override
	public void onSuccess(Object data) {
		downloadWelcomeImage((ApiResponse)data);
	}
}
