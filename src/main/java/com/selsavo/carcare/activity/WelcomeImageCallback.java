/*
 * Reads a welcome-image URL from the message field of an API response and downloads it into the
 * welcomeback cache directory. A null message, or a file of that name already in the cache, skips
 * the download. WelcomeDownloadCallback handles the finished download.
 */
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

	public void downloadWelcomeImage(final ApiResponse response) {
		String url = response.message;
		if (url != null) {
			// The file name is the text after the last slash, so a URL ending in /img/a.png is
			// saved as a.png, and a URL with no slash keeps its whole text.
			String fileName = url.substring(url.lastIndexOf("/") + 1,
					url.length());

			String welcomeDir = FileUtils.createCacheDir(activity,
					"welcomeback").getAbsolutePath() + "/";
			String welcomeFilePath = welcomeDir + fileName;

			File file = new File(welcomeFilePath);
			if (!file.exists()) {
				new HttpUtils().download(url, welcomeFilePath, true,
						new WelcomeDownloadCallback(this, response, welcomeDir,
								welcomeFilePath));
			}
		}
	}

	@Override
	public void onSuccess(Object data) {
		downloadWelcomeImage((ApiResponse)data);
	}
}
