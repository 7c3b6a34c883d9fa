package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the zxing client's CaptureActivity (a camera scanner, a device, not rebuilt):
 * shows a plain "no scanner" screen, returns RESULT_CANCELED and finishes.
 */
public class CaptureActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("扫码不可用：没有摄像头扫描器");
        setContentView(text);
        setResult(RESULT_CANCELED);
        finish();
    }
}
