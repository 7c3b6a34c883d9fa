package com.selsavo.cyxxm.fragment;

import android.os.Message;

import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

class StoresCallback extends ApiCallback {

	final ToWashFragment fragment;
	
	StoresCallback(ToWashFragment theFragment) {
		fragment = theFragment;
	}	
	
	@Override
	public void onFailure(int code, String message) {
		// A failure that arrives after the fragment is detached is not shown.
		if (!fragment.isAdded())
			return;
		fragment.showToast(message);
		// The page that failed is asked for again by the next load.
		if (fragment.page > 0)
			fragment.page--;
		deliverItems(null);
	}

	@Override
	public void onSuccess(Object data) {
		deliverItems((ArrayList) data);
	}
	
	 /**
	  * Hands the list to LoadHandler as message 1001 so the list and footer update there. Failure
	  * shows a toast and hands null, a failed load.
	  */
	 public void deliverItems(ArrayList result) {
	    Message msg = Message.obtain();
	    msg.what = 1001;
	    msg.obj = result;
	    fragment.handler.sendMessage(msg);
	 }
}
