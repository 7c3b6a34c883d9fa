/*
 * Lists the current user's published promotions and lets each one be cancelled. onCreate adds an
 * empty-state text next to the list, attaches the adapter and its action listener, and calls
 * loadPromotions. loadPromotions and cancelPromotion each close any progress dialog still showing,
 * then open a new one before their MerchantApi request. Their callbacks receive this activity.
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
import com.selsavo.cyxxm.adapter.ProInfoLogAdapter;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.PromotionApplication;
import com.selsavo.cyxxm.api.UserSession;
import com.statistics.agent.StatisticsAgent;

public class PromotionalInfoLogActivity extends Activity {
	ListView listView;
	ProInfoLogAdapter adapter;
	/**
	 * At most one dialog is kept; any earlier one is cancelled before a new one is shown.
	 */
	ProgressDialog progressDialog;
	
	public static void start(Activity activity)
	{
		Intent intent=new Intent(activity,PromotionalInfoLogActivity.class);
		activity.startActivityForResult(intent, 111);
	}
	
	void showToast(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	///加载已发布的促销信息
	public void loadPromotions()
	{
		if(progressDialog!=null)
		{
			progressDialog.cancel();
			progressDialog=null;
		}
		progressDialog=ProgressDialog.show(this, "正在获取发布的促销信息", "获取已发布的促销信息中...");
		// Asks for 200 entries of page 1 in one request for the session's user.
		MerchantApi.getPublishLog(UserSession.getInstance().userId, 200, 1, new PromotionLogListCallback(this));
	}
	
	void cancelPromotion(int pos)
	{
		// pos indexes the adapter; only the item's promotionId is sent to cancel it.
		PromotionApplication item=(PromotionApplication) this.adapter.getItem(pos);
		if(progressDialog!=null)
		{
			progressDialog.cancel();
			progressDialog=null;
		}
		progressDialog=ProgressDialog.show(this, "温馨提示", "正在取消发布此促销信息...");
		MerchantApi.cancelPublish(item.promotionId, new PromotionLogRefreshCallback(this));
	}
	
	/**
	 * Empty, so tapping a row does nothing here.
	 */
	protected void onItemClicked(int pos)
	{
		
	}
	
	public void onBack(View view)
	{
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proinfolog);
		listView=(ListView) findViewById(R.id.listview);
		// The empty-state text is added to the list's parent so setEmptyView can show it when the
		// adapter has no rows; it starts hidden.
		TextView emptyText = new TextView(this);
		emptyText.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		emptyText.setText("您尚无促销发布！");
		emptyText.setTextSize(18);
		emptyText.setGravity(Gravity.CENTER);
		emptyText.setVisibility(View.GONE);
		((ViewGroup)listView.getParent()).addView(emptyText);
		listView.setEmptyView(emptyText);
		this.adapter=new ProInfoLogAdapter(this);
		adapter.setListener(new PromotionLogActionListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PromotionLogItemClickListener(this));
		this.loadPromotions();
	}
	
	@Override
    protected void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}

	@Override
    protected void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
	}
	
	
}
