/*
 * Displays one WeizhangRecord, received in the "info" extra, through WeizhangInfoAdapter. The list
 * gets a centred placeholder as its empty view. With no extras at all, the screen finishes at
 * once.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.WeizhangInfoAdapter;
import com.selsavo.cyxxm.adapter.WeizhangRecord;

public class WeiZhangInfoActivity extends Activity {

	WeizhangInfoAdapter adapter;
	ListView listView;
	WeizhangRecord record;
	int pageNo = 1;
	
	/**
	 * The record travels as a Serializable extra, matching the getSerializable read in onCreate;
	 * the caller gets the result under request code 111.
	 */
	public static void launch(Activity activity, WeizhangRecord record){
		Intent intent = new Intent(activity, WeiZhangInfoActivity.class);
		intent.putExtra("info", record);
		activity.startActivityForResult(intent, 111);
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

		// Shares activity_weizhang_search with WeiZhangSearchActivity; both need a ListView with
		// id listview whose parent is a ViewGroup.
		setContentView(R.layout.activity_weizhang_search);
		listView = (ListView) this.findViewById(R.id.listview);

		TextView emptyView = new TextView(this);
		emptyView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView.setText("恭喜你，没有违章记录!");
		emptyView.setTextSize(18f);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setVisibility(View.GONE);
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);

		// Without extras, onBack finishes the activity and the adapter is never created.
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			onBack(null);
			return;
		}
		
		// A missing "info" key gives a null record, which is passed to the adapter as is.
		record = (WeizhangRecord)extras.getSerializable("info");
		adapter = new WeizhangInfoAdapter(this);
		adapter.setRecord(record);
		listView.setAdapter(adapter);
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
