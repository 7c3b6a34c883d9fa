/*
 * Lists events fetched by ApiClient.getActivityList into an EventListAdapter, with a centred "no
 * events" text as the list's empty view and a padding footer. openEvent takes a list position:
 * items whose isNcp is true open MyMoveCarCardActivity, and all others open EventDetailActivity
 * with the item.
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

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.EventListAdapter;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.ApiResponse;

//活动
public class EventActivity extends Activity {
	
	ListView eventList;
	EventListAdapter eventAdapter;
	int loginRequestCode=1;
	
	void openEvent(int which) {
		ApiResponse myItem=(ApiResponse)eventAdapter.getItem(which);
		if(myItem.isNcp())
		{
			MyMoveCarCardActivity.launch(this);
			return;
		}
		EventDetailActivity.start(this, myItem);
	}

	public static void start(Activity context)
	{
		Intent myIntent = new Intent(context, EventActivity.class);
		context.startActivityForResult(myIntent, 111);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onBack(View view)
	{
		finish();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);
		eventList=(ListView)findViewById(R.id.listview);

		TextView empty = new TextView(this);
		empty.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		empty.setText("未获取到活动!");
		empty.setTextSize(18);
		empty.setGravity(Gravity.CENTER);
		empty.setVisibility(View.GONE);
		((ViewGroup) eventList.getParent()).addView(empty);
		eventList.setEmptyView(empty);
		View footView = this.getLayoutInflater().inflate(R.layout.listview_footer_padding, null);
		// The footer is added before setAdapter, which older ListView versions require.
		eventList.addFooterView(footView);

		eventAdapter = new EventListAdapter(EventActivity.this);
        // The request starts before the adapter is attached; the callback gets the empty view as
        // well, so it can update both the list and the empty view.
        ApiClient.getActivityList(new EventListCallback(this, empty));
        eventList.setAdapter(eventAdapter);
        eventList.setOnItemClickListener(new EventItemClickListener(this));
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
