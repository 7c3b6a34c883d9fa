package com.selsavo.cyxxm.adapter;

import android.view.View;

import com.selsavo.cyxxm.api.RecommendedMerchant;

class CouponClickListener implements View.OnClickListener {
    final CouponListAdapter adapter;
    private final RecommendedMerchant coupon;

    CouponClickListener(CouponListAdapter couponListAdapter, RecommendedMerchant couponItem) {
        adapter = couponListAdapter;
        coupon = couponItem;
    }

    /**
     * Reads the adapter's listener at click time and does nothing while none is set.
     */
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onCouponClick(coupon);
        }
    }
}
