/*
 * Receives the favorites list fetched after a store was added. Success closes the progress dialog,
 * replaces the FavoriteManager list, saves favorites through the application and updates the
 * activity's favorite icon. Failure closes the dialog and toasts the message.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.KSTApplication;
import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.FavoriteManager;

import java.util.ArrayList;

/**
 * Second step of the chain started by StoreFavoriteAddCallback; reaches the activity through outer.
 */
class StoreFavoriteListCallback extends ApiCallback
{
	final StoreFavoriteAddCallback outer;

	StoreFavoriteListCallback(StoreFavoriteAddCallback addCallback)
	{
		this.outer = addCallback;
	}

	@Override
	public void onFailure(int paramInt, String paramString)
	{
		if (this.outer.activity.progressDialog != null)
		{
			this.outer.activity.progressDialog.cancel();
			this.outer.activity.progressDialog = null;
		}
		this.outer.activity.showToast(paramString);
	}

	@Override
	public void onSuccess(Object paramObject)
	{
		showFavorites((ArrayList)paramObject);
	}

	/**
	 * Both the add request and this fetch must succeed before the local favorites or the icon
	 * change.
	 */
	public void showFavorites(ArrayList paramArrayList)
	{
		if (outer.activity.progressDialog != null)
		{
			outer.activity.progressDialog.cancel();
			outer.activity.progressDialog = null;
		}
		FavoriteManager.getInstance().setFavorites(paramArrayList);
		((KSTApplication)outer.activity.getApplication()).saveUserFav();
		outer.activity.updateFavIcon();
	}
}
