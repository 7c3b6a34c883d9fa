/*
 * Fills WashCarStoreActivity from a loaded store detail. It copies the coordinates onto the store,
 * then shows the flag, address and introduction. Next it asks the activity to load stores. It then
 * shows either the promotion list or the service layout, and either the pictures or a default
 * picture. A failure cancels and clears any progress dialog and shows the reason.
 */
package com.selsavo.carcare.activity;

import android.view.View;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.CouponAdapter;
import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.ShopDetail;

class WashCarStoreCallback extends ApiCallback {

    final WashCarStoreActivity activity;

    WashCarStoreCallback(WashCarStoreActivity activity)
    {
        this.activity = activity;
    }

    public void onStoreLoaded(ShopDetail detail)
    {
        activity.detail = detail;
        // The coordinates go onto store before loadStores, which follows and takes no argument.
        activity.store.latitude = activity.detail.latitude;
        activity.store.longitude = activity.detail.longitude;

        // An empty flag leaves flagView's visibility as it was.
        if (activity.detail.flag.length() > 0)
        {
            activity.flagView.setVisibility(View.VISIBLE);
            activity.bitmapUtils.display(activity.flagView, activity.detail.flag);
        }
        activity.addrView.setText(activity.detail.address);
        activity.serviceView.setText(activity.detail.introduction);

        activity.loadStores();

        int n = detail.promotions.size();
        // With no promotions, this branch leaves the progress dialog open;
        // WashCarStoreListCallback also cancels it when its own reply arrives.
        if (n == 0)
        {
            activity.couponTitleView.setVisibility(View.GONE);
            activity.couponList.setVisibility(View.GONE);
            activity.serviceLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            if (activity.progressDialog != null) {
                activity.progressDialog.cancel();
                activity.progressDialog = null;
            }
            activity.couponAdapter = new CouponAdapter(activity, detail.promotions);
            // Each promotion row reports taps, buys and claims to WashCarStoreActionListener,
            // which reaches the activity through this callback.
            activity.couponAdapter.setListener(new WashCarStoreActionListener(this));
            activity.serviceLayout.setVisibility(View.GONE);
            activity.couponList.setVisibility(View.VISIBLE);
            activity.couponList.setAdapter(activity.couponAdapter);
        }
        n = detail.pictures.size();
        if (n == 0)
        {
            // The empty picture list is still passed, together with the default drawable.
            activity.showDefault(detail.pictures, R.drawable.defaultpic);
        }
        else
        {
            activity.showPictures(detail.pictures);
        }
    }

    @Override
    public void onSuccess(Object result) {
        onStoreLoaded((ShopDetail) result);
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
}
