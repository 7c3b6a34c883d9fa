/*
 * Shows the recommended stores on WashCarStoreActivity once the list request answers. Success and
 * failure both cancel and clear any progress dialog. Success then binds a new adapter, and failure
 * shows the reason.
 */
package com.selsavo.carcare.activity;

import java.util.ArrayList;

import com.selsavo.cyxxm.adapter.RecommendListAdapter;
import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.RecommendedMerchant;

class WashCarStoreListCallback extends ApiCallback {

    final WashCarStoreActivity activity;

    WashCarStoreListCallback(WashCarStoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is taken to be an ArrayList of RecommendedMerchant.
        onListLoaded((ArrayList<RecommendedMerchant>)result);
    }

    public void onListLoaded(ArrayList<RecommendedMerchant> result)
    {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }

        // Each successful load replaces any earlier adapter with a new one.
        activity.recommendAdapter = new RecommendListAdapter(activity, result);
        // A click on a recommendation goes to WashCarStoreSelectListener, which opens that store's
        // screen with the current store's category.
        activity.recommendAdapter.setClickListener(new WashCarStoreSelectListener(this));
        activity.recommendList.setAdapter(activity.recommendAdapter);
    }
    @Override
    public void onFailure(int code, String reason)
    {
        if (activity.progressDialog != null)
        {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }
        activity.showToast(reason);
    }

}
