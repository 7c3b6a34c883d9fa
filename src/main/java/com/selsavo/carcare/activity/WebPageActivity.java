/*
 * Shows one web page under a title, both taken from the extras set by start. JavaScript is enabled
 * and PageWebViewClient installed before loadUrl, so the first load already goes through that
 * client. The back key walks the WebView's history before closing, while the on-screen back button
 * closes at once.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

/**
 * A web page with a title: the "url" extra is loaded and links stay in the page's WebView.
 */
public class WebPageActivity extends Activity {

    WebView webView;

    /**
     * Started without a result; title and url travel as plain string extras.
     */
    public static void start(Activity parent, String url, String title) {
        Intent intent = new Intent(parent, WebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        parent.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        TextView titleView = (TextView) findViewById(R.id.title);
        webView = (WebView) findViewById(R.id.web_page);
        titleView.setText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void onBack(View view) {
        finish();
    }

    /** Back steps through the page history first. */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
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
