/*
 * Lists the current user's vehicles for two uses. In mode 0, tapping a car opens MyCarInfoActivity
 * to edit it. In mode 1, set through startWithMode, the tapped VehicleSummary is returned to the
 * caller with result code 139 and the screen closes. loadCars asks VehicleApi for a page of ten
 * vehicles at pageNumber, and MyCarListCallback receives the results. Returning with result code
 * 913 reloads the list with a progress dialog.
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

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.CarAdapter;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.VehicleApi;
import com.selsavo.cyxxm.api.VehicleSummary;

public class MyCarActivity extends Activity {

	public static void start(Activity context) {
		Intent intent = new Intent(context, MyCarActivity.class);
		context.startActivityForResult(intent, 111);
	}

	public static void startWithMode(Activity context, int selectMode) {
		Intent intent = new Intent(context, MyCarActivity.class);
		intent.putExtra("mode", selectMode);
		context.startActivityForResult(intent, 111);
	}

	void showToast(String error) {
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The first load in onCreate passes false, so no dialog is shown; the reload after result 913
	 * passes true. Any earlier dialog is cancelled even when no new one is shown, and the click
	 * listener is set again on each load.
	 */
	private void loadCars(boolean showProgressDialog) {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
		if (showProgressDialog) {
			progressDialog = ProgressDialog.show(this, "正在刷新", "刷新车辆列表中...");
		}
		VehicleApi.listVehicles(CurrentUser.getInstance().userId, 10, pageNumber, new MyCarListCallback(this)
				);
		carListView.setOnItemClickListener(new MyCarItemClickListener(this));
	}

	/**
	 * position indexes the adapter, whose items are cast to VehicleSummary. Because car is put
	 * into an Intent extra, VehicleSummary must be Serializable or Parcelable.
	 */
	protected void selectCar(int position) {
		VehicleSummary car = (VehicleSummary) adapter.getItem(position);
		if (mode == 1) {
			Intent intent = new Intent();
			intent.putExtra("car", car);
			setResult(139, intent);
			this.finish();
		} else {
			MyCarInfoActivity.startForEdit(this, car.vehicleId);
		}
	}

	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 913) {
			loadCars(true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onAddCar(View view) {
		MyCarInfoActivity.start(MyCarActivity.this);
	}

	public void onBack(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mycar);
		addButton = (TextView) findViewById(R.id.mycar_add);
		carListView = (ListView) findViewById(R.id.listview);

		// The empty view is added to the list's parent so that ListView can switch it on while the
		// adapter has no rows. It starts GONE.
		TextView emptyView = new TextView(this);
		emptyView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView.setText("快来添加您的爱车吧!");
		emptyView.setTextSize(18);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setVisibility(View.GONE);
		((ViewGroup) carListView.getParent()).addView(emptyView);
		carListView.setEmptyView(emptyView);

		// Without extras, mode stays 0 and taps open the edit screen.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.mode = bundle.getInt("mode", 0);
		}

		adapter = new CarAdapter(this);
		carListView.setAdapter(adapter);
		loadCars(false);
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

	 TextView addButton;
	 ListView carListView;
	 CarAdapter adapter;
	 ProgressDialog progressDialog;
	 int mode = 0;
	 /**
	  * Starts at 1 and is not changed anywhere in this class.
	  */
	 int pageNumber = 1;
	
}
