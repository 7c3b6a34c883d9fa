/*
 * Merchant login form. onCreate prefills the last account saved under "bmAccountRem", disables the
 * login button and attaches one watcher to both inputs. onLogin checks the inputs, stores the
 * account and hashes the password with ApiClient.md5. It then sends both to MerchantApi with a
 * BMLoginCallback that holds the account and the hash.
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
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.util.PreferenceHelper;

public class BMLoginActivity extends Activity {
	
	EditText accountInput;
	EditText pwdInput;
	TextView loginButton;
	ProgressDialog progressDialog;

	public static void start(Activity activity) {
		activity.startActivityForResult(new Intent(activity, BMLoginActivity.class), 111);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
    public void onBack(View v) {
    	finish();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_bmlogin);
		
	    accountInput = (EditText)findViewById(R.id.bmlogin_account);
	    pwdInput = (EditText)findViewById(R.id.bmlogin_pwd);
	    loginButton = ((TextView)findViewById(R.id.bm_login));
	    // Starts disabled, and nothing in this class enables it directly; only the shared watcher
	    // can change that.
	    loginButton.setEnabled(false);
	    
		String rememberedAccount = PreferenceHelper.getInstance().getString(this, "bmAccountRem", "");
		// With a remembered account, focus goes straight to the password field.
		if (rememberedAccount.length() > 0) {
		      accountInput.setText(rememberedAccount);
		      pwdInput.requestFocus();
		} else {
	    	  accountInput.requestFocus();
	    }
		
		pwdInput.addTextChangedListener(watcher);
		accountInput.addTextChangedListener(watcher);
	}

	/**
	 * As a field initializer it exists before onCreate registers it on both inputs.
	 */
	TextWatcher watcher = new LoginTextWatcher(this);
	
	public void onLogin(View v){
		String account = accountInput.getText().toString();
		String pwd = pwdInput.getText().toString();
		// An account of 0 or 1 characters is rejected; for example "a" gives a toast and sends no
		// request.
		if(account.length() < 2){
			showToast("请输入商家账号");
		}else if(pwd.length() == 0){
			showToast("请输入密码");
		}else{
			// The account is saved before the request, so it is remembered even if login then
			// fails.
			PreferenceHelper.getInstance().saveString(this, "bmAccountRem", account);
			// From here pwd holds the hash, and only the hash reaches MerchantApi and the
			// callback.
			pwd = ApiClient.md5(pwd);
			if(progressDialog != null){
				progressDialog.cancel();
				progressDialog = null;
			}
			progressDialog = ProgressDialog.show(this, "正在登录", "登录中...");
			MerchantApi.merchantLogin(account, pwd, new BMLoginCallback(this, account ,pwd));
		}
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
	public void onfreeAccountLogin(View view){
		PromotionalInfoReleaseActivity.start(this);
	}
}
