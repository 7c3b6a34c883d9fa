/*
 * Shows a paged list of car-wash stores near the current location, filtered by the search text.
 * requestStores sends the search, StoresCallback posts the result to LoadHandler, and LoadHandler
 * appends it to items and sets the footer and the list's tag. The footer-tap and scroll listeners
 * read that tag to call loadData(1) for the next page. page is shared: loadData moves it and
 * StoresCallback steps it back after a failure. Other buttons open search input, voice input or a
 * place view of the loaded stores.
 */
package com.selsavo.cyxxm.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.WashCarAdapter;
import com.selsavo.carcare.activity.NormalInputActivity;
import com.selsavo.carcare.activity.SearchResultActivity;
import com.selsavo.carcare.activity.VoiceRecognitionActivity;
import com.selsavo.carcare.activity.WashCarStoreActivity;
import com.selsavo.cyxxm.activity.history.GeoPoint;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.MerchantInfo;
import com.selsavo.cyxxm.util.ImageUtils;
import com.selsavo.cyxxm.view.PullToRefreshListView;

import java.util.ArrayList;

public class ToWashFragment extends Fragment {

	TextView searchText;
	ImageButton voiceButton;
	ImageButton switchButton;

	PullToRefreshListView listView;
	WashCarAdapter adapter;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;

	/**
	 * Receives message 1001 from StoresCallback and from loadData's offline path.
	 */
	Handler handler = new LoadHandler(this);

	/**
	 * Zero-based page index sent with each request; StoresCallback lowers it after a failure so
	 * the same page is asked for again.
	 */
	int page = 0;

	/**
	 * All pages loaded so far, in order; the adapter shows it and openStore indexes into it.
	 */
	ArrayList items = new ArrayList();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_towash, container,
				false);

		searchText = (TextView) view.findViewById(R.id.main_search_bg);
		voiceButton = (ImageButton) view.findViewById(R.id.id_voice_input);
		switchButton = (ImageButton) view.findViewById(R.id.id_switch_show);

		searchText.setOnClickListener(new SearchClickListener(this));
		voiceButton.setOnClickListener(new VoiceClickListener(this));
		switchButton.setOnClickListener(new SwitchShowClickListener(this));

		listView = (PullToRefreshListView) view.findViewById(R.id.listview);
		adapter = new WashCarAdapter(getActivity());
		listView.setAdapter(adapter);

		footerView = inflater.inflate(R.layout.listview_footer, null);
		footerText = (TextView) footerView
				.findViewById(R.id.listview_foot_more);
		footerText.setVisibility(View.GONE);

		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);

		listView.addFooterView(footerView);

		footerView.setOnClickListener(new LoadMoreClickListener(this));
		
		listView.setOnItemClickListener(new StoreItemClickListener(this));
		listView.setOnScrollListener(new StoreScrollListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		
		// The first request uses page 0 and whatever text the search box holds.
		requestStores();

		return view;
	}

	/**
	 * Event -1 clears the list and restarts at page 0. Event 0 steps back one page but not below
	 * 0, and any other value moves to the next page. Nothing is requested while offline; the
	 * footer is reset as after a failed load.
	 */
	void loadData(int event) {
		if (!ImageUtils.isNetworkAvailable(getActivity())) {
			showToast("网络未连接");
			handler.sendEmptyMessage(1001);
			return;
		}

		// At page 2, event 0 gives page 1 and event 1 gives page 3; at page 0, event 0 stays at 0.
		if (event == -1) {
			items.clear();
			adapter.setItems(items);
			// Shows the refresh header while the first page reloads; LoadHandler's completeRefresh
			// resets it.
			listView.startRefreshing();
			page = 0;
		} else if (event == 0) {
			page--;
			if (page < 0)
				page = 0;
		} else {
			page++;
		}

		requestStores();
	}

	void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Sends the search text, the location from ImageUtils, a page size of 10 and the current page;
	 * the result goes to StoresCallback, not back here.
	 */
	private void requestStores() {
		String key = searchText.getText().toString();
		GeoPoint location = ImageUtils.getLocation();
		MerchantApi.searchCarwash(key, location.longitude, location.latitude,
				10, page, new StoresCallback(this));
	}

	protected void startVoiceInput() {
		VoiceRecognitionActivity.start(getActivity());
	}

	/**
	 * The index is already shifted for the list's first row by StoreItemClickListener.
	 */
	protected void openStore(int index) {
		MerchantInfo store = (MerchantInfo) items.get(index);
		WashCarStoreActivity.start(getActivity(), store);
	}

	/**
	 * Sets the new keyword, then clears the list and restarts from page 0.
	 */
	public void applySearch(String keyword) {
		searchText.setText(keyword);
		loadData(-1);
	}
	
	/**
	 * Opens the input screen prefilled with the current search text.
	 */
	protected void openSearchInput(){
		String val = searchText.getText().toString();
		NormalInputActivity.start(getActivity(), val);
	}
	
	  /**
	   * Does nothing until at least one store is loaded; otherwise it converts each store to a
	   * place and opens the search results with them.
	   */
	  protected void onSwitchShow(){
		  if (items.size() == 0) {
			  return;
		  }
		  
		  ArrayList tmp = new ArrayList();
			for(Object item : items){
				MerchantInfo store = (MerchantInfo) item;
				tmp.add(store.toPlaceInfo());
			}
			SearchResultActivity.startWithPois(getActivity(), tmp);
	  }
}
