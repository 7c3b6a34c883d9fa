/*
 * Lets the user pick a start place, an end place and a travel mode, then passes them to
 * CalcRouteActivity. startPoi begins as the device's current position and endPoi as the place
 * passed through start(). Picking a history entry, getting a result back from another screen, or
 * pressing the swap button replaces one or both endpoints. Each change is pushed to destAdapter
 * with setPoints followed by notifyDataSetChanged. PlaceHistory is a shared singleton: it is read
 * in onCreate and saved after every change to it.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.RoutePlanDestAdapter;
import com.selsavo.cyxxm.adapter.SearchHistoryAdapter;
import com.selsavo.cyxxm.activity.history.PlaceHistory;
import com.selsavo.cyxxm.activity.history.PlaceInfo;
import com.selsavo.cyxxm.util.ImageUtils;

public class RoutePlanActivity extends Activity {
	RadioGroup routeMethodGroup;
	RadioButton carRadio;
	RadioButton busRadio;
	RadioButton walkRadio;

	ListView destListView;
	ListView historyListView;
	RoutePlanDestAdapter destAdapter;
	SearchHistoryAdapter historyAdapter;

	/**
	 * Both endpoints start empty, and onRoute will not plan until hasLocation is true for each.
	 */
	PlaceInfo endPoi = new PlaceInfo();
	PlaceInfo startPoi = new PlaceInfo();
	/** 定位点 */
	LatLng currentLatLng = new LatLng(39.914957, 116.403689);

	/**
	 * Travel mode passed to CalcRouteActivity: 1 after onCarRoute, 2 after onBusRoute and 3 after
	 * onWalkRoute. It starts at 1.
	 */
	int routeMode = 1;

	/**
	 * The given place is stored under the "poi" extra, which onCreate reads into endPoi.
	 */
	public static void start(Activity activity, PoiInfo startPoi) {
		Intent intent = new Intent(activity, RoutePlanActivity.class);
		intent.putExtra("poi", PlaceInfo.fromPoiInfo(startPoi));
		activity.startActivity(intent);
	}

	/**
	 * Opens SearchResultActivity centred on the start when i is 0 and on the end for any other i.
	 * An endpoint without a location falls back to the fixed coordinate that currentLatLng starts
	 * with.
	 */
	protected void openSearchResult(int i) {
		LatLng ll;
		if (i == 0) {
			if (startPoi.hasLocation()) {
				ll = new LatLng(startPoi.latitude, startPoi.longitude);
			} else {
				ll = new LatLng(39.914957, 116.403689);
			}
		} else {
			if (endPoi.hasLocation()) {
				ll = new LatLng(endPoi.latitude, endPoi.longitude);
			} else {
				ll = new LatLng(39.914957, 116.403689);
			}
		}
		SearchResultActivity.startForResultWithPos(this, ll);
	}

	protected void selectHistory(int id) {
		// An id at or past the history size clears and saves the whole history instead of
		// selecting an entry. For example, with 3 entries, id 3 clears all of them.
		if (PlaceHistory.getInstance().getHistory().size() <= id) {
			PlaceHistory.getInstance().clearHistory();
			PlaceHistory.getInstance().saveHistory(this);
			historyAdapter.setHistory(PlaceHistory.getInstance().getHistory());
			historyAdapter.notifyDataSetChanged();
			return;
		}

		PlaceInfo poi = (PlaceInfo) PlaceHistory.getInstance().getHistory().get(id);
		// The chosen entry is added and saved again, and the adapter is given the list afresh so
		// it shows the updated history.
		PlaceHistory.getInstance().addToHistory(poi);
		PlaceHistory.getInstance().saveHistory(this);
		historyAdapter.setHistory(PlaceHistory.getInstance().getHistory());
		historyAdapter.notifyDataSetChanged();

		// Only the destination is replaced; the start keeps its current value.
		endPoi = poi;
		destAdapter.setPoints(startPoi, endPoi);
		destAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 100 is handled here. Result 101 replaces the start and 102 replaces the
		// end; any other result code changes neither but still refreshes the adapter. A null data
		// intent returns before super is called.
		if (requestCode == 100) {
			if (data == null) {
				return;
			}

			if (resultCode == 101) {
				startPoi = (PlaceInfo) data.getSerializableExtra("poi");
			} else if (resultCode == 102) {
				endPoi = (PlaceInfo) data.getSerializableExtra("poi");
			}

			destAdapter.setPoints(startPoi, endPoi);
			destAdapter.notifyDataSetChanged();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onBack(View view) {
		finish();
	}

	public void onBusRoute(View view) {
		routeMode = 2;
	}

	public void onCarRoute(View view) {
		routeMode = 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_plan);

		routeMethodGroup = (RadioGroup) findViewById(R.id.radioGroupRouteMethod);
		carRadio = (RadioButton) findViewById(R.id.radioCar);
		busRadio = (RadioButton) findViewById(R.id.radioBus);
		walkRadio = (RadioButton) findViewById(R.id.radioWalk);

		historyListView = (ListView) findViewById(R.id.listview);

		destListView = (ListView) findViewById(R.id.routeplan_dests);
		destAdapter = new RoutePlanDestAdapter(this);
		historyAdapter = new SearchHistoryAdapter(this);

		// 获得当前所在的位置
		currentLatLng = ImageUtils.getLocation().toLatLng();
		// The start takes its coordinates from ImageUtils.getLocation(), which overwrites the
		// fixed default in currentLatLng.
		startPoi.name = "当前位置";
		startPoi.longitude = currentLatLng.longitude;
		startPoi.latitude = currentLatLng.latitude;

		// History is read before the incoming destination is added and saved, so the list bound
		// below already contains that destination.
		PlaceHistory.getInstance().readHistory(this);
		Bundle bundle=getIntent().getExtras();
		// Without extras, endPoi keeps its empty PlaceInfo and onRoute will report the end as not
		// set.
		if(bundle!=null){
			endPoi = (PlaceInfo) bundle.getSerializable("poi");
			PlaceHistory.getInstance().addToHistory(endPoi);
			PlaceHistory.getInstance().saveHistory(this);// 终点添加到history
		}

		destAdapter.setPoints(startPoi, endPoi);
		destListView.setAdapter(destAdapter);
		destListView.setOnItemClickListener(new RoutePlanItemClickListener(this));

		historyAdapter.setHistory(PlaceHistory.getInstance().getHistory());
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(new RoutePlanHistoryClickListener(this));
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

	public void onRoute(View view) {
		// Both endpoints need a location. A toast reports the first one that is missing, and no
		// route screen starts.
		if (!startPoi.hasLocation()) {
			Toast.makeText(this, "起点未设置", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!endPoi.hasLocation()) {
			Toast.makeText(this, "终点未设置", Toast.LENGTH_SHORT).show();
			return;
		}

		CalcRouteActivity.start(this, startPoi, endPoi, routeMode);
	}

	/**
	 * Swapping the references means the current-position entry can become the end, and the end can
	 * become the start.
	 */
	public void onSwitchDest(View view) {
		PlaceInfo temp = startPoi;
		startPoi = endPoi;
		endPoi = temp;
		destAdapter.setPoints(startPoi, endPoi);
		destAdapter.notifyDataSetChanged();
	}

	public void onWalkRoute(View view) {
		routeMode = 3;
	}

}
