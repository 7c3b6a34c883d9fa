package com.selsavo.carcare.activity;

class VoiceResultListener implements com.selsavo.cyxxm.adapter.VoiceResultListener {

    final VoiceRecognitionActivity activity;

    VoiceResultListener(VoiceRecognitionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResultSelected(String address) {
        // Hands the chosen address to finishWithResult.
        activity.finishWithResult(address);
    }
}
