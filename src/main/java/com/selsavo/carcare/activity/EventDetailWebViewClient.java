/*
 * Keeps every link tapped on the event page inside the same WebView: returning true after loadUrl
 * tells WebView the app has handled the URL.
 */
package com.selsavo.carcare.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class EventDetailWebViewClient extends WebViewClient {

	final EventDetailActivity activity;

	EventDetailWebViewClient(EventDetailActivity eventDetailActivity) {
		this.activity = eventDetailActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
