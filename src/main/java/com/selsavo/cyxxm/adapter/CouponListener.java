/*
 * Receives coupon row clicks, and buy or get requests from the action button.
 */
package com.selsavo.cyxxm.adapter;

import com.selsavo.cyxxm.api.Promotion;

public interface CouponListener {
	public void onItemClick(Promotion coupon);
	public void onBuy(Promotion coupon);
	public void onGet(Promotion coupon);
}
