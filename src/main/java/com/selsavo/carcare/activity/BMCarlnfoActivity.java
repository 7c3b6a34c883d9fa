/*
 * Shows the vehicle for one order. onCreate reads the order number from the "orderno" extra and
 * builds the image loader. If the number is nonzero, loadCarInfo shows a progress dialog and asks
 * OrderApi for the vehicle, with a CarInfoCallback bound to this activity. showCarInfo fills the
 * photo and four text fields from the result and does nothing when given null.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.OrderApi;
import com.selsavo.cyxxm.api.VehicleInfo;
import com.lidroid.xutils.BitmapUtils;

public class BMCarlnfoActivity extends Activity {
	
	int orderNo = 0;
	BitmapUtils bitmapUtils;
	ProgressDialog progressDialog;
	/**
	 * Opens this screen with request code 111 and passes the order number under the same "orderno"
	 * key that onCreate reads.
	 */
	public static void start(Activity aty, int orderNo){
	    Intent intent  = new Intent(aty, BMCarlnfoActivity.class);
	    intent.putExtra("orderno", orderNo);
		aty.startActivityForResult(intent, 111);
	}
	
	void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void loadCarInfo(){
		// Cancels any dialog left from an earlier load, so a repeat call keeps only one dialog
		// referenced.
		if(progressDialog != null){
			progressDialog.cancel();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(this, "温馨提示", "正在获取车辆信息...");
		
		OrderApi.getVehicleInfo(orderNo, new CarInfoCallback(this));
	}
	
	protected void showCarInfo(VehicleInfo info){
		if( info != null) {
			ImageView photo = (ImageView) findViewById(R.id.bmcarinfo_photo);
			photo.setScaleType(ImageView.ScaleType.FIT_XY);
			// Draws info.original into the photo through the loader built in onCreate.
			bitmapUtils.display(photo, info.original);
			
			((TextView) findViewById(R.id.bmcarinfo_plate)).setText(info.plate);
		    ((TextView) findViewById(R.id.bmcarinfo_model)).setText(info.model);
		    ((TextView) findViewById(R.id.bmcarinfo_type)).setText(info.type);
		    ((TextView) findViewById(R.id.bmcarinfo_color)).setText(info.color);
		}
	}
	
	
	
    public void onBack(View v) {
    	finish();
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bmcarinfo);
		Bundle bundle = getIntent().getExtras();
	    if( bundle != null ){
	    	orderNo = bundle.getInt("orderno");
	    }
	    // This must run before loadCarInfo because showCarInfo uses bitmapUtils. When orderNo
	    // stays 0 (no bundle or no extra), nothing is fetched and the fields keep their layout
	    // contents.
	    bitmapUtils = new BitmapUtils(this);
	    if(orderNo != 0) loadCarInfo();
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
