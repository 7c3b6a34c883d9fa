/*
 * Lets the session user type a coupon code and check it with the server. onSubmit rejects empty
 * input, verifyCoupon stores the code and shows a progress dialog while the request runs, and
 * ManualLicenseCallback receives the reply. showCouponResult builds a success dialog from the
 * returned article together with the stored code.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.Article;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.UserSession;

public class ManualInputLicenseActivity extends Activity {
	EditText codeInput;
	ProgressDialog progressDialog;
	String couponCode;
	
	
	/**
	 * Started for a result with request code 1.
	 */
	public static void start(Activity a) {
		Intent i = new Intent(a, ManualInputLicenseActivity.class);
		a.startActivityForResult(i, 1);
	}
	
	/**
	 * Cancels any earlier progress dialog so only one is shown at a time.
	 */
	private void verifyCoupon(String code) {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}

		// Kept so showCouponResult can put the verified code in its message.
		couponCode = code;
		progressDialog = ProgressDialog.show(this, "温馨提示", "正在验证优惠券信息...");
		MerchantApi.verifyCoupon(UserSession.getInstance().userId, code, new ManualLicenseCallback(ManualInputLicenseActivity.this));
	}
	
	protected void showCouponResult(Article article) {
		// A null article shows nothing.
		if (article == null)
			return;
		
		String message = "验证码:" +  couponCode + "\n" + article.title + "\n" + article.content
		+ "\n" + article.instructions;
		new AlertDialog.Builder(ManualInputLicenseActivity.this).setTitle("优惠券验证成功")
		.setMessage(message)
		.setPositiveButton("确定", new ManualLicenseCancelListener(ManualInputLicenseActivity.this))
		.show();
	}
	
	void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public void onBack(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manual_input_license);
		codeInput = (EditText) findViewById(R.id.manualinput_code);
	}
	
	public void onPause() {
		super.onPause();
		com.statistics.agent.StatisticsAgent.onPause(this);
	}
	
	public void onResume() {
		super.onResume();
		com.statistics.agent.StatisticsAgent.onResume(this);
	}
	
	/**
	 * Only empty input is rejected here; any non-empty code goes to the server as typed.
	 */
	public void onSubmit(View v) {
		String code = codeInput.getText().toString();
		if (code == null || code.length() == 0) {
			showToast("请先输入优惠券验证码");
			return;
		}
		
		verifyCoupon(code);
	}
}
