/*
 * Shows Promotion coupons as rows with a title, a line with validity, stock and price, and an
 * action button. getView first picks the button label and enabled state from price and remaining
 * count. It then overrides them if the coupon was already received. Each bind attaches new click
 * listeners that capture the row's Promotion and forward to the CouponListener.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.Promotion;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {
	Context context;
	/**
	 * Taken from the constructor by reference, and must be non-null because getCount reads its
	 * size.
	 */
	ArrayList coupons;
	/**
	 * Stays null until setListener is called, and while it is null both click listeners do
	 * nothing.
	 */
	CouponListener listener;

	public CouponAdapter(Context ctx, ArrayList c) {
		context = ctx;
		coupons = c;
	}
	
	public void setListener(CouponListener l) {
		listener = l;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CouponHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.adapter_coupon_list, null);
			holder = new CouponHolder();
			holder.title = (TextView)view.findViewById(R.id.id_coupon_title);
			holder.time = (TextView)view.findViewById(R.id.id_coupon_time);
			holder.actionButton = (TextView)view.findViewById(R.id.id_coupon_get);
			
			view.setTag(holder);
		} else {
			holder = (CouponHolder)view.getTag();
		}
		
		Promotion coupon = (Promotion)coupons.get(position);
		holder.title.setText(coupon.title);
		// This is reset on each bind because a recycled row may still carry a button disabled for
		// an earlier coupon.
		holder.actionButton.setEnabled(true);
		
		// A price above zero means a paid coupon with a buy label. Zero or less means a free
		// coupon with a claim label.
		if (coupon.price > 0.0) { // buy
			holder.actionButton.setText("购买");
			
			String ps = String.format(" 单价%.2f元", coupon.price);
			// A negative count hides the stock text, so -1 shows only validity and unit price. A
			// count of 0 shows the stock text and also disables the button as sold out.
			if (coupon.remaining < 0) {
				holder.time.setText("有效期至:" + coupon.validity + ps);
			} else {
				holder.time.setText("有效期至:" + coupon.validity + " 余" + coupon.remaining + "张" + ps);
				if (coupon.remaining == 0) {
					holder.actionButton.setText("已卖完");
					holder.actionButton.setEnabled(false);
				}
			}
		} else {
			holder.actionButton.setText("领取");
			if (coupon.remaining < 0) {
				holder.time.setText("有效期至:" + coupon.validity);
			} else {
				holder.time.setText("有效期至:" + coupon.validity + " 余" + coupon.remaining + "张");
				if (coupon.remaining == 0) {
					holder.actionButton.setText("已领完");
					holder.actionButton.setEnabled(false);
				}
			}
		}
		
		// This check runs last, so a received coupon overrides the available or sold-out label set
		// above.
		if (coupon.isReceived()) {
			if (coupon.price > 0.0)
				holder.actionButton.setText("已购买");
			else
				holder.actionButton.setText("已领取");
			holder.actionButton.setEnabled(false);
		}
		
		// The listeners are rebuilt on each bind so that a recycled row acts on the coupon it now
		// shows.
		holder.actionButton.setOnClickListener(new CouponBuyClickListener(this, coupon));
		view.setOnClickListener(new CouponItemClickListener(this, coupon));

		return view;
	}

}
