/*
 * Holds one shared list of the merchants the user has saved and answers whether a given merchant
 * is among them.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import com.selsavo.cyxxm.keyword.BaseBean;

public class FavoriteManager extends BaseBean
{
	private static FavoriteManager instance = new FavoriteManager();
	public static FavoriteManager getInstance()
	{
		return instance;
	}
	public static void setInstance(FavoriteManager session)
	{
		// A null argument is ignored, so the instance created at class load stays in place and
		// getInstance keeps returning an object.
		if (session != null)
			FavoriteManager.instance = session;
	}
	
	public ArrayList<FavoriteMerchant> favorites;
	
	public FavoriteManager()
	{
		favorites = new ArrayList<FavoriteMerchant>();
	}
	
	public void setFavorites(ArrayList<FavoriteMerchant> favorites)
	{
		// A null list is ignored and the current list is kept.
		if (favorites != null)
			this.favorites = favorites;
	}
	
	public boolean isFavorite(int merchantId)
	{
		// When no user is logged in, every merchant counts as not saved, whatever the list holds.
		if (!CurrentUser.getInstance().isLoggedIn())
			return false;
		for (FavoriteMerchant fav : favorites)
		{
			if (fav.merchantId == merchantId)
				return true;
		}
		return false;
	}
}
