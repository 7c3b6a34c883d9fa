/*
 * Receives a category page of near-search results and hands it to the activity through its
 * handler; failure shows the message and leaves items unchanged.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

/**
 * Unlike NearSearchListCarwashCallback, this replaces activity.items right here and sends 1001 with no
 * obj.
 */
class NearSearchListCategoryCallback extends ApiCallback {
    final NearSearchListActivity activity;

    NearSearchListCategoryCallback(NearSearchListActivity nearsearchlistactivity) {
        activity = nearsearchlistactivity;
    }

    @Override
    public void onFailure(int i, String s) {
    	activity.showToast(s);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object obj) {
        handleResult((ArrayList)obj);
    }

    public void handleResult(ArrayList arraylist) {
        // items is replaced before the message is sent, so the handler reads the new list when
        // 1001 arrives.
        activity.items = arraylist;
        activity.handler.sendEmptyMessage(1001);
    }
}
