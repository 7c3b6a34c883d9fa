/*
 * Finishes a welcome-image download started by WelcomeImageCallback. On success it caches the API
 * response and prunes the welcome directory down to the new file. On failure it does nothing, so
 * the older images and the previously saved response stay as they were.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.KSTApplication;
import com.selsavo.cyxxm.api.ApiResponse;
import com.selsavo.cyxxm.util.FileUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.List;

class WelcomeDownloadCallback extends RequestCallBack<File> {
	private final ApiResponse response;
	private final String welcomeDir;
	private final String targetPath;
	final WelcomeImageCallback imageCallback;

	WelcomeDownloadCallback(WelcomeImageCallback welcomeImageCallback,
			ApiResponse response, String welcomeDir, String welcomeFilePath) {
		this.imageCallback = welcomeImageCallback;
		this.response = response;
		this.welcomeDir = welcomeDir;
		this.targetPath = welcomeFilePath;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
	}

	@Override
	public void onSuccess(ResponseInfo<File> arg0) {
		((KSTApplication) imageCallback.activity.getApplication())
				.saveSerializable(response, "cache_loadpage_info");

		List<File> files = FileUtils.listFilesRecursively(welcomeDir);
		if (files.isEmpty()) {
			return;
		}
		for (File file : files) {
			// The case-insensitive path match keeps only the file just written. Every other file
			// found under welcomeDir, older images included, is deleted, and a failed delete is
			// ignored.
			if (file.getAbsolutePath().compareToIgnoreCase(targetPath) != 0) {
				file.delete();
			}
		}
	}
}
