/*
 * Shows the logged-in merchant's coupon verification history in a list. onCreate builds a centred
 * placeholder TextView, adds it to the list's parent and registers it as the list's empty view. It
 * then attaches a BmvRecordAdapter and calls loadRecords. loadRecords shows a progress dialog and
 * asks MerchantApi.getVerifyLog for the records of the UserSession user, and
 * BMValidationRecordsCallback receives the reply.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.BmvRecordAdapter;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.UserSession;

public class BMValidationRecordsActivity extends Activity {

	ListView listView;
	BmvRecordAdapter adapter;
	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bmvrecord);
		
		listView = (ListView)findViewById(R.id.listview);
		
		// The placeholder starts GONE; because setEmptyView registers it, the ListView shows it
		// whenever the adapter reports no items.
		TextView emptyView = new TextView(this);
		emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		emptyView.setText("您尚无优惠券验证记录！");
		emptyView.setTextSize(18);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setVisibility(View.GONE);
		((ViewGroup)listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
		
		adapter = new BmvRecordAdapter(this);
		listView.setAdapter(adapter);
		
		loadRecords();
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

	public static void start( Activity activity ){
		Intent intent = new Intent( activity, BMValidationRecordsActivity.class );
		activity.startActivityForResult(intent, 111);
	}
	
	public void loadRecords(){
		// A dialog left from an earlier call is cancelled first, so calling loadRecords again
		// shows only one dialog.
		if( progressDialog != null ){
			progressDialog.cancel();	
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(this, "温馨提示", "正在获取优惠券验证记录...");
		
		UserSession session = UserSession.getInstance();
		
		// Records are requested for whatever userId the UserSession singleton holds when this
		// runs.
		MerchantApi.getVerifyLog(session.userId, 200, 1, new BMValidationRecordsCallback(this)); 
	}
	
	void showToast( String msg ){
		Toast.makeText(this,  msg, Toast.LENGTH_SHORT).show();		
	}
	
	public void onBack(View view){
		finish();
	}
}
