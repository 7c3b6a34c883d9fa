/*
 * Builds and sends the favorite requests: listing a user's saved merchants, adding one, and
 * cancelling several at once. Each method returns silently when the callback is null and puts the
 * action name in the query. It then hands the reply to a matching callback object that parses it
 * and answers the caller.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;
import java.util.HashMap;

import com.selsavo.cyxxm.util.StringUtils;

public class FavoriteApi extends ApiClient
{	
	/**
	 * 获取收藏列表
	 * @param userId 用户编号
	 * @param pageSize 页尺寸
	 * @param currentPage 当前页编号
	 * @param callback
	 */
	public static void getFavorites(int userId, int pageSize, int currentPage, ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "list");
		query.put("userid", Integer.toString(userId));
		query.put("pagesize", Integer.toString(pageSize));
		// The server's page numbers start at one, so a zero-based currentPage of 0 is sent as
		// pageno 1.
		query.put("pageno", Integer.toString(currentPage + 1));
		
		String url = buildGetUrl("http://203.0.113.1:60081/api/v1/favorite.ashx", query);
		getRequest(url, new FavoriteListCallback(callback));
	}
	
	public static void addFavorite(int userId, int merchantId, ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> values = new HashMap<String, String>();
		values.put("userid", Integer.toString(userId));
		values.put("merchantid", Integer.toString(merchantId));
		
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "add");
		
		// The form values are used both to build the POST address and as the request body, while
		// only the action sits in the query.
		String url = buildPostUrl("http://203.0.113.1:60081/api/v1/favorite.ashx", query, values);
		getRequest(url, values, new AddFavoriteCallback(callback));
	}
	
	public static void removeFavorites(int userId, ArrayList<Integer> merchantIds, ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> values = new HashMap<String, String>();
		values.put("userid", Integer.toString(userId));
		ArrayList<String> list = new ArrayList<String>();
		// merchantIds must not be null. Each id is sent as text, so ids 3 and 7 become "3,7" in
		// the merchantids field.
		for (Integer id : merchantIds)
		{
			list.add(id.toString());
		}
		String merchantIdList = StringUtils.join(list, ",");
		values.put("merchantids", merchantIdList);
		
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "cancel");
		
		String url = buildPostUrl("http://203.0.113.1:60081/api/v1/favorite.ashx", query, values);
		getRequest(url, values, new RemoveFavoriteCallback(callback));
	}
}
