/*
 * Lists bus lines handed over by the caller and reports back through result codes. start() puts
 * the list in the "lines" serializable extra and launches with request code 9002. onCreate feeds
 * the list to a BusLineAdapter and wires a BusLineItemClickListener. finishWithResult returns a
 * caller-chosen result code, while back, by button or system key, returns RESULT_CANCELED.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.BusLineAdapter;

import java.util.ArrayList;

public class BusLineListActivity extends Activity{
	
	BusLineAdapter adapter;
	ListView	   listView;
	
	public static void start( Activity activity, ArrayList lines ){
		Intent intent = new Intent( activity, BusLineListActivity.class);
		
		// The list is passed as a Serializable extra, so its elements must also be serializable
		// for the intent to be delivered.
		intent.putExtra("lines", lines);
		
		activity.startActivityForResult(intent, 9002);
	}
	
	protected void finishWithResult( int result ){
		setResult(result);
		finish();
	}
		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buslines);
		
		listView = (ListView)findViewById(R.id.listview);
		
		adapter = new BusLineAdapter(this);
		
		Bundle extras = this.getIntent().getExtras();
		// With no extras, setLines is never called and the adapter is attached with whatever it
		// holds by default.
		if( extras != null ){
			ArrayList lines = (ArrayList) extras.getSerializable("lines");
			adapter.setLines(lines);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BusLineItemClickListener(this));
		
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
		setResult(RESULT_CANCELED);
		finish();
	}
	
	/**
	 * The system back key goes through onBack so it also yields RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed(){
		onBack(null);
	}
}
