/*
 * Adapts the adapter package's result callback to VoiceRecognitionActivity, so a picked phrase is
 * passed on to the activity.
 */
package com.selsavo.carcare.activity;

class VoiceResultListener implements com.selsavo.cyxxm.adapter.VoiceResultListener {

    final VoiceRecognitionActivity activity;

    VoiceResultListener(VoiceRecognitionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResultSelected(String text) {
        // Hands the chosen text to finishWithResult.
        activity.finishWithResult(text);
    }
}
