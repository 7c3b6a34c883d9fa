/*
 * Keeps link taps inside WebPageActivity's WebView by loading each URL into that view and
 * returning true, so the system does not handle the URL.
 */
package com.selsavo.carcare.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient
{
	final WebPageActivity activity;

	PageWebViewClient(WebPageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
	{
		paramWebView.loadUrl(paramString);
		return true;
	}
}
