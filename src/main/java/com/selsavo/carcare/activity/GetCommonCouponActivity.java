/*
 * Displays the usage rules for a general coupon and lets the current user claim it. onCreate fills
 * the rule text and then calls checkReceived, which asks CouponApi whether this user already has
 * the coupon. The answer goes to CouponFetchCallback. onGet shows a progress dialog and requests
 * the coupon, and CouponClaimCallback receives the outcome.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.CouponApi;
import com.selsavo.cyxxm.api.CurrentUser;

public class GetCommonCouponActivity extends Activity {
	
	/**
	 * At most one dialog is kept here; onGet replaces any earlier one.
	 */
	ProgressDialog progressDialog;
	TextView ruleText;
	TextView getButton;
	
	final void checkReceived() {

		CouponApi.isReceived(CurrentUser.getInstance().userId, new CouponFetchCallback(this));
	}
	
	public static void start(Activity parent) {
		
		Intent intent = new Intent(parent, GetCommonCouponActivity.class);
		parent.startActivityForResult(intent, 111);
	}
	
	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}	
	
	public void onBack(View source) {
		
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getcommoncoupon);
		ruleText = (TextView)findViewById(R.id.id_text);
		ruleText.setText( "使用规则：\n" + 
		"1.每个手机每个月只能领取1次；\n" +
		"2.领取成功的通用券可至全省所有加盟洗车店消费；\n" +
		"3.进店消费前请出示洗车券验证码或二维码；\n" +
		"4.本活动仅限5座（含）以下汽车；\n" +
		"5.洗车券领取成功后，当月有效。\n" +
		"\n服务热线：400-0000-000");

		getButton = (TextView)findViewById(R.id.id_get_button);
		// Runs only after getButton is bound, so whatever the fetch callback does to the button
		// finds it ready.
		checkReceived();
	}
	
	public void onGet(View source) {
		
		// Cancelling the old dialog first keeps repeated taps from stacking several dialogs on
		// screen.
		if ( progressDialog != null ) {
			
			progressDialog.cancel();
			progressDialog = null;
		}

		progressDialog = ProgressDialog.show(this, "正在领取优惠券", "领取中...");

		CouponApi.receiveCoupon(CurrentUser.getInstance().userId, -1, new CouponClaimCallback(this));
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
