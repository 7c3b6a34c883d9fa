/*
 * Collects a merchant account and password and drives coupon validation for a code passed in by
 * the launching screen. start() stores the code as the "code" extra and launches with request code
 * 111, and onCreate reads it back. onValidate checks the inputs, shows a progress dialog and calls
 * MerchantApi.merchantLogin with a BMValidateCallback. validateCoupon shows its own dialog and
 * calls MerchantApi.verifyCoupon with a CouponValidateCallback. Both requests share the
 * progressDialog field, and showValidationResult and showToast present outcomes on this screen.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.selsavo.cyxxm.api.Article;
import com.selsavo.cyxxm.api.MerchantApi;

public class BMValidateActivity extends Activity{

	EditText accountInput;
	EditText passwordInput;
	TextView validateButton;
	ProgressDialog progressDialog;
	
	/**
	 * Coupon code from the launching intent; it heads the success message built in
	 * showValidationResult.
	 */
	String code;
	
	/**
	 * One watcher instance, built with this activity, is attached to both input fields in
	 * onCreate.
	 */
	TextWatcher			textWatcher = new ValidateTextWatcher(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bmvalidate);
		
		accountInput = (EditText)findViewById(R.id.bmlogin_account);
		passwordInput = (EditText)findViewById(R.id.bmlogin_pwd);
		
		validateButton = (TextView)findViewById(R.id.bm_validate);
		// The button starts disabled, and the watchers that follow are attached only when extras
		// exist.
		validateButton.setEnabled(false);
		
		accountInput.requestFocus();
		
		Bundle extras = getIntent().getExtras();
		// Without extras there is no code to validate, so the screen finishes through onBack and
		// no watcher is attached.
		if( extras == null ){
			onBack(null);
		} else {
			code = extras.getString("code");
			
			passwordInput.addTextChangedListener(textWatcher);
			accountInput.addTextChangedListener(textWatcher);
		}		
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
	
	public static void start( Activity activity, String code ){
		Intent intent = new Intent( activity, BMValidateActivity.class );
		intent.putExtra("code", code);
		
		// The caller's onActivityResult sees request code 111.
		activity.startActivityForResult(intent, 111);
	}

	void validateCoupon( int userId, String code ){
		
		// Any dialog still showing is cancelled and dropped first, so the field refers only to the
		// newest dialog.
		if( progressDialog != null ){
			progressDialog.cancel();	
			progressDialog = null;
		}
		
		progressDialog = ProgressDialog.show(this, "温馨提示", "正在验证优惠券信息...");

	
		MerchantApi.verifyCoupon(userId, code, new CouponValidateCallback(this));
	}
	
	public void onValidate(View view){
		String account = accountInput.getText().toString();
		String password = passwordInput.getText().toString();
		
		// The account needs at least two characters ("a" is rejected, "ab" passes), while the
		// password only has to be non-empty.
		if( account.length() < 2 ){
			this.showToast("请输入商家账号");
			return;
		}
		
		if( password.length() == 0 ){
			this.showToast("请输入密码");
			return;
		}
		
		// verify with server

		password = ApiClient.md5(password);
		
		if( progressDialog != null ){
			progressDialog.cancel();	
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(this, "正在登录", "登录中...");
        // The password sent here is the ApiClient.md5 result computed above, not the typed text.
        MerchantApi.merchantLogin(account, password, new BMValidateCallback(this)); 
	}
	
	public void onBack( View view ){
		finish();
	}

	protected void showValidationResult( Article article ){
		
		// show validation result
		if( article != null ){
			
			// The message stacks the code, title, content and instructions on separate lines, and
			// a null article shows no dialog at all.
			String message = "验证码:"+ this.code + "\n"+
							 article.title + "\n" + 
							 article.content + "\n" +
							 article.instructions;
			
			// Pressing the positive button is handled by ValidateDialogListener, which receives
			// this activity.
			new AlertDialog.Builder(this)
			.setTitle("优惠券验证成功")
			.setMessage(message)
			.setPositiveButton("确定", new ValidateDialogListener(this))
			.show();
		}		
	}
	
	public void showToast( String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

}
