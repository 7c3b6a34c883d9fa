/*
 * Animates the recognizing status text by showing zero to three dots, stepping every half second
 * until a result is received.
 */
package com.selsavo.carcare.activity;

class VoiceDotsAnimator implements Runnable {

    final VoiceRecognitionActivity activity;

    VoiceDotsAnimator(VoiceRecognitionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.resultReceived)
        {
            // status counts ticks, and status % 4 sets the dot count. For example, status 5 shows
            // one dot and status 7 shows three.
            int dots = activity.status % 4;
            activity.status++;
            String txt = "正在识别";
            for (int i = 0; i < dots; i++)
            {
                txt += ".";
            }
            activity.statusText.setText(txt);
            // Removing before posting leaves only one pending dotsTask.
            activity.handler.removeCallbacks(activity.dotsTask);
            activity.handler.postDelayed(activity.dotsTask, 500);
        }
    }
}
