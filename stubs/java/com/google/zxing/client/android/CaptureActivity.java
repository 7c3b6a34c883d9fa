package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavo.carcare.activity.ManualInputLicenseActivity;

/**
 * Stand-in for the zxing client's CaptureActivity (a camera scanner, a device, not rebuilt): with no
 * camera to scan with, it shows a "no scanner" note and a button to type the code instead, which opens
 * the app's ManualInputLicenseActivity (nothing else in the app starts it). It returns RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("扫码不可用：没有摄像头扫描器");
        layout.addView(text);
        Button manual = new Button(this);
        manual.setText("手动输入验证码");
        manual.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ManualInputLicenseActivity.start(CaptureActivity.this);
                finish();
            }
        });
        layout.addView(manual);
        setContentView(layout);
        setResult(RESULT_CANCELED);
    }
}
