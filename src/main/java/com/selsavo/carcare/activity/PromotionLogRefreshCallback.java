/*
 * Ends a request that returns no data. It closes the activity's progress dialog, then reloads the
 * promotion list on success or shows the error text on failure.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

class PromotionLogRefreshCallback extends ApiCallback {
    final PromotionalInfoLogActivity activity;

    PromotionLogRefreshCallback(PromotionalInfoLogActivity promotionalinfologactivity) {
        activity = promotionalinfologactivity;
    }

    @Override
    public void onFailure(int i, String s) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }
        activity.showToast(s);
    }

    @Override
    public void onSuccess(Object obj) {
        handleResult((Void)obj);
    }

    public void handleResult(Void void1) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }
        // The list is fetched again rather than edited locally, since the result carries nothing
        // to apply.
        activity.loadPromotions();
    }
}
