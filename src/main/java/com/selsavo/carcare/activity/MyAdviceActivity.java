/*
 * Collects user feedback. onCreate underlines the link text, disables submit and attaches an
 * AdviceTextWatcher built on this activity to the content field. onSubmit sends the content and
 * phone text through ApiClient.submitFeedback while a progress dialog is shown. The result goes to
 * a MyAdviceSubmitCallback that also holds this activity.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.ApiClient;

public class MyAdviceActivity extends Activity {

	/**
	 * Started for a result with request code 111.
	 */
	public static void start(Activity context) {
		Intent intent = new Intent(context, MyAdviceActivity.class);
		context.startActivityForResult(intent, 111);
	}

	void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	public void onBack(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myadvice);
		weixinLink = (TextView) findViewById(R.id.myadvice_atweixin);
		weixinLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线

		remainNumView = (TextView) findViewById(R.id.myadvice_remainnum);
		contentInput = (EditText) findViewById(R.id.myadvice_content);
		phoneInput = (EditText) findViewById(R.id.myadvice_phone);
		submitButton = (TextView) findViewById(R.id.myadvice_submit);
		// Submit starts disabled. The watcher attached below holds this activity and so can reach
		// submitButton and remainNumView.
		submitButton.setEnabled(false);

		contentInput.addTextChangedListener(new AdviceTextWatcher(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		 StatisticsAgent.onResume(this);
	}

	public void onSubmit(View view) {
		// Both fields are sent exactly as entered, including empty text. Any earlier progress
		// dialog is cancelled first, so only one is shown.
		final String content = contentInput.getText().toString();
		final String mobile = phoneInput.getText().toString();
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(this, "正在提交", "正在提交反馈...");
		ApiClient.submitFeedback(content, mobile, new MyAdviceSubmitCallback(this));
	}

	TextView weixinLink;
	TextView remainNumView;
	EditText contentInput;
	EditText phoneInput;
	TextView submitButton;
	ProgressDialog progressDialog;
}
