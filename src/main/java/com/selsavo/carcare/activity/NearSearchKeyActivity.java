/*
 * Keyword search results: the keyword arrives as the "key" extra, becomes the title and is sent
 * with each MerchantApi.searchNearby request around the current location. The pull-to-refresh
 * list, footer and listeners are set up as in NearSearchActivity, and loadPage moves pageIndex the
 * same way before requesting. onSwitchShow hands the loaded results to SearchResultActivity as
 * place info. A CLOSE_CHAIN result from a child is passed up to the caller before this screen
 * finishes.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.WashCarAdapter;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.MerchantInfo;
import com.selsavo.cyxxm.activity.history.GeoPoint;
import com.selsavo.cyxxm.config.ResultCodes;
import com.selsavo.cyxxm.util.ImageUtils;
import com.selsavo.cyxxm.view.PullToRefreshListView;

import java.util.ArrayList;

public class NearSearchKeyActivity extends Activity {

	PullToRefreshListView listView;
	WashCarAdapter adapter;
	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;
	Handler handler=new NearSearchKeyHandler(this);
	
	int pageIndex=0;
	ArrayList<MerchantInfo> items=new ArrayList<MerchantInfo>();
	String keyword;
	
	private void initViews() {
		listView=(PullToRefreshListView)this.findViewById(R.id.listview);
		adapter=new WashCarAdapter(this);
		listView.setAdapter(adapter);
		
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerMoreText=(TextView)footerView.findViewById(R.id.listview_foot_more);
		footerMoreText.setVisibility(View.GONE);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		listView.addFooterView(footerView);
		footerView.setOnClickListener(new NearSearchKeyLoadMoreClickListener(this));		
		listView.setOnItemClickListener(new NearSearchKeyItemClickListener(this));
		listView.setOnScrollListener(new NearSearchKeyScrollListener(this));
		listView.setOnRefreshListener(new NearSearchKeyPullListener(this));
		
		//开始请求数据
		requestData();
	}
	
	public static void launch(Activity activity,String key) {
		Intent intent=new Intent(activity, NearSearchKeyActivity.class);
		intent.putExtra("key", key);
		activity.startActivityForResult(intent, 111);
	}
	
	void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	private void requestData() {
		GeoPoint coord = ImageUtils.getLocation();

		MerchantApi.searchNearby(keyword, coord.longitude, coord.latitude, 10,
				pageIndex, new NearSearchKeyDataCallback(this));
	}
	
	/**
	 * -1 resets to page 0 after clearing items and starting the refresh animation, 0 goes back one
	 * page clamped at 0, and other values go forward. Example: pageIndex 2 with refresh 0 requests
	 * page 1. Offline, it only shows a toast.
	 */
	final void loadPage(int refresh) {
		if (!ImageUtils.isNetworkAvailable(this)) {
			showToast("网络未连接");
			return;
		}
		
		if (refresh==-1) {
			items.clear();
			adapter.setItems(items);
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
	
	protected void openStore(int pos) {
		MerchantInfo merchant=items.get(pos);
		WashCarStoreActivity.start(this, merchant);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Code 119 carries a "key" extra that starts a SearchResultActivity keyword search with an
		// empty second argument.
		if (resultCode==119) {
			SearchResultActivity.startWithKeyword(this, data.getStringExtra("key"), "");
		}
		
		// Setting CLOSE_CHAIN as this screen's own result makes NearSearchActivity, which launched
		// it for a result, finish as well.
		if (resultCode==ResultCodes.CLOSE_CHAIN) {
			setResult(ResultCodes.CLOSE_CHAIN);
			finish();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_near_search_key);
		TextView title=(TextView)this.findViewById(R.id.id_title);

		Bundle bundle = getIntent().getExtras();
		// Without extras there is no keyword, so the screen finishes and initViews is never
		// called.
		if (bundle==null) onBack(null);
		else {
			keyword=bundle.getString("key");
			title.setText(keyword);
			
			initViews();
		}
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

	public void onSwitchShow(View view) {
		// An empty list opens nothing; otherwise each MerchantInfo is converted with toPlaceInfo
		// in list order.
		if (items.size()==0) return;
		
		ArrayList pois=new ArrayList();
		for (MerchantInfo item : items) {
			pois.add(item.toPlaceInfo());
		}
		SearchResultActivity.startWithPois(this, pois);
	}
}
