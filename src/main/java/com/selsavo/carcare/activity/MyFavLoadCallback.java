/*
 * Takes the loaded favorites list and uses it three ways: as a fresh adapter for the list view, as
 * the FavoriteManager singleton's favorites, and as user data saved through the application.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.KSTApplication;
import com.selsavo.cyxxm.adapter.FavoriteAdapter;
import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.FavoriteManager;

import java.util.ArrayList;

class MyFavLoadCallback extends ApiCallback<ArrayList> {

	final MyFavActivity activity;

	MyFavLoadCallback(MyFavActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int result, String message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(message);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ArrayList result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		// A new adapter is built on every load rather than updating the old one, and it is
		// attached to the list view last.
		activity.favAdapter = new FavoriteAdapter(activity, result);
		FavoriteManager.getInstance().setFavorites(result);
		((KSTApplication) activity.getApplication())
				.saveUserFav();
		activity.listView.setAdapter(activity.favAdapter);
	}
}
