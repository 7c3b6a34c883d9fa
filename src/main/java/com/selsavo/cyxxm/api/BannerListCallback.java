/*
 * Turns the banner list response into BannerItem objects and hands them to the caller's
 * ApiCallback. A network failure reports code -1 and a parse error -2. An unsuccessful response
 * passes its own code and message through.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class BannerListCallback extends RequestCallBack<String> {
	private final ApiCallback callback;

	BannerListCallback(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		callback.onFailure(-1, "请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = MerchantApi.parseResponse(responseInfo.result);
		if (response.isSuccess()) {
			try {
				ArrayList<BannerItem> ads = new ArrayList<BannerItem>();

				// response.data must be JSON array text; any element missing activityid, picture
				// or redirect raises JSONException and discards the whole list.
				JSONArray array = new JSONArray(response.data);
				int size = array.length();
				for (int i = 0; i < size; i++) {
					JSONObject obj = array.getJSONObject(i);
					BannerItem ad = new BannerItem();
					ad.activityId = obj.getString("activityid");
					ad.picture = obj.getString("picture");
					ad.redirect = obj.getString("redirect");
					ads.add(ad);
				}

				callback.onSuccess(ads);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onFailure(-2, "json格式错误");
			}
		} else {
			callback.onFailure(response.code, response.message);
		}
	}
}
