/*
 * Shows one order passed as an OrderStatusInfo extra under "order": its id and status text are set
 * at once, and the cancel button is enabled only when order.isEnabled() returns true. loadDetails
 * then starts two OrderApi requests for that order id, one for the order info and one for its
 * tracking list, each with a callback built on this activity. Both requests run under one progress
 * dialog. onCancelOrder replaces any open dialog and sends OrderApi.cancelOrder with a
 * CancelOrderCallback.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.OrderTrackAdapter;
import com.selsavo.cyxxm.api.OrderApi;
import com.selsavo.cyxxm.api.OrderDetail;
import com.selsavo.cyxxm.api.OrderStatusInfo;
import com.selsavo.cyxxm.view.ListViewForScrollView;

public class MyOrderDetailActivity extends Activity {
    OrderDetail orderInfo;
    /**
     * Set from the launch extra in onCreate; its id drives every request in this class.
     */
    OrderStatusInfo order;

    ListViewForScrollView itemList;
    TextView cancelButton, contactText, phoneText, remarkText, useTimeText;
    TextView contentText, carText, placeText, statusText, orderIdText;
    OrderTrackAdapter adapter;
    ProgressDialog progressDialog;

    private void loadDetails() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, "正在获取数据", "获取中...");
        // The two requests are started back to back without waiting for each other, both under the
        // single dialog shown above.
        OrderApi.getOrderInfo(order.id, new MyOrderDetailLoadCallback(this));
        OrderApi.getOrderTracking(order.id, new MyOrderDetailListLoadCallback(this));
    }

    public static void launch(Activity activity, OrderStatusInfo order) {
        Intent intent = new Intent(activity, MyOrderDetailActivity.class);
        intent.putExtra("order", order);
        activity.startActivityForResult(intent, 111);
    }

    final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void onBack(View view) {
        finish();
    }

    public void onCancelOrder(View view) {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, "正在取消订单", "取消中...");
        OrderApi.cancelOrder(order.id, new CancelOrderCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorderdetail);

        itemList = (ListViewForScrollView) findViewById(R.id.listview);
        cancelButton = (TextView) findViewById(R.id.order_cancel);

        statusText = (TextView) findViewById(R.id.id_order_status);
        orderIdText = (TextView) findViewById(R.id.id_order_id);
        contactText = (TextView) findViewById(R.id.order_contact);
        phoneText = (TextView) findViewById(R.id.order_phone);
        carText = (TextView) findViewById(R.id.order_car);
        placeText = (TextView) findViewById(R.id.order_place);
        contentText = (TextView) findViewById(R.id.order_content);
        useTimeText = (TextView) findViewById(R.id.order_usetime);
        remarkText = (TextView) findViewById(R.id.order_remark);

        Bundle bundle = getIntent().getExtras();
        // Without extras, order stays null; finishing and returning keeps the code below from
        // reading it.
        if (bundle == null) {
            onBack(null);
            return;
        }

        order = (OrderStatusInfo) bundle.getSerializable("order");
        orderIdText.setText("订单号:" + order.id);
        statusText.setText(order.getStatusText());
        // A disabled button ignores taps, so onCancelOrder cannot run from it when isEnabled is
        // false.
        if (order.isEnabled()) {
            cancelButton.setEnabled(true);
        } else {
            cancelButton.setEnabled(false);
        }

        // prepare adapter
        adapter = new OrderTrackAdapter(this);
        // prepare datas
        loadDetails();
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
