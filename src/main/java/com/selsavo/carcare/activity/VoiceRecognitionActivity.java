/*
 * Runs one speech-recognition session at a time and returns the text the user picks. onCreate
 * wires the views, the result adapter and the client, then calls onVoice so listening starts
 * without a tap. The button goes through onVoice too: during a session it ends speech, otherwise
 * it clears old rows and starts again. Candidates arrive in handleResult, end messages in
 * showResult, and a picked row goes through finishWithResult. The level and dots handler tasks are
 * cancelled whenever a session ends or the screen is destroyed.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.VoiceResultAdapter;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.CurrentUser;

import java.util.ArrayList;

/**
 * Voice search: listens as soon as it opens, lists the recognised texts and answers 119 with the
 * chosen one in the "key" extra.
 */
public class VoiceRecognitionActivity extends Activity {

    /**
     * True while a session is running; onVoice uses it to choose between ending speech and
     * starting a new session.
     */
    boolean started;
    /**
     * Reset to false when each session starts, and set by showResult once the session has ended
     * with a message.
     */
    boolean resultReceived;
    int status;
    Handler handler = new Handler();
    Runnable levelTask = new VoiceLevelUpdater(this);
    Runnable dotsTask = new VoiceDotsAnimator(this);
    TextView statusText;
    TextView introText;
    TextView startButton;
    ProgressBar levelBar;
    ListView resultList;
    VoiceResultAdapter resultAdapter;
    VoiceRecognitionClient recognitionClient;

    public static void start(Activity parent) {
        Intent intent = new Intent(parent, VoiceRecognitionActivity.class);
        // 119 is both the request code here and the result code set by finishWithResult, which
        // WashCarActivity routes to its store search.
        parent.startActivityForResult(intent, 119);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_recognition);
        statusText = (TextView) findViewById(R.id.voice_status);
        introText = (TextView) findViewById(R.id.voice_intro);
        levelBar = (ProgressBar) findViewById(R.id.voice_level);
        resultList = (ListView) findViewById(R.id.voice_result_list);
        startButton = (TextView) findViewById(R.id.voice_start);
        startButton.setOnClickListener(new VoiceButtonClickListener(this));
        resultAdapter = new VoiceResultAdapter(this);
        resultAdapter.setListener(new VoiceResultListener(this));
        resultList.setAdapter(resultAdapter);
        recognitionClient = VoiceRecognitionClient.getInstance(this);
        // A null view is accepted, so listening begins as soon as the screen opens.
        onVoice(null);
    }

    /**
     * While recording, tells the client the speaker has finished; otherwise starts a new
     * recognition. The view may be null.
     */
    public void onVoice(View view) {
        if (started) {
            recognitionClient.speakFinish();
            return;
        }
        resultReceived = false;
        // Clears the previous candidates before the new session so a stale row can't be picked.
        resultAdapter.setItems(new ArrayList());
        resultAdapter.notifyDataSetChanged();
        statusText.setText("请说话");
        introText.setVisibility(View.VISIBLE);
        startButton.setText("说完了");
        recognitionClient.startVoiceRecognition(new VoiceStatusListener(this));
    }

    void setVolumeLevel(int level) {
        levelBar.setProgress(level);
    }

    /** data is the client's list of candidate texts. */
    void handleResult(Object data) {
        ArrayList items = (ArrayList) data;
        // A null or empty list counts as a failed recognition and ends the session through
        // showResult instead of showing rows.
        if (items == null || items.isEmpty()) {
            showResult("未能识别,请重试");
            return;
        }
        handler.removeCallbacks(dotsTask);
        statusText.setText("请选择识别结果");
        startButton.setText("重新说");
        resultAdapter.setItems(items);
        resultAdapter.notifyDataSetChanged();
    }

    /** Ends a recognition with a message; the button starts the next one. */
    void showResult(String message) {
        resultReceived = true;
        handler.removeCallbacks(dotsTask);
        handler.removeCallbacks(levelTask);
        setVolumeLevel(0);
        statusText.setText(message);
        startButton.setText("重新说");
        startButton.setEnabled(true);
    }

    /** Records the chosen text with the server and hands it back under "key". */
    void finishWithResult(String text) {
        // The record is sent without waiting for an answer; the text goes back to the caller
        // whatever the request's outcome.
        ApiClient.submitRecognitionRecord(CurrentUser.getInstance().mobile, text, new VoiceCallback(this));
        Intent data = new Intent();
        data.putExtra("key", text);
        setResult(119, data);
        finish();
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing both tasks and stopping the client keeps them from touching views after the
        // activity is gone.
        handler.removeCallbacks(dotsTask);
        handler.removeCallbacks(levelTask);
        recognitionClient.stopVoiceRecognition();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.statistics.agent.StatisticsAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.statistics.agent.StatisticsAgent.onResume(this);
    }
}
