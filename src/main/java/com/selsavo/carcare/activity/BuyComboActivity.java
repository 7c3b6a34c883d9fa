/*
 * Lets a user pick a membership combo and pay for it by Alipay or WeChat. onCreate reads the user
 * id, fills a ComboAdapter, preselects the first item and registers with WeChat. It also listens
 * for the WeChat pay broadcast through ComboPaySuccessReceiver until onDestroy. Each pay button
 * sends userId and selectedCombo.months to ApiClient and hands the reply to a callback.
 * confirmPayment logs in with the stored phone and password or, when either is missing, shows a
 * closing dialog; finishAfterPayment returns result code 911.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.Combo;
import com.selsavo.cyxxm.adapter.ComboAdapter;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.util.PreferenceHelper;
import com.selsavo.cyxxm.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class BuyComboActivity extends Activity {

	ComboAdapter			comboAdapter;
	Combo					selectedCombo;
	/**
	 * Stays 0 when the intent has no extras or no "userid" key.
	 */
	int						userId = 0;
	ListView				listView;
	TextView				moneyText;
	
	ProgressDialog progressDialog;

	Handler handler = new BuyComboHandler(this);
	
	IWXAPI  wxApi;

	/**
	 * Created with this activity, registered in onCreate and unregistered in onDestroy.
	 */
	ComboPaySuccessReceiver		payReceiver = new ComboPaySuccessReceiver(this);
	
	/**
	 * Marks pos in the adapter, caches that combo and shows its price with the yuan unit: a price
	 * of 30 displays "30元". notifyDataSetChanged then redraws the rows to show the new selection.
	 */
	void selectCombo( int pos ){

		comboAdapter.setSelected(pos);
		selectedCombo = (Combo)comboAdapter.getItem(pos);
		moneyText.setText(selectedCombo.price + "元");
		
		comboAdapter.notifyDataSetChanged();
	}
	
	public static void start( Activity activity, int userId){
		Intent intent = new Intent( activity, BuyComboActivity.class);
		intent.putExtra("userid", userId);
		activity.startActivityForResult(intent, 111);
	}
	
	void showToast( String msg ){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onAliPay(View view){
		progressDialog = ProgressDialog.show(this, "开启支付宝支付", "开启中...");
		
		// selectedCombo is set by selectCombo(0) in onCreate, so it holds the first combo until
		// the user picks another.
		ApiClient.payMemberOrder(userId, selectedCombo.months, new AlipayOrderCallback(this));
		
	}
	
	public void onWechatPay(View view){
		
		// The WeChat app's supported API level is compared with a fixed minimum; below it, a toast
		// is shown and no order is placed.
		boolean canSupportPayByWechat = wxApi.getWXAppSupportAPI() >= 0x22000001;
		if( !canSupportPayByWechat ){
			showToast("微信未安装或者安装版本不支持支付");
		} else {
			progressDialog = ProgressDialog.show(this, "开启微信支付", "开启中...");
			ApiClient.placeMemberOrder(userId, selectedCombo.months, new WechatPayCallback(this)); 
		}
	}	
	
	public void onBack(View view){
		finish();
	}
	
	final void finishAfterPayment(){
		// The caller's onActivityResult receives result code 911.
		setResult(911);
		finish();
	}
	
	public void confirmPayment(){
		verifyStoredAccount();
	}
	
	public void showMessageDialog( String msg, final boolean finishActivity ){ 
		new AlertDialog.Builder( this)
		.setTitle("提示")
		.setMessage(msg)
		.setPositiveButton("确认", new BuyComboDialogListener(this, finishActivity)).show();		
		
	}
	
	public void verifyStoredAccount(){
		String phone = PreferenceHelper.getInstance().getString(this.getApplicationContext(), "userPhone", "");
		String pwd = PreferenceHelper.getInstance().getString(this.getApplicationContext(), "userPwd", "");
		
		// If either stored value is empty, no login is tried: a dialog opens with finishActivity
		// set to true.
		if( phone.length() == 0 || pwd.length() == 0 ){
			showMessageDialog("支付已成功,稍后有密码短信发送到你的手机，请尽快登陆，并修改登陆密码！", true);
			return;
		} 
		
		progressDialog = ProgressDialog.show(this,  "正在确认", "确认中...");		
		
		ApiClient.login(phone, pwd, new BuyComboPaySuccessCallback(this));
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buycombo);
		
		Bundle extras = this.getIntent().getExtras();
		if( extras != null ){
			this.userId = extras.getInt("userid", 0);
		}
		moneyText = (TextView)findViewById(R.id.buycombo_money);
		
		listView = (ListView)findViewById(R.id.listview);
		
		comboAdapter = new ComboAdapter(this);
		listView.setAdapter(comboAdapter);
		
		listView.setOnItemClickListener(new BuyComboItemClickListener(this));
		
		// This runs after the adapter is attached and reads item 0, so the adapter needs at least
		// one combo at this point.
		this.selectCombo(0);
		
		wxApi = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID);
		if( wxApi != null ){
			boolean success = wxApi.registerApp(WXEntryActivity.APP_ID);
			// A failed registration only shows a toast; the screen stays usable for Alipay.
			if( success == false ){
				showToast("微信相关功能不可用");
			}
		}	
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selsavo.cyxxm.wechatpay.broadcast");
		this.registerReceiver(payReceiver, filter);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		
		// This call pairs with the registerReceiver call in onCreate.
		this.unregisterReceiver(payReceiver);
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
