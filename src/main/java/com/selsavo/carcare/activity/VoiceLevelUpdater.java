package com.selsavo.carcare.activity;

class VoiceLevelUpdater implements Runnable {

    final VoiceRecognitionActivity activity;

    VoiceLevelUpdater(VoiceRecognitionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        // While started, updates the volume and posts levelTask again in 100 ms; removing it
        // first leaves one pending post.
        if (activity.started)
        {
            long level = activity.recognitionClient.getCurrentDBLevelMeter();
            activity.setVolumeLevel((int)level);
            activity.handler.removeCallbacks(activity.levelTask);
            activity.handler.postDelayed(activity.levelTask, 100);
        }
    }
}
