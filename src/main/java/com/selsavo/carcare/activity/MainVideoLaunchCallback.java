/*
 * Starts video playback for one camera chosen in MainActivity, with the camera fixed at
 * construction. Both outcomes first dismiss the progress dialog. A failure toasts the message,
 * while a success passes the stream's RTSP address and the camera's name to VLC.launch.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.Camera;
import com.selsavo.cyxxm.api.StreamInfo;

import vlc.android.VLC;

class MainVideoLaunchCallback extends ApiCallback {

	final MainActivity activity;
	private final Camera camera;

	MainVideoLaunchCallback(MainActivity paramMainActivity,
			Camera paramCamera) {
		activity = paramMainActivity;
		camera = paramCamera;
	}

	@Override
	public void onFailure(int paramInt, String paramString) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(paramString);
	}

	public void playVideo(StreamInfo paramStreamInfo) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		VLC.launch(activity, paramStreamInfo.rtspAddr, camera.name);
	}

	@Override
	public void onSuccess(Object result) {
		playVideo((StreamInfo) result);
	}
}
