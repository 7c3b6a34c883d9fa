/*
 * Handles the reply to adding a store to favorites in WashCarStoreActivity. Success starts a fetch
 * of the current user's favorites, passing 200, 0 and a StoreFavoriteListCallback that finishes
 * the chain. Failure closes the progress dialog and toasts the message.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.FavoriteApi;

class StoreFavoriteAddCallback extends ApiCallback
{
	final WashCarStoreActivity activity;

	StoreFavoriteAddCallback(WashCarStoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(int paramInt, String paramString)
	{
		if (this.activity.progressDialog != null)
		{
			this.activity.progressDialog.cancel();
			this.activity.progressDialog = null;
		}
		this.activity.showToast(paramString);
	}

	@Override
	public void onSuccess(Object paramObject)
	{
		// The result is discarded, and the progress dialog is left open until
		// StoreFavoriteListCallback closes it.
		requestFavorites((Void)paramObject);
	}

	public void requestFavorites(Void paramVoid)
	{
		FavoriteApi.getFavorites(CurrentUser.getInstance().userId, 200, 0, new StoreFavoriteListCallback(this));
	}
}
