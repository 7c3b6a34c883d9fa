/*
 * Finishes a promotion list load. In both cases the activity's progress dialog, if any, is
 * cancelled and cleared. A failure shows the error text, and a success replaces the adapter's
 * items and redraws the list.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

class PromotionLogListCallback extends ApiCallback {
    final PromotionalInfoLogActivity activity;

    PromotionLogListCallback(PromotionalInfoLogActivity promotionalinfologactivity) {
        activity = promotionalinfologactivity;
    }

    @Override
    public void onFailure(int i, String s) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
            // Nulling the field makes any later null check skip the cancel.
            activity.progressDialog = null;
        }
        activity.showToast(s);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object obj) {
        handleResult((ArrayList)obj);
    }

    public void handleResult(ArrayList arraylist) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }
        activity.adapter.setItems(arraylist);
        activity.adapter.notifyDataSetChanged();
    }
}
