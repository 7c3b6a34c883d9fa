/*
 * Shows a list of picture URLs as full-screen pages. start packs the URLs and the starting index
 * into the intent. onCreate reads them back, keeps the URLs and a BitmapUtils for the pager
 * adapter, and moves to the index.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.selsavo.cyxxm.R;

import java.util.ArrayList;

/**
 * Full-screen pictures, one page each, opened at the tapped one; a tap on a picture closes it.
 */
public class ShowPicsActivity extends Activity {

    /**
     * ShowPicsPagerAdapter reads this list for the page count and for each page's URL.
     */
    ArrayList<String> urls;
    BitmapUtils bitmapUtils;

    public static void start(Activity parent, ArrayList<String> urls, int index) {
        Intent intent = new Intent(parent, ShowPicsActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("index", index);
        parent.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pics);
        urls = getIntent().getStringArrayListExtra("urls");
        bitmapUtils = new BitmapUtils(this);
        ViewPager pager = (ViewPager) findViewById(R.id.show_pics_pager);
        pager.setAdapter(new ShowPicsPagerAdapter(this));
        // With no index extra, the pager opens on picture 0; the index is set after the adapter,
        // so the pages exist.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are each reported to the statistics agent.
        com.statistics.agent.StatisticsAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.statistics.agent.StatisticsAgent.onResume(this);
    }
}
