/*
 * Drives VoiceRecognitionActivity from the recognition client's callbacks. Status codes update the
 * started and resultReceived flags, the start button and the status text. They also start the
 * level and dots loops, which VoiceLevelUpdater and VoiceDotsAnimator keep reposting while their
 * flags allow. Errors clear started and show a message chosen by error type and code. Network
 * status changes are ignored.
 */
package com.selsavo.carcare.activity;

import android.view.View;

import com.baidu.voicerecognition.android.VoiceRecognitionClient.VoiceClientStatusChangeListener;

class VoiceStatusListener implements VoiceClientStatusChangeListener {

    final VoiceRecognitionActivity activity;

    VoiceStatusListener(VoiceRecognitionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onNetworkStatusChange(int status, Object data) {
    }

    @Override
    public void onClientStatusChange(int status, Object data) {
        // Status codes not listed here change nothing.
        switch (status) {
            case 2:
                activity.statusText.setText("开始识别...");
                activity.introText.setVisibility(View.INVISIBLE);
                break;
            // Marks recording as started and posts levelTask after 100 ms, removing any pending
            // post first.
            case 0:
                activity.started = true;
                activity.handler.removeCallbacks(activity.levelTask);
                activity.handler.postDelayed(activity.levelTask, 100);
                break;
            case 61440:
                // Clearing started makes the next levelTask run stop reposting itself.
                activity.started = false;
                break;
            // Disables the start button, resets status and resultReceived, and restarts the status
            // text loop through dotsTask.
            case 4:
                activity.started = false;
                activity.startButton.setEnabled(false);
                activity.status = 0;
                activity.resultReceived = false;
                activity.statusText.setText("正在识别...");
                activity.handler.removeCallbacks(activity.dotsTask);
                activity.handler.postDelayed(activity.dotsTask, 500);
                break;
            // resultReceived is set before handleResult, so the next dotsTask run stops animating,
            // and the start button is enabled again.
            case 5:
                activity.started = false;
                activity.resultReceived = true;
                activity.startButton.setEnabled(true);
                activity.handleResult(data);
                break;
        }
    }

    @Override
    public void onError(int errorType, int errorCode) {
        // started is cleared for every error, which stops the level loop. Other codes under type
        // 131072 and unlisted types show no message.
        activity.started = false;
        if (errorType == 131072)
        {
            if (errorCode == 131074)
            {
                activity.showResult("您没有说话,请重试");
            }
            else if (errorCode == 131075)
            {
                activity.showResult("说话太短，无法识别,请重试");
            }
            else if (errorCode == 131078)
            {
                activity.showResult("识别超时,请重试");
            }
        }
        else if (errorType == 196608)
        {
            activity.showResult("录音异常,请确认后再试");
        }
        else if (errorType == 262144)
        {
            activity.showResult("网络异常,请确认后再试");
        }
        else if (errorType == 327680)
        {
            activity.showResult("服务异常,请稍后再试");
        }
    }
}
