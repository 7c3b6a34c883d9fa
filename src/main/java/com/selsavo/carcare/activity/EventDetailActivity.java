/*
 * Shows one event's web page in a WebView and lets the user buy it. Every launcher packs an
 * ApiResponse into the "pageinfo" extra. startFromBanner reuses its fields: code carries the
 * activity id, status the page URL and message the picture. onCreate reads that object back, fills
 * the "@userid" placeholder in the URL and loads the page. It then asks ApiClient for the
 * activity's details through EventDetailCallback. onBuy later passes option and pageInfo.code to
 * BuyEventActivity.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.ApiResponse;
import com.selsavo.cyxxm.api.BannerItem;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.OptionItem;

public class EventDetailActivity extends Activity {

	TextView buyButton;
	WebView webView;
	ApiResponse pageInfo;
	/**
	 * Read by onBuy and dereferenced without a null check, so it must be set before the buy button
	 * is tapped.
	 */
	OptionItem option;
	int quantity = 1;

	public static void startFromBanner(Activity parent, BannerItem banner) {
		
		if ( banner != null ) {
			
			Intent intent =  new Intent(parent, EventDetailActivity.class);
			ApiResponse res = new ApiResponse();
			// parseInt throws NumberFormatException when activityId is not a plain integer, so a
			// banner id "42" becomes code 42 but "a42" crashes the launch.
			res.code = Integer.parseInt(banner.activityId);
			res.status = banner.redirect;
			res.message = banner.picture;
			intent.putExtra("pageinfo", res);
			// All three launchers use the same extra key, and the two result-based ones share
			// request code 111, so onCreate handles them identically.
			parent.startActivityForResult(intent, 111);					
		}
	}
	
	public static void start(Activity parent, ApiResponse ar) {
		
		Intent intent =  new Intent(parent, EventDetailActivity.class);
		intent.putExtra("pageinfo", ar);
		parent.startActivityForResult(intent, 111);
	}
	
	final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show(); 
	}
	
	public static void startWithoutResult(Activity parent, ApiResponse ar) {
		
		Intent intent =  new Intent(parent, EventDetailActivity.class);
		intent.putExtra("pageinfo", ar);
		parent.startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onBack(View source) {
		
		finish();
	}
	
	public void onBuy(View source) {

		// Only a positive amount opens the purchase screen; zero or a negative amount leaves the
		// tap without effect.
		if ( option.amount != 0 && option.amount>0) {
			
			BuyEventActivity.startTypeOne(this, option, pageInfo.code);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_detail);
		buyButton = (TextView)findViewById(R.id.event_buy);
		webView = (WebView)findViewById(R.id.webView1);
		Bundle bundle = this.getIntent().getExtras();

		if ( bundle != null ) {

			pageInfo = (ApiResponse) bundle.getSerializable("pageinfo"); 
		}
		
		if ( pageInfo == null ) {
			
			showToast("无活动信息");
		}
		else {
			String redirect = pageInfo.status;
			
			// String.replace swaps every "@userid", so "page?uid=@userid" becomes "page?uid=7" for
			// user 7, or "page?uid=" when nobody is logged in.
			if ( CurrentUser.getInstance().isLoggedIn() ) {
				
				redirect = redirect.replace("@userid", Integer.toString(CurrentUser.getInstance().userId));
			}
			else {
				
				redirect = redirect.replace("@userid", "");
			}
			webView.loadUrl(redirect);
			webView.getSettings().setJavaScriptEnabled(true); 
			webView.setWebViewClient(new EventDetailWebViewClient(this));
			// The details request runs asynchronously, and its result comes back through the
			// callback that holds this activity.
			ApiClient.getActivityInfo(pageInfo.code, new EventDetailCallback(this));
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setBuiltInZoomControls(true);
			// pick the default zoom from the screen density
			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Densities not listed here, such as xxhigh, leave the WebView's default zoom
			// unchanged.
			if (dm.densityDpi == DisplayMetrics.DENSITY_HIGH) {
				webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
			} else if (dm.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
				webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			} else if (dm.densityDpi == DisplayMetrics.DENSITY_LOW) {
				webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			} else if (dm.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
				webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
			} else if (dm.densityDpi == DisplayMetrics.DENSITY_TV) {
				webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result = false;
		
		// Back first steps through the page's own history and closes the screen only when there is
		// none. Other keys return false without reaching super.
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			
			if(webView.canGoBack()) {
				webView.goBack();
			}
			else {
				finish();
			}
			
			result = true;
		}
		
		return result;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// The statistics agent's pause and resume calls are paired one to one with the lifecycle.
		com.statistics.agent.StatisticsAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		com.statistics.agent.StatisticsAgent.onResume(this);
	}
	
}
