/*
 * Shows one order and acts on it. onCreate reads "orderno", and if it is nonzero, loadOrder
 * requests the order with a BMOrderDetailCallback. showOrder fills the text fields and keeps the
 * order, which onNavi needs to geocode the order's address within its city. onCarInfo opens the
 * vehicle screen for the same order. onfinishOrder asks for confirmation and then hands off to a
 * BMOrderDetailCompleteListener, while uploadFinishState sends the completion with a
 * BMOrderCompleteCallback.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.statistics.agent.StatisticsAgent;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.OrderApi;
import com.selsavo.cyxxm.api.OrderDetail;

public class BMOrderDetailActivity extends Activity {
	/**
	 * Stays null until showOrder receives a non-null order; onNavi does nothing while it is null.
	 */
	OrderDetail order;
	int orderNo = 0;
	ProgressDialog progressDialog;
	 /**
	  * Holds at most one live geocoder, which is destroyed before a new one is made and again in
	  * onDestroy.
	  */
	 private GeoCoder geoCoder = null;   // 搜索模块
	 
	public static void start(Activity aty,int orderNo) {
		Intent intent = new Intent(aty, BMOrderDetailActivity.class);
		intent.putExtra("orderno", orderNo);
    	aty.startActivityForResult(intent, 111);
	}
	
	void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Cancels a previous dialog first, so a repeat call leaves only one referenced.
	 */
	public void loadOrder(){
		if(progressDialog != null){
			progressDialog.cancel();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(this, "温馨提示", "正在获取订单信息...");
		
		OrderApi.getOrderInfo(orderNo, new BMOrderDetailCallback(this));
	}
	
	protected void showOrder(OrderDetail order){
		if( order != null) {
			this.order=order;
		    ((TextView) findViewById(R.id.order_id)).setText("订单号:"+orderNo);
		    ((TextView) findViewById(R.id.order_state)).setText(order.getStatusText());
		    ((TextView) findViewById(R.id.order_people)).setText(order.contact);
		    ((TextView) findViewById(R.id.order_phone)).setText(order.phone);
		    ((TextView) findViewById(R.id.order_choosecar)).setText(order.plate);
		    ((TextView) findViewById(R.id.order_parkpos)).setText(order.address);
		    ((TextView) findViewById(R.id.order_content)).setText(order.service);
		    ((TextView) findViewById(R.id.order_usetime)).setText(order.usingTime);
		    ((TextView) findViewById(R.id.order_remark)).setText(order.remarks);
		    ((TextView) findViewById(R.id.order_money)).setText("￥"+order.total);
		}
	}
	
	protected void uploadFinishState(){
		if(progressDialog != null){
			progressDialog.cancel();
			progressDialog = null;
		}
		// Same dialog handling as loadOrder; the completion request carries only the order number.
		progressDialog = ProgressDialog.show(this, "温馨提示", "完成订单状态上传...");
		
		OrderApi.completeOrder(orderNo, new BMOrderCompleteCallback(BMOrderDetailActivity.this));
	}
	
	
	
    public void onBack(View v) {
    	finish();
    }
    public void onCarInfo(View v){
    	BMCarlnfoActivity.start(this,orderNo);
    }
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bmorderdetail);
		Bundle bundle = getIntent().getExtras();
	    if( bundle != null ){
	    	orderNo = bundle.getInt("orderno");
	    }
	    if(orderNo != 0) loadOrder();
	}
    
    @Override
    protected void onDestroy() {
    	// Releases a geocoder that onNavi may have left alive, before the superclass teardown.
    	if (geoCoder != null) {
    		geoCoder.destroy();
    		geoCoder = null;
    	}
    	super.onDestroy();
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
	public void onfinishOrder(View view){
		 new AlertDialog.Builder(this).setMessage("确认已完成订单？")
		 .setPositiveButton("确认", new BMOrderDetailCompleteListener(this))
		 .setNegativeButton("取消", null)
		 .show();
	}
	public void onNavi(View view){
		if(order != null){
			// Destroys the previous instance first, so repeated taps leave exactly one geocoder.
			if (geoCoder != null) {
				geoCoder.destroy();
				geoCoder = null;
			}
			
			geoCoder = GeoCoder.newInstance();
			geoCoder.setOnGetGeoCodeResultListener(new OrderDetailGeoCoderListener(this));
			GeoCodeOption option = new GeoCodeOption();
			option.address(order.address);
			option.city(order.city);

			// The result is delivered to the OrderDetailGeoCoderListener set above, which receives
			// this activity.
			geoCoder.geocode(option);
		}
	}
}
