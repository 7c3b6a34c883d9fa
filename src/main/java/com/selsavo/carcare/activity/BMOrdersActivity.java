/*
 * Lists the signed-in user's washer orders. onCreate wires an OrderAdapter, an empty-list label
 * and row clicks, then loadOrders requests the list for UserSession's user id with a
 * BMOrdersCallback. finishOrder marks the order at a list position complete and passes a
 * BMOrdersRefreshCallback. Tapping a row opens BMOrderDetailActivity, and a child that returns
 * result code 912 triggers a reload.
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

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.OrderAdapter;
import com.selsavo.cyxxm.api.OrderApi;
import com.selsavo.cyxxm.api.OrderItem;
import com.selsavo.cyxxm.api.UserSession;

public class BMOrdersActivity extends Activity {
	ListView listView;
	ProgressDialog progressDialog;
	OrderAdapter adapter;

	public static void start(Activity activity) {
		activity.startActivityForResult(new Intent(activity, BMOrdersActivity.class), 111);
	}
	
	void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void loadOrders(){
		// Called from onCreate and after a 912 result; any earlier dialog is cancelled first, so
		// only one stays referenced.
		if(progressDialog != null){
			progressDialog.cancel();
			progressDialog = null;
		}

		progressDialog = ProgressDialog.show(this, "温馨提示", "正在获取我的洗车订单...");

		OrderApi.getWasherOrderList(UserSession.getInstance().userId, 200, 1,new BMOrdersCallback(this));
	}
	
	void finishOrder(int position){
		// The position indexes the adapter's current list, so it must match the rows on screen.
		OrderItem item = (OrderItem)adapter.getItem(position);
		
		if(progressDialog != null){
			progressDialog.cancel();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(this, "温馨提示", "完成订单状态上传...");
		OrderApi.completeOrder(item.orderNo, new BMOrdersRefreshCallback(this));
	}
	
	protected void openOrderDetail(int position){
		OrderItem item = (OrderItem)adapter.getItem(position);
	
		// Opens the detail screen with request code 111, which is how a 912 result can come back
		// here.
		BMOrderDetailActivity.start(this,item.orderNo);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any child finishing with 912 reloads the list
		// whatever the request code.
		if(resultCode==912){
			loadOrders();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
    public void onBack(View v) {
    	finish();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bmorder);
		
		listView = (ListView) findViewById(R.id.listview);

		// The label starts hidden. As the list's empty view, ListView shows it only while the
		// adapter has no rows.
		TextView empty = new TextView(this);
		empty.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		empty.setText("您尚无洗车订单！");
		empty.setTextSize(18);
		empty.setGravity(Gravity.CENTER);
		empty.setVisibility(View.GONE);
		((ViewGroup)listView.getParent()).addView(empty);
		listView.setEmptyView(empty);
		adapter = new OrderAdapter(this);
		adapter.setOrderListener(new OrderCompleteListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BMOrdersItemClickListener(this));

		loadOrders();
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
	}
}
