/*
 * Handles the reply to a coupon claim for WashCarStoreActivity. Failure cancels and clears any
 * progress dialog, then shows the reason. Success treats the result as the coupon code, opens that
 * coupon's detail screen and reloads the store data.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.Coupon;

class CouponCallback extends ApiCallback {

    final WashCarStoreActivity activity;

    CouponCallback(WashCarStoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String reason) {
        if (activity.progressDialog != null)
        {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }

        activity.showToast(reason);
    }

    @Override
    public void onSuccess(Object result) {
        onCouponClaimed((String) result);
    }

    public void onCouponClaimed(String result) {

        activity.showToast("领取成功");
        // Only the code is set on the new Coupon before it is passed to MyCouponDetailActivity.
        Coupon coupon = new Coupon();
        coupon.code = result;

        MyCouponDetailActivity.start(activity, coupon);
        activity.loadData(true);
    }
}
