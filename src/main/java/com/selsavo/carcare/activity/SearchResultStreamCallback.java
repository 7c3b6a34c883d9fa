/*
 * Answers a stream info request for a camera picked in SearchResultActivity. Both outcomes first
 * cancel and clear any progress dialog. A failure then shows the reason as a toast.
 */
package com.selsavo.carcare.activity;

import vlc.android.VLC;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.Camera;
import com.selsavo.cyxxm.api.StreamInfo;

/**
 * Receives a StreamInfo for a camera and plays its rtspAddr through VLC, titled with the camera's
 * name.
 */
class SearchResultStreamCallback extends ApiCallback {

    final SearchResultActivity activity;
    /**
     * The camera is kept from construction so the success path can title the player with the
     * camera that was requested.
     */
    private final Camera camera;

    SearchResultStreamCallback(SearchResultActivity activity, Camera camera)
    {
        this.activity = activity;
        this.camera = camera;
    }

    @Override
    public void onFailure(int code, String reason) {
        if (activity.progressDialog != null)
        {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }
        activity.showToast(reason);
    }

    @Override
    public void onSuccess(Object result) {
        onStreamLoaded((StreamInfo) result);
    }

    public void onStreamLoaded(StreamInfo stream) {
        if (activity.progressDialog != null)
        {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }

        VLC.launch(activity, stream.rtspAddr, camera.name);
    }

}
