package com.baidu.voicerecognition.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the Baidu voice recognition SDK's VoiceRecognitionClient (the microphone and the recognition cloud
 * are not rebuilt). A recognition started with startVoiceRecognition reports, on the main looper, status 0
 * (recording), 2 (speech start, 300 ms later), 4 (speech end, 1.5 s later or at speakFinish()) and 5 (finish, 0.5 s
 * after speech end) with an ArrayList of the candidate texts set by setRecognitionResult. With no text set it ends
 * like a silent microphone: onError(131072, 131074). stopVoiceRecognition cancels with status 61440.
 */
public class VoiceRecognitionClient {
    public interface VoiceClientStatusChangeListener {
        void onClientStatusChange(int status, Object data);

        void onNetworkStatusChange(int status, Object data);

        void onError(int errorType, int errorCode);
    }

    public static final int START_WORK_RESULT_WORKING = 0;

    private static VoiceRecognitionClient instance;
    private static ArrayList<String> nextResult;

    /** What the "speaker" says next: the candidate texts of the next recognition (none or null = silence). */
    public static synchronized void setRecognitionResult(String... candidates) {
        nextResult = candidates == null || candidates.length == 0 ? null : new ArrayList<String>(Arrays.asList(candidates));
    }

    public static synchronized VoiceRecognitionClient getInstance(Context context) {
        if (instance == null)
            instance = new VoiceRecognitionClient();
        return instance;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VoiceClientStatusChangeListener listener;
    private long recordingSince;
    private boolean recording;

    private final Runnable speechStart = new Runnable() {
        public void run() {
            listener.onClientStatusChange(2, null);
            handler.postDelayed(speechEnd, 1500);
        }
    };

    private final Runnable speechEnd = new Runnable() {
        public void run() {
            handler.removeCallbacks(this);
            recording = false;
            listener.onClientStatusChange(4, null);
            handler.postDelayed(finish, 500);
        }
    };

    private final Runnable finish = new Runnable() {
        public void run() {
            ArrayList<String> result;
            synchronized (VoiceRecognitionClient.class) {
                result = nextResult;
            }
            if (result == null)
                listener.onError(131072, 131074);
            else
                listener.onClientStatusChange(5, new ArrayList<String>(result));
        }
    };

    /** Starts a recognition; returns START_WORK_RESULT_WORKING. */
    public int startVoiceRecognition(VoiceClientStatusChangeListener l) {
        cancelPending();
        listener = l;
        recording = true;
        recordingSince = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            public void run() {
                listener.onClientStatusChange(0, null);
                handler.postDelayed(speechStart, 300);
            }
        });
        return START_WORK_RESULT_WORKING;
    }

    /** The speaker has finished: the speech ends now. */
    public void speakFinish() {
        if (recording) {
            cancelPending();
            handler.post(speechEnd);
        }
    }

    public void stopVoiceRecognition() {
        if (listener == null)
            return;
        cancelPending();
        recording = false;
        handler.post(new Runnable() {
            public void run() {
                listener.onClientStatusChange(61440, null);
            }
        });
    }

    /** The input level while recording (rising and falling between 20 and 56 each second), else 0. */
    public long getCurrentDBLevelMeter() {
        if (!recording)
            return 0;
        long t = (SystemClock.uptimeMillis() - recordingSince) / 100 % 10;
        return 20 + 9 * (t < 5 ? t : 9 - t);
    }

    private void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }
}
