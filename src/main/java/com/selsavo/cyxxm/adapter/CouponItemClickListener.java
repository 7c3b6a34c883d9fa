/*
 * Forwards a click on a whole coupon row to onItemClick with that row's Promotion. The click is
 * ignored while the adapter has no listener.
 */
package com.selsavo.cyxxm.adapter;

import android.view.View;

import com.selsavo.cyxxm.api.Promotion;

class CouponItemClickListener implements View.OnClickListener {
	final CouponAdapter adapter;
	private final Promotion coupon;

	CouponItemClickListener(CouponAdapter a, Promotion c) {
		adapter = a;
		coupon = c;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(coupon);
		}
	}

}
