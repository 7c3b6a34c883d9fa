/*
 * Shows the steps of a route with a summary line. The two start helpers differ only in the
 * driveMode extra, and both use request code 1. In drive mode the navigation button is hidden; in
 * walk mode it is shown, and tapping it returns result code 1002 so the caller can act on it.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.RouteDetailAdapter;
import com.statistics.agent.StatisticsAgent;

import java.util.ArrayList;

public class RouteDetailActivity extends Activity {
	TextView infoText;
	ListView stepList;
	RouteDetailAdapter stepAdapter;
	TextView naviButton;
	
	/**
	 * steps travels as a Serializable extra, so its elements must be serializable too.
	 */
	public static void startWalkRoute(Activity activity,ArrayList steps,String info)
	{
		Intent intent=new Intent(activity,RouteDetailActivity.class);
		intent.putExtra("steps", steps);
		intent.putExtra("info", info);
		intent.putExtra("driveMode", false);
		activity.startActivityForResult(intent, 1);
	}
	
	public static void startDriveRoute(Activity activity,ArrayList steps,String info)
	{
		Intent intent=new Intent(activity,RouteDetailActivity.class);
		intent.putExtra("steps", steps);
		intent.putExtra("info", info);
		intent.putExtra("driveMode", true);
		activity.startActivityForResult(intent, 1);
	}
	
	public void onBack(View view)
	{
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_detail);
		infoText=(TextView) findViewById(R.id.route_detail_info);
		this.stepList=(ListView) findViewById(R.id.listview);
		naviButton=(TextView) findViewById(R.id.btn_route);
		stepAdapter=new RouteDetailAdapter(this);
		Bundle bundle=getIntent().getExtras();
		// Without extras the adapter gets no steps and the button keeps its layout state.
		if(bundle!=null)
		{
			boolean dm=bundle.getBoolean("driveMode",false);
			if(dm)
				naviButton.setVisibility(View.GONE);
			else 
				naviButton.setVisibility(View.VISIBLE);
			String info = bundle.getString("info");
			this.infoText.setText(info);
			
			ArrayList steps=(ArrayList) bundle.getSerializable("steps");
			stepAdapter.setSteps(steps);
		}
		this.stepList.setAdapter(stepAdapter);
	}
	
	@Override
    protected void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}

	@Override
    protected void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
	}
	
	/**
	 * Ends with result code 1002 and no data.
	 */
	public void onNavi(View view)
	{
		this.setResult(1002);
		finish();
	}
}
