/*
 * Registers a phone number. The register button stays disabled until the agreement checkbox is
 * ticked, and onRegister checks the number with StringUtils.isPhoneNumber and the checkbox again
 * before calling ApiClient.register with a RegisterCallback. The phone is saved under
 * "userPhoneRem", the key MyLoginActivity reads to prefill its account field. The static
 * openVerify lets callbacks start MyVerifyPhoneActivity with a type, and sendSms opens an SMS
 * composer. A child returning result 911 makes this screen pass 911 to its own caller and finish.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.util.PreferenceHelper;
import com.selsavo.cyxxm.util.StringUtils;

public class MyRegisterActivity extends Activity {

    CheckBox agreeCheckBox;
    TextView registerButton;
    EditText phoneInput;
    ProgressDialog progressDialog;

    private void openVerify(int type) {
        MyVerifyPhoneActivity.launch(this, type);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyRegisterActivity.class);
        activity.startActivityForResult(intent, 111);
    }

    // lets the callback classes reach the private verify method
    static void openVerify(MyRegisterActivity activity, int type) {
        activity.openVerify(type);
    }

    final void sendSms(String phone, String message) {
        // ACTION_VIEW with an smsto: URI opens a messaging app with the recipient filled in, and
        // "sms_body" prefills the text; the message is not sent by this code.
        Uri smsToUri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", message);
        startActivity(intent);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing 911 upward lets each screen in a chain that forwards it close in turn; any other
        // result leaves this screen open.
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
        setContentView(R.layout.activity_myregister);

        agreeCheckBox = (CheckBox) findViewById(R.id.my_register_check);
        registerButton = (TextView) findViewById(R.id.my_register);
        phoneInput = (EditText) findViewById(R.id.my_register_phone);
        registerButton.setEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.statistics.agent.StatisticsAgent.onPause(this);
    }

    public void onRegister(View view) {
        String phone = phoneInput.getText().toString();
        if (!StringUtils.isPhoneNumber(phone)) {
            showToast("手机号不正确");
            return;
        }

        if (!agreeCheckBox.isChecked()) {
            showToast("请先同意畅途用户注册协议");
            return;
        }

        // A dialog left from an earlier attempt is cancelled so taps do not stack dialogs.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }

        // save user phone
        PreferenceHelper.getInstance().saveString(getApplicationContext(), "userPhoneRem", phone);

        progressDialog = ProgressDialog.show(this, "正在注册", "注册中...");
        ApiClient.register(phone, new RegisterCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        com.statistics.agent.StatisticsAgent.onResume(this);
    }

    public void onUserCheck(View view) {
        // Mirrors the checkbox state into the button each time this runs.
        if (agreeCheckBox.isChecked()) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    public void onUserProtocol(View view) {
        MyUserProtocolActivity.launch(this);
    }
}
