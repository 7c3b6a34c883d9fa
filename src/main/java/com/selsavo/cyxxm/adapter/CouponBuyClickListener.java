/*
 * Routes an action-button click to the adapter's CouponListener. It calls onBuy for a coupon
 * priced above zero and onGet otherwise, and does nothing if no listener is set.
 */
package com.selsavo.cyxxm.adapter;

import android.view.View;

import com.selsavo.cyxxm.api.Promotion;

class CouponBuyClickListener implements View.OnClickListener {
	final CouponAdapter adapter;
	private final Promotion coupon;

	CouponBuyClickListener(CouponAdapter a, Promotion c) {
		adapter = a;
		coupon = c;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			
			if (coupon.price > 0.0) {
				adapter.listener.onBuy(coupon);
			} else {
				adapter.listener.onGet(coupon);
			}
		}
	}

}
