/*
 * Shows the app's about screen. onCreate reads the installed package's versionName from
 * PackageManager and shows it with a "V" prefix. The update button shows a progress dialog and
 * asks ApiClient to check for an update, passing a MyAboutVersionCallback built on this activity.
 * Pause and resume are reported to StatisticsAgent.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.ApiClient;

public class MyAboutActivity extends Activity {

	/**
	 * Started for a result with request code 111, so the caller's onActivityResult runs when this
	 * screen finishes.
	 */
	public static void start(Activity context) {
		Intent intent = new Intent(context, MyAboutActivity.class);
		context.startActivityForResult(intent, 111);
	}

	void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	public void onBack(View view) {
		finish();
	}

	public void onCheckUpdate(View view) {
		// Cancels any dialog left from an earlier tap before showing a new one, so repeated taps
		// do not stack dialogs.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(this, "正在检查", "检查更新中...");
		ApiClient.checkForUpdate(new MyAboutVersionCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myabout);
		versionText = (TextView) findViewById(R.id.myabout_version);

		// 获取当前版本
		PackageManager manager = this.getPackageManager();
		PackageInfo info;
		String version;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			version = "V" + info.versionName;
			versionText.setText(version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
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

	TextView versionText;
	ProgressDialog progressDialog;
}
