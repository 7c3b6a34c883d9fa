/*
 * Lets the user check wash services for the on-site order. onCreate shows a progress dialog and
 * requests the service list through ServiceItemCallback; serviceAdapter is null until that list
 * has been set up, which is what onOk tests. Back closes without setting any result.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.WashServiceAdapter;
import com.selsavo.cyxxm.api.OrderApi;

/**
 * Service picker for the on-site order. OK returns the checked services with result 141 under
 * "serviceitem".
 */
public class WashServiceItemActivity extends Activity {

    ListView listView;
    WashServiceAdapter serviceAdapter;
    ProgressDialog progressDialog;

    public static void start(Activity parent) {
        // Request code 111; the answer is recognised by result code 141, which WashCarActivity
        // forwards to the order form.
        parent.startActivityForResult(new Intent(parent, WashServiceItemActivity.class), 111);
    }

    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washservice);

        listView = (ListView) findViewById(R.id.listview);

        progressDialog = ProgressDialog.show(this, "正在获取数据", "获取中...");
        OrderApi.getServiceList(new ServiceItemCallback(this));
    }

    /**
     * Before the list has loaded there is nothing to return, and the screen just closes.
     */
    public void onOk(View v) {
        if (serviceAdapter != null) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("serviceitem", serviceAdapter.getSelectedServices());
            setResult(141, intent);
        }
        // finish runs either way; without setResult the caller receives no "serviceitem" list.
        finish();
    }

    public void onBack(View v) {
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
