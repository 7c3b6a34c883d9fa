/*
 * Shows one promotion passed in the intent and lets the user claim it, or buy it if it has a
 * price. onCreate reads the Promotion and sets the button's enabled state and label from
 * availability, the received flag and price, then asks MerchantApi for details through
 * CouponDetailCallback. onGet sends users who are not logged in to login, remembering request code
 * 1. Paid promotions go to BuyEventActivity; free ones are claimed through CouponApi behind a
 * progress dialog. onActivityResult retries onGet after a login result of 912, and passes a result
 * of 811 back to the caller before finishing.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.CouponApi;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.OptionItem;
import com.selsavo.cyxxm.api.Promotion;

//优惠券详情
public class CouponDetailActivity extends Activity
{
	TextView titleView;
	TextView contentView;
	TextView useInfoView;
	TextView getButton;
	Promotion promotion;
	ProgressDialog progressDialog;
	
	/**
	 * Remembers why login was requested; 1 means onGet should run again once login returns with
	 * 912.
	 */
	int loginRequestCode=0;
	
	private void requestLogin(int requestCode)
	{
		this.loginRequestCode=requestCode;
		MyLoginActivity.launch(this);
	}
	
	public static void start(Activity ctx, Promotion promotion) {
		Intent myIntent = new Intent(ctx, CouponDetailActivity.class);
		myIntent.putExtra("promotion", promotion);
		// Opened for result with request code 111; this screen may answer with result 811 after a
		// purchase screen returns it.
		ctx.startActivityForResult(myIntent, 111);
	}

	void showToast(final String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	private boolean isLoggedIn()
	{
		return CurrentUser.getInstance().isLoggedIn();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if(resultCode==912)
		{
			if(CurrentUser.getInstance().isLoggedIn())
			{
				if(this.loginRequestCode==1)
					onGet(null);
			}
		}
		else if(resultCode==811)
		{
			setResult(resultCode);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onBack(View view)
	{
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupondetail);
		
		titleView=(TextView)findViewById(R.id.id_coupon_title);
		contentView=(TextView)findViewById(R.id.id_coupon_content);
		useInfoView=(TextView)findViewById(R.id.id_coupon_useinfo);
		getButton=(TextView)findViewById(R.id.id_coupon_detail_get);

        Bundle myBundle = this.getIntent().getExtras();
        if (myBundle != null)
        {
        	promotion=(Promotion)myBundle.getSerializable("promotion");
        	// An unavailable promotion disables the button and shows why: bought or received if
        	// the user has it, otherwise sold out. An available paid one is labelled as a
        	// purchase; an available free one keeps the layout's label.
        	if(!promotion.isAvailable())
        	{
        		getButton.setEnabled(false);
        		if(promotion.isReceived())
        		{
        			if(promotion.price>0) {
            			getButton.setText("已购买");
        			} else
        				getButton.setText("已领取");
        		} else
        			getButton.setText("已领光");
        	} else if(promotion.price>0) {
        		getButton.setText("购买");
        	}
        	titleView.setText(promotion.title);
        	
        	MerchantApi.getPromotionInfo(CurrentUser.getInstance().userId, promotion.promotionId, new CouponDetailCallback(this));
        }
	}

	public void onGet(View view)
	{
		if(isLoggedIn()) {
    		// A price above zero goes to the purchase screen with the title and price as the one
    		// option. A free coupon is claimed directly, after cancelling any earlier dialog so
    		// only one is shown.
    		if (promotion.price > 0) {
				OptionItem opt = new OptionItem();
				opt.label = promotion.title;
				opt.amount = promotion.price;
				BuyEventActivity.startTypeTwo(this, opt, promotion.promotionId);
			} else {
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog = null;
				}
				progressDialog = ProgressDialog.show(this, "正在领取优惠券", "领取中...");
				CouponApi.receiveCoupon(CurrentUser.getInstance().userId, promotion.promotionId, new CouponReceiveCallback(this));
			}
		} else requestLogin(1);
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
