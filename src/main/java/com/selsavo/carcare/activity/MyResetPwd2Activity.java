/*
 * Second step of a password reset. It shows a captcha field for the user id passed in the launch
 * intent and runs an SMS countdown on the code button from the moment the screen is created. It
 * then sends either a resend request or the typed captcha to ApiClient, with a callback that
 * receives this activity. Each request first cancels any progress dialog still held in
 * progressDialog before showing a new one, so at most one is referenced at a time. A result code
 * of 911 from a child screen becomes this screen's own result, and this screen then finishes too.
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
import com.selsavo.cyxxm.view.CountdownButtonTimer;

public class MyResetPwd2Activity extends Activity {

	ProgressDialog progressDialog;
	
	int userId=0;
	EditText captchaInput;
	TextView nextButton;
	CountdownButtonTimer smsCountdown;
	TextWatcher textWatcher=new ResetPwd2TextWatcher(this);
	
	/**
	 * Request code 111 makes the caller's onActivityResult receive whatever result code this
	 * screen sets, including a forwarded 911; a missing extra leaves userId at 0.
	 */
	public static void launch(Activity activity,int userid) {
		Intent intent=new Intent(activity, MyResetPwd2Activity.class);
		intent.putExtra("userid", userid);
		activity.startActivityForResult(intent, 111);
	}
	
	public void onBack(View view) {
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode==911) {
			setResult(911);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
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
	
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_myresetpwd2);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
			userId=bundle.getInt("userid", 0);
		}
		
		smsCountdown=new CountdownButtonTimer();
		TextView countButton=(TextView)this.findViewById(R.id.my_getsmscode);
		smsCountdown.bind(this, countButton);
		
		captchaInput=(EditText)this.findViewById(R.id.myreset2_captcha);
		nextButton=(TextView)this.findViewById(R.id.myreset2_next);
		nextButton.setEnabled(false);
		captchaInput.addTextChangedListener(textWatcher);
		
		//初始化倒计时
		smsCountdown.start();
	}
	
	public void onGetSMSCode(View view) {
		//启动倒计时
		smsCountdown.start();
		
		// Cancelling the old dialog first keeps a repeated tap from leaving an earlier dialog on
		// screen with nothing left holding it.
		if (progressDialog!=null) {
			progressDialog.cancel();
			progressDialog=null;
		}
		progressDialog=ProgressDialog.show(MyResetPwd2Activity.this, "正在发送","请求验证中...");

		ApiClient.resendCaptcha(userId, new ResetPwd2CodeCallback(this));
	}
	
	public void onNext(View view) {
		String captcha=captchaInput.getText().toString();
		
		if (progressDialog!=null) {
			progressDialog.cancel();
			progressDialog=null;
		}
		progressDialog=ProgressDialog.show(MyResetPwd2Activity.this, "正在验证","验证中...");

		ApiClient.verifyCaptcha(userId, captcha, new ResetPwd2SuccessCallback(this));
	}
}
