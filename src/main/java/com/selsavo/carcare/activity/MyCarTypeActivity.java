/*
 * Shows a list of car types and hands the tapped one back to the screen that opened it. The parent
 * starts it with request code 111. onCreate attaches a click listener, which calls selectItem with
 * the tapped position. selectItem reads that string from the adapter and finishes with result code
 * 918 and a "type" extra. Pause and resume are reported to the statistics agent.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.CarTypeAdapter;

public class MyCarTypeActivity extends Activity {

    ListView listView;
    CarTypeAdapter adapter;

    public static void start(Activity parent) {
        Intent i = new Intent(parent, MyCarTypeActivity.class);
        parent.startActivityForResult(i, 111);
    }

    /**
     * The caller must match result code 918 and read the "type" extra. Leaving through onBack
     * finishes without setting a result, so the parent receives the default cancelled result.
     */
    protected void selectItem(int position) {
        String type = (String) adapter.getItem(position);
        Intent data = new Intent();
        data.putExtra("type", type);
        this.setResult(918, data);
        this.finish();
    }

    public void onBack(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycartype);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new CarTypeAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyCarTypeItemClickListener(this));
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
