/*
 * Final step of a password reset. It takes a new password for the user id from the launch intent,
 * hashes it with ApiClient.md5 and sends the hash to ApiClient.resetPassword, whose callback gets
 * this activity. The next button starts disabled, and a text watcher is attached to the password
 * field; a missing extra leaves userId at 0.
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

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.ApiClient;

public class MyResetPwd3Activity extends Activity {

	ProgressDialog progressDialog;
	
	int userId;
	EditText passwordInput;
	TextView nextButton;
	TextWatcher textWatcher=new ResetPwd3TextWatcher(this);

	public static void launch(Activity activity,int userid) {
		Intent intent=new Intent(activity, MyResetPwd3Activity.class);
		intent.putExtra("userid", userid);
		activity.startActivityForResult(intent, 111);
	}
	
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	public void onBack(View view) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_myresetpwd3);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
			userId=bundle.getInt("userid", 0);
		}
		
		passwordInput=(EditText)this.findViewById(R.id.myreset3_pwd);
		nextButton=(TextView)this.findViewById(R.id.myreset3_next);
		nextButton.setEnabled(false);
		passwordInput.addTextChangedListener(textWatcher);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}
	
	public void onNext(View view) {

		// Only the hash is passed to resetPassword, never the raw field text.
		String pwdMD5 = ApiClient.md5(passwordInput.getText().toString());
		// Drop any earlier dialog before showing a new one, so a second tap does not leave one
		// open with no reference to it.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(MyResetPwd3Activity.this, "正在重置",
				"重置密码中...");

		ApiClient.resetPassword(userId, pwdMD5, new ResetPwd3SuccessCallback(this));
	}
}
