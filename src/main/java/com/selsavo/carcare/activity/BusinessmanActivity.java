/*
 * Shows the merchant menu. onCreate hides buttons according to UserSession.userType. Each
 * remaining handler is a click target that opens another screen, mostly through that screen's
 * static start method. onLogout ends the merchant session and closes the menu.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.zxing.client.android.CaptureActivity;
import com.selsavo.cyxxm.KSTApplication;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.UserSession;
import com.selsavo.cyxxm.util.PreferenceHelper;

public class BusinessmanActivity extends Activity {

	public static void start( Activity activity ){
		Intent intent = new Intent( activity, BusinessmanActivity.class);
		activity.startActivityForResult(intent, 111);
	}
	 	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businessman);

		// userType 1 hides only button 5, and userType 2 hides buttons 1 to 4, leaving button 5.
		// Any other value shows all five buttons.
		Button button1 = (Button) findViewById(R.id.businessman_btn_1);
		Button button2 = (Button) findViewById(R.id.businessman_btn_2);
		Button button3 = (Button) findViewById(R.id.businessman_btn_3);
		Button button4 = (Button) findViewById(R.id.businessman_btn_4);
		Button button5 = (Button) findViewById(R.id.businessman_btn_5);

		// show only the buttons that fit the logged-in user type
		if (UserSession.getInstance().userType == 1) {
			button5.setVisibility(View.GONE);
		} else if (UserSession.getInstance().userType == 2) {
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			button3.setVisibility(View.GONE);
			button4.setVisibility(View.GONE);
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

	public void onBack(View view) {
		finish();
	}

	// 登出
	public void onLogout(View view) {
		// The session is cleared and the stored "bmpwd" blanked before saveBmState runs, then the
		// screen closes.
		UserSession.getInstance().clear();
		PreferenceHelper.getInstance().saveString(getApplicationContext(), "bmpwd", "");
		((KSTApplication) getApplication()).saveBmState();
		finish();
	}

	// 商家信息发布
	public void onPromotion(View view) {
		PromotionalInfoReleaseActivity.start(this);
	}

	// 商家信息发布历史
	public void onPromotionLog(View view) {
		PromotionalInfoLogActivity.start(this);
	}

	// 洗车订单处理
	public void onWashcarOrder( View view ){
		BMOrdersActivity.start(this);
	}
	
	// 商家优惠券验证
	public void onVerificationCoupon(View view) {
		CaptureActivity.start(this);
	}

	// 商家优惠券验证历史记录
	public void onVerificationCouponLog(View view) {
		BMValidationRecordsActivity.start(this);
	}

	// 商家修改密码
	public void onChangePassword(View view) {
		// Unlike the other handlers, this builds the intent directly, adding the boolean extra
		// isBM=true and using request code 111.
		Intent intent = new Intent(this, MyChangePwdActivity.class);
		intent.putExtra("isBM", true);
		startActivityForResult(intent, 111);
	}
	
}
