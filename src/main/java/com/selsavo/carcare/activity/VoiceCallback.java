/*
 * Takes the reply of a voice-related API call and ignores it; success and failure both do nothing.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

class VoiceCallback extends ApiCallback {

    final VoiceRecognitionActivity activity;

    VoiceCallback(VoiceRecognitionActivity activity)
    {
        this.activity = activity;
    }

    public void onSuccess(Void v)
    {

    }
    @Override
    public void onFailure(int errorCode, String message)
    {

    }
    @Override
    public void onSuccess(Object result)
    {
        // The result is cast to Void, so it must be null or the cast throws.
        onSuccess((Void) result);
    }
}
