/*
 * Shows a paged list of nearby merchants in one of two modes: supporting car washes when mode is
 * 1, or otherwise a category search using the PoiType passed in the "neartype" extra. onCreate
 * reads the mode, sets the title and calls initViews, which builds the adapter and footer,
 * attaches the listeners and loads the first page. loadData asks MerchantApi for page `page` of 10
 * results and hands this activity to the callback. changePage moves `page` before each later load.
 * The shared items list is what openStore and onSwitchShow index into.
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

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.activity.history.GeoPoint;
import com.selsavo.cyxxm.adapter.NearSearchAdapter;
import com.selsavo.cyxxm.adapter.PoiType;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.MerchantInfo;
import com.selsavo.cyxxm.config.ResultCodes;
import com.selsavo.cyxxm.util.ImageUtils;
import com.selsavo.cyxxm.view.PullToRefreshListView;
import com.statistics.agent.StatisticsAgent;

import java.util.ArrayList;

public class NearSearchListActivity extends Activity {
	PullToRefreshListView listView;
	NearSearchAdapter adapter;
	View footerView;
	TextView moreText;
	ProgressBar footerProgress;
	PoiType nearType;
	/**
	 * 1 selects the car-wash list with the adapter's verify mode on; any other value selects the
	 * category search and requires nearType.
	 */
	int mode=0;
	
	Handler handler=new NearSearchListHandler(this);
	
	/**
	 * Zero-based page index passed straight to MerchantApi; changePage keeps it from going below
	 * 0.
	 */
	int page=0;
	
	/**
	 * Raw list read as MerchantInfo by openStore and onSwitchShow; changePage(-1) clears it and
	 * gives it back to the adapter.
	 */
	ArrayList items=new ArrayList();
	
	/**
	 * Uses request code 111, so results from this screen arrive in the caller's onActivityResult.
	 */
	public static void start(Activity activity,int mode)
	{
		Intent intent=new Intent(activity,NearSearchListActivity.class);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, 111);
	}
	
	void showToast(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	private boolean isShopMode()
	{
		return this.mode==1;
	}
	
	private void initViews()
	{
		listView=(PullToRefreshListView) findViewById(R.id.listview);
		adapter=new NearSearchAdapter(this);
		adapter.setVerifyMode(isShopMode());
		listView.setAdapter(adapter);
		
		// The footer is inflated with no parent; its "more" text starts hidden, and its progress
		// bar is hidden again when there is no network.
		footerView=getLayoutInflater().inflate(R.layout.listview_footer, null);
		moreText=(TextView) footerView.findViewById(R.id.listview_foot_more);
		moreText.setVisibility(View.GONE);
		footerProgress=(ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		listView.addFooterView(footerView);

		footerView.setOnClickListener(new NearSearchListLoadMoreClickListener(this));
		listView.setOnItemClickListener(new NearSearchListItemClickListener(this));
		listView.setOnScrollListener(new NearSearchListScrollListener(this));
		listView.setOnRefreshListener(new NearSearchListPullListener(this));
		
		// Loads page 0 right away, after every listener is attached.
		loadData();
	}
	
	/**
	 * pos -1 clears the list and restarts at page 0, pos 0 steps back one page, and any other
	 * value steps forward. For example, from page 2, pos 0 gives page 1 and pos 3 gives page 3;
	 * from page 0, pos 0 stays at 0.
	 */
	final void changePage(int pos)
	{
		if(!ImageUtils.isNetworkAvailable(this))
		{
			showToast("网络未连接");
			// With no network, nothing is loaded and page keeps its value; the list gets tag 1 and
			// the footer shows the no-network text.
			listView.setTag(1);
			moreText.setText(R.string.load_nonet);
			footerProgress.setVisibility(View.GONE);
			return;
		}
		if(pos==-1)
		{
			// The list is emptied and handed to the adapter before the reload, so old rows
			// disappear at once.
			items.clear();
			this.adapter.setItems(items);
			listView.startRefreshing();
			page=0;
		}else if(pos==0)
		{
			page--;
			if(page<0) page=0;
		}else 
		{
			page++;
		}
		loadData();
	}
	
	private void loadData()
	{
		GeoPoint p=ImageUtils.getLocation();
		if(isShopMode())
		{
			MerchantApi.listCarwash(p.longitude, p.latitude, 10, page, new NearSearchListCarwashCallback(this));
		}else 
		{
			// An empty subName sends no request, so the list keeps whatever it already shows.
			if(nearType.subName.length()!=0)
				MerchantApi.searchCategory(nearType.subName, p.longitude, p.latitude, 10, page, new NearSearchListCategoryCallback(this));
		}
	}
	
	protected void openStore(int pos)
	{
		// pos must be a valid index into items; it is not range-checked here.
		WashCarStoreActivity.start(this, (MerchantInfo) items.get(pos));
	}
	
	/**
	 * Response code 119 carries a "key" extra and opens a keyword search. A response equal to
	 * ResultCodes.CLOSE_CHAIN is passed on to this activity's caller, and this screen closes too.
	 */
	@Override
	protected void onActivityResult(int requestCode,int responseCode,Intent resp)
	{
		if(responseCode==119)
		{
			String key=resp.getStringExtra("key");
			SearchResultActivity.startWithKeyword(this, key, "");
		}
		if(responseCode==ResultCodes.CLOSE_CHAIN)
		{
			setResult(ResultCodes.CLOSE_CHAIN);
			finish();
		}
		super.onActivityResult(requestCode, responseCode, resp);
	}
	
	public void onBack(View view)
	{
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_search_list);

		TextView titleText=(TextView) findViewById(R.id.id_title);
		Bundle bundle=this.getIntent().getExtras();
		// Without extras the screen closes and returns before any views are set up or data is
		// loaded.
		if(bundle==null)
		{
			this.onBack(null);
			return;
		}
		mode=bundle.getInt("mode", 0);
		if(isShopMode())
		{
			titleText.setText("支持商户");
		}else 
		{
			// Outside shop mode the "neartype" extra is required, because its subName is used for
			// both the title and the search term.
			nearType=(PoiType) bundle.getSerializable("neartype");
			titleText.setText(nearType.subName);
		}

		this.initViews();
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

	public void onSwitchShow(View btn)
	{
		// Does nothing on an empty list; otherwise it converts each merchant to place info and
		// opens the results screen with all of them.
		if(this.items.size()==0) return;
		ArrayList pois=new ArrayList();
		for(MerchantInfo item:(ArrayList<MerchantInfo>) this.items)
		{
			pois.add(item.toPlaceInfo());
		}
		SearchResultActivity.startWithPois(this, pois);
	}
}
