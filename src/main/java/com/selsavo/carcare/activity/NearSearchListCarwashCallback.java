/*
 * Forwards the result of an API call to the activity: a failure shows the error text as a toast,
 * and a success wraps the returned list in a message with what 1001 and sends it to the activity's
 * handler.
 */
package com.selsavo.carcare.activity;

import android.os.Message;

import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

class NearSearchListCarwashCallback extends ApiCallback {
    final NearSearchListActivity activity;

    NearSearchListCarwashCallback(NearSearchListActivity nearsearchlistactivity) {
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
        // Message.obtain takes a message from the system pool instead of allocating a new one for
        // each result.
        Message message = Message.obtain();
        message.what = 1001;
        message.obj = arraylist;
        activity.handler.sendMessage(message);
    }
}
