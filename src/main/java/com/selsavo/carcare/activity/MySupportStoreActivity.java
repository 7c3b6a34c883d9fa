/*
 * Lists supported stores near the current location. onCreate wires a list view to a
 * SupportStoreAdapter, adds a centered message view as the list's empty view, then calls
 * loadStores. loadStores takes the location from ImageUtils.getLocation, shows a progress dialog
 * and asks MerchantApi.listCarwash for results, handing this activity to SupportStoreCallback.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.activity.history.GeoPoint;
import com.selsavo.cyxxm.adapter.SupportStoreAdapter;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.util.ImageUtils;

public class MySupportStoreActivity extends Activity {

	ListView listView;
	SupportStoreAdapter adapter;
	ProgressDialog progressDialog;
	ImageButton switchShowButton;
	
	private void loadStores() {
		GeoPoint coord=ImageUtils.getLocation();
		
		// Cancel any previous dialog so only the newest one is held in progressDialog.
		if (progressDialog!=null) {
			progressDialog.cancel();
			progressDialog=null;
		}
		progressDialog=ProgressDialog.show(MySupportStoreActivity.this, "正在获取数据","获取中...");		
		MerchantApi.listCarwash(coord.longitude, coord.latitude, 100, 0, new SupportStoreCallback(this));
	}
	
	final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	public void onBack(View view) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mysupportstore);
		switchShowButton=(ImageButton)findViewById(R.id.id_switch_show);
		listView=(ListView)findViewById(R.id.listview);
		
		// The message view is added to the list's parent so setEmptyView can show it in place of
		// the list whenever the adapter has no items. It starts GONE, so the list alone decides
		// when it appears.
		TextView noView=new TextView(this);
		noView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				RelativeLayout.LayoutParams.FILL_PARENT));
		noView.setText("很遗憾,无支持商铺!");
		noView.setTextSize(18);
		noView.setGravity(Gravity.CENTER);
		noView.setVisibility(View.GONE);
		((ViewGroup)listView.getParent()).addView(noView);
		listView.setEmptyView(noView);
		
		adapter=new SupportStoreAdapter(this);
		listView.setAdapter(adapter);
		
		loadStores();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}

	public void onSwitchShow(View view) {
		
	}
}
