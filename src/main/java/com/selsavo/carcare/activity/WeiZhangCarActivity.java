/*
 * Lists the current user's vehicles through a CarAdapter. onCreate adds a centred placeholder text
 * as the list's empty view and loads the first page without a progress dialog. The request reply
 * goes to WeiZhangCallback, and openSearch launches WeiZhangSearchActivity with the vehicle at a
 * list position. When a launched screen returns result code 913, the list reloads under a progress
 * dialog.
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
import com.selsavo.cyxxm.adapter.CarAdapter;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.VehicleApi;
import com.selsavo.cyxxm.api.VehicleSummary;

public class WeiZhangCarActivity extends Activity {

	TextView addCarText;
	ListView carListView;
	CarAdapter carAdapter;

	ProgressDialog progressDialog;
	/**
	 * Page number sent with each list request; nothing in this class changes it from 1.
	 */
	int pageNo = 1;
	
	/**
	 * Started for a result with request code 111, so the caller's onActivityResult receives this
	 * screen's outcome.
	 */
	public static void launch(Activity activity){
		Intent intent = new Intent(activity, WeiZhangCarActivity.class);
		activity.startActivityForResult(intent, 111);
	}

	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	private void loadCarList(boolean isRefresh) {
		// Any earlier dialog is cancelled first so two never stack; the field is then null unless
		// a refresh opens a new one.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}

		if (isRefresh) {
			progressDialog = ProgressDialog.show(this, "正在刷新", "刷新车辆列表中...");
		}

		// The reply is handled by WeiZhangCallback, and the row click listener is installed again
		// on every load.
		VehicleApi.listVehicles(CurrentUser.getInstance().userId, 10, pageNo,
				new WeiZhangCallback(this));
		carListView.setOnItemClickListener(new WeiZhangItemClickListener(this));
	}

	protected void openSearch(int position) {
		VehicleSummary vehicle = (VehicleSummary) carAdapter.getItem(position);
		WeiZhangSearchActivity.launch(this, vehicle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the car list changed, reload it
		if (resultCode == 913) {
			loadCarList(true);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onAddCar(View view) {
		MyCarInfoActivity.start(this);
	}

	public void onBack(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_weizhang_car);

		addCarText = (TextView) this.findViewById(R.id.mycar_add);
		carListView = (ListView) this.findViewById(R.id.listview);

		TextView emptyView = new TextView(this);
		emptyView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView.setText("请先添加您的爱车!");
		emptyView.setTextSize(18f);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setVisibility(View.GONE);
		((ViewGroup) carListView.getParent()).addView(emptyView);
		carListView.setEmptyView(emptyView);

		carAdapter = new CarAdapter(this);
		carListView.setAdapter(carAdapter);

		loadCarList(false);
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
