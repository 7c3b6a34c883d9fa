/*
 * First step of a password reset: the user enters a phone number, and onNext sends it to
 * ApiClient.verifyUsername with a ResetPwd1Callback built on this activity, under a progress
 * dialog. The next button starts disabled, and a ResetPwd1TextWatcher holding this activity is
 * attached to the phone field. If a screen started from here returns result 911, this one passes
 * 911 on to its caller and finishes, as MyRegisterActivity does.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.ApiClient;

public class MyResetPwd1Activity extends Activity {
    TextWatcher textWatcher = new ResetPwd1TextWatcher(this);
    EditText phoneInput;
    TextView nextButton;
    ProgressDialog progressDialog;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyResetPwd1Activity.class);
        activity.startActivityForResult(intent, 111);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding 911 closes this step too when a later step finishes with that code.
        if (resultCode == 911) {
            setResult(911);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myresetpwd1);

        phoneInput = (EditText) findViewById(R.id.myreset1_phone);
        nextButton = (TextView) findViewById(R.id.myreset1_next);
        nextButton.setEnabled(false);
        phoneInput.addTextChangedListener(textWatcher);
    }

    public void onNext(View view) {
        // The number is sent as typed; unlike MyRegisterActivity.onRegister, no format check runs
        // here.
        String phone = phoneInput.getText().toString();
        // A dialog left from an earlier tap is cancelled first so only one is showing.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, "正在验证", "账号验证中...");
        ApiClient.verifyUsername(phone, new ResetPwd1Callback(this));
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
