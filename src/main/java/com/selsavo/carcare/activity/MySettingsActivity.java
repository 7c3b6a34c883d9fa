/*
 * Settings screen with two check boxes, one for the "2dlock" preference and one for push messages.
 * Both are read from PreferenceHelper when the screen is created and written back when the user
 * leaves, and the back key and the back button both run onBack. The push preference is compared
 * with its stored value, so the Baidu push service is started or stopped only when the user
 * actually changed it. Clearing the cache asks for confirmation first and leaves the work to
 * ClearCacheConfirmListener.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.statistics.agent.StatisticsAgent;
import com.baidu.android.pushservice.PushManager;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.util.PreferenceHelper;

public class MySettingsActivity extends Activity {

	CheckBox twoDLockCheck;
	CheckBox pushCheck;
	ProgressDialog progressDialog;
	
	public static void launch(Activity activity) {
		Intent intent=new Intent(activity, MySettingsActivity.class);
		activity.startActivityForResult(intent, 111);
	}
	
	void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	public void onBack(View view) {
		//保存设置
		PreferenceHelper.getInstance().saveBoolean(this, "2dlock", twoDLockCheck.isChecked());
		
		//保存消息推送
		if (PreferenceHelper.getInstance().getBoolean(this, "pushmsg", true)!=pushCheck.isChecked()) {
			//修改啦
			boolean newValue=pushCheck.isChecked();
			PreferenceHelper.getInstance().saveBoolean(this, "pushmsg", newValue);
			
			// Enabling starts the service with the API key and then lists tags; disabling stops
			// it. Example: stored true and box unchecked saves false and calls stopWork.
			if (newValue) {
				PushManager.startWork(getApplicationContext(),
						0,
						"YOUR_BAIDU_PUSH_API_KEY");				
				PushManager.listTags(getApplicationContext());
			} else {
				PushManager.stopWork(getApplicationContext());
			}
		}
		
		finish();
	}
	
	@Override
	public void onBackPressed() {
		onBack(null);
		super.onBackPressed();
	}
	
	public void onCleanCache(View view) {
		//清空缓存
		new AlertDialog.Builder(this).setMessage("您确认清空缓存吗？")
		.setPositiveButton("确认", new ClearCacheConfirmListener(this)).setNegativeButton("取消", null).show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_mysettings);
		
		twoDLockCheck=(CheckBox)this.findViewById(R.id.mysettings_2d);
		pushCheck=(CheckBox)this.findViewById(R.id.mysettings_pushmessage);
		
		if (PreferenceHelper.getInstance().getBoolean(this, "2dlock", false)) {
			twoDLockCheck.setChecked(true);
		}
		
		// The default of true matches the one used in onBack, so a never-saved preference counts
		// as on in both places.
		if (PreferenceHelper.getInstance().getBoolean(this, "pushmsg", true)) {
			pushCheck.setChecked(true);
		} else {
			pushCheck.setChecked(false);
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
}
