/*
 * Lists the current user's orders in a MyOrderAdapter, loaded through OrderApi.getOrderList with a
 * MyOrderLoadCallback, and shows a placeholder when the list is empty. Tapping a row opens
 * MyOrderDetailActivity, and the adapter's cancel listener routes to cancelOrder, which calls
 * OrderApi.cancelOrder with a MyOrderCancelCallback. When a started activity returns result code
 * 987, the list is loaded again. Each request first cancels the dialog held in progressDialog and
 * shows a new one, so the field refers to the latest request.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.MyOrderAdapter;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.OrderApi;
import com.selsavo.cyxxm.api.OrderStatusInfo;

public class MyOrderActivity extends Activity {
    ListView orderList;
    MyOrderAdapter adapter;
    ProgressDialog progressDialog;

    final void loadOrders() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, "正在获取数据", "获取中...");
        OrderApi.getOrderList(CurrentUser.getInstance().userId, 100, 0, new MyOrderLoadCallback(this));
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyOrderActivity.class);
        activity.startActivityForResult(intent, 111);
    }

    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    protected void openOrderDetail(int position) {
        // The item is cast to OrderStatusInfo and handed to the detail screen as an intent extra.
        OrderStatusInfo order = (OrderStatusInfo) adapter.getItem(position);
        MyOrderDetailActivity.launch(this, order);
    }

    protected void cancelOrder(OrderStatusInfo order) {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, "正在取消订单", "取消中...");
        OrderApi.cancelOrder(order.id, new MyOrderCancelCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any child returning 987 triggers a reload; other result
        // codes leave the loaded list as it is.
        if (resultCode == 987) {
            loadOrders(); // need reload order list
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);

        orderList = (ListView) findViewById(R.id.listview);

        TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        emptyView.setText("您尚无订购信息！");
        emptyView.setTextSize(18);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) orderList.getParent()).addView(emptyView);
        orderList.setEmptyView(emptyView);

        adapter = new MyOrderAdapter(this);
        adapter.setCancelListener(new MyOrderCancelListener(this));
        orderList.setAdapter(adapter);
        orderList.setOnItemClickListener(new MyOrderItemClickListener(this));

        // prepare datas
        loadOrders();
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
