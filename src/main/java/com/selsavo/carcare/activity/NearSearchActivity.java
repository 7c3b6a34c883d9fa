/*
 * Nearby merchant search: a grid of category types sits above a pull-to-refresh list of
 * MerchantInfo results, and a search bar opens a text input screen. onCreate wires the bar and the
 * grid; initListView then adds a footer plus click, scroll and pull listeners and makes the first
 * request. loadPage adjusts pageIndex and calls requestData, which asks MerchantApi for merchants
 * around the current location, passing 10 with pageIndex. It searches by category when
 * searchKeyword is set and otherwise with an empty keyword. Keywords returned from child screens
 * open NearSearchKeyActivity, and a CLOSE_CHAIN result closes this screen.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.activity.history.GeoPoint;
import com.selsavo.cyxxm.adapter.NearSearchAdapter;
import com.selsavo.cyxxm.adapter.NearSearchTypeAdapter;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.MerchantInfo;
import com.selsavo.cyxxm.config.ResultCodes;
import com.selsavo.cyxxm.util.ImageUtils;
import com.selsavo.cyxxm.view.PullToRefreshListView;

import java.util.ArrayList;

public class NearSearchActivity extends Activity {

	GridView gridView;
	NearSearchTypeAdapter gridAdapter;
	PullToRefreshListView listView;
	TextView searchBar;
	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;
	NearSearchAdapter listAdapter;
	
	/**
	 * Zero-based page sent with each request; within this class only loadPage changes it.
	 */
	int pageIndex=0;
	/**
	 * Results shown in the list; openStore indexes into it by position.
	 */
	ArrayList<MerchantInfo> items=new ArrayList<MerchantInfo>();
	Handler handler=new NearSearchHandler(this);
	String searchKeyword;
	
	public static void launch(Activity activity) {
		Intent intent=new Intent(activity, NearSearchActivity.class);
		activity.startActivity(intent);
	}
	
	void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	private void initListView() {
		listView=(PullToRefreshListView)this.findViewById(R.id.listview);
		listAdapter=new NearSearchAdapter(this);
		listView.setAdapter(listAdapter);
		
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerMoreText=(TextView)footerView.findViewById(R.id.listview_foot_more);
		footerMoreText.setVisibility(View.GONE);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		listView.addFooterView(footerView);
		footerView.setOnClickListener(new NearSearchLoadMoreClickListener(this));
		
		listView.setOnItemClickListener(new NearSearchStoreClickListener(this));
		listView.setOnScrollListener(new NearSearchScrollListener(this));
		listView.setOnRefreshListener(new NearSearchPullListener(this));
		
		//加载网络数据
		requestData();
	}
	
	/**
	 * refresh picks the page: -1 clears items, starts the refresh animation and goes to page 0; 0
	 * steps back one page but never below 0; any other value moves forward. Example: pageIndex 0
	 * with refresh 0 gives -1, which is clamped to 0, and refresh 1 then gives 1. With no network
	 * it only shows a toast and leaves pageIndex unchanged.
	 */
	void loadPage(int refresh) {
		if (!ImageUtils.isNetworkAvailable(this)) {
			showToast("网络未连接");
			return;
		}
		
		if (refresh==-1) {
			items.clear();
			listAdapter.setItems(items);
			listView.startRefreshing();
			pageIndex=0;
		} else if (refresh==0) {
			pageIndex--;
			if (pageIndex<0) pageIndex=0;
		} else {
			pageIndex++;
		}
		
		requestData();
	}
	
	private void openKeySearch(String key) {
		NearSearchKeyActivity.launch(this, key);
	}
	
	private void requestData() {
		GeoPoint coord = ImageUtils.getLocation();
		// A non-null searchKeyword switches to the category search; both calls pass 10 and the
		// current pageIndex.
		if (searchKeyword != null) {
			MerchantApi.searchCategory(searchKeyword, coord.longitude,
					coord.latitude, 10, pageIndex,
					new NearSearchDataCallback(this));
		} else {
			MerchantApi.searchNearby("", coord.longitude, coord.latitude, 10,
					pageIndex, new NearSearchResultCallback(this));
		}
	}
	
	public void onVoice(View view) {
		VoiceRecognitionActivity.start(this);
	}
	
	protected void openSearchInput() {
		NormalInputActivity.start(this, searchBar.getText().toString());		
	}
	
	protected void openStore(int pos) {
		MerchantInfo merchant=items.get(pos);
		WashCarStoreActivity.start(this, merchant);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Result codes 119 and 129 both carry a "key" extra that opens a keyword search; data is
		// read only for those codes.
		if (resultCode==119) {
			openKeySearch(data.getStringExtra("key"));
		}
		
		if (resultCode==129) {
			openKeySearch(data.getStringExtra("key"));
		}
		
		if (resultCode==ResultCodes.CLOSE_CHAIN) {
			finish();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_near_search);
		
		searchBar=(TextView)this.findViewById(R.id.main_search_bg);
		searchBar.setOnClickListener(new NearSearchBarClickListener(this));
		
		gridView=(GridView)this.findViewById(R.id.gridview);
		gridAdapter=new NearSearchTypeAdapter(this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new NearSearchTypeClickListener(this));
		
		initListView();
	}
	
	public void onBack(View view) {
		finish();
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
}
