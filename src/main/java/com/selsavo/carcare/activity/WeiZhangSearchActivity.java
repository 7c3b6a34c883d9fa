/*
 * Lists WeizhangRecord entries for one vehicle received as the "vehicle" extra, through
 * WeizhangListAdapter. onCreate adds an empty view reading a querying message, then loadData opens
 * a progress dialog and calls TrafficApi.queryViolation with the vehicle's plate and vin. The
 * reply goes to WeiZhangSearchCallback, and loadData also installs the row click listener.
 * openDetail opens WeiZhangInfoActivity for the record at a position. queryViolation is a separate
 * ApiClient request keyed by user and vehicle id, answered by WeiZhangSearchEmptyCallback.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.WeizhangListAdapter;
import com.selsavo.cyxxm.adapter.WeizhangRecord;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.TrafficApi;
import com.selsavo.cyxxm.api.VehicleSummary;

public class WeiZhangSearchActivity extends Activity {

	VehicleSummary vehicle;
	
	WeizhangListAdapter adapter;
	ListView listView;
	TextView emptyView;
	ProgressDialog progressDialog;
	/**
	 * Created during construction of the activity, so it binds to the looper of the constructing
	 * thread.
	 */
	Handler handler = new WeiZhangSearchHandler(this);
	int pageNo = 1;
	
	public static void launch(Activity activity, VehicleSummary vehicle){
		Intent intent = new Intent(activity, WeiZhangSearchActivity.class);
		intent.putExtra("vehicle", vehicle);
		activity.startActivityForResult(intent, 111);
	}
	
	/**
	 * Cancels any open dialog before optionally showing a new one, so repeated loads leave at most
	 * one dialog.
	 */
	private void loadData(boolean showProgress) {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
		if (showProgress) {
			progressDialog = ProgressDialog.show(this, "正在查询", "违章查询中...");
		}

		TrafficApi.queryViolation(vehicle.plate, vehicle.vin,
				new WeiZhangSearchCallback(this));
		listView.setOnItemClickListener(new WeiZhangSearchItemClickListener(this));
	}

	final void queryViolation(boolean isRefresh) {
		int refresh_criteria = isRefresh ? 1 : 0;
		// Reads vehicle, so it must run after onCreate has set it from the extras.
		ApiClient.queryViolations(CurrentUser.getInstance().userId, this.vehicle.vehicleId, refresh_criteria, new WeiZhangSearchEmptyCallback(this));
	}

	protected void openDetail(int position) {
		WeizhangRecord record = (WeizhangRecord)adapter.getItem(position);
		WeiZhangInfoActivity.launch(this, record);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onBack(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_weizhang_search);
		listView = (ListView) this.findViewById(R.id.listview);

		emptyView = new TextView(this);
		emptyView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView.setText("正在查询...");
		emptyView.setTextSize(18f);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setVisibility(View.GONE);
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);

		Bundle extras = getIntent().getExtras();
		// Without extras, the activity finishes before vehicle is set, and loadData, which reads
		// vehicle.plate, is never reached.
		if (extras == null) {
			onBack(null);
			return;
		}
		
		vehicle = (VehicleSummary)extras.getSerializable("vehicle");
		adapter = new WeizhangListAdapter(this);
		listView.setAdapter(adapter);
		
		loadData(true);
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
