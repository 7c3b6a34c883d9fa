/*
 * Starts voice input by calling onVoice with a null view whenever the button is clicked.
 */
package com.selsavo.carcare.activity;

import android.view.View;

class VoiceButtonClickListener implements View.OnClickListener {

    final VoiceRecognitionActivity activity;

    VoiceButtonClickListener(VoiceRecognitionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onVoice(null);
    }
}
