/*
 * Parses one shop's detail reply into a ShopDetail, stores it in MerchantApi.cache under the key
 * given at construction, then hands it to the caller's ApiCallback. The cache is written only
 * after every field, picture and promotion has parsed. A malformed reply therefore leaves any
 * earlier entry untouched and reports -2. A network failure reports -1, and a server-side failure
 * its own code and message.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ShopDetailCallback extends RequestCallBack<String> {
	private final ApiCallback callback;
	private final String cacheKey;

	ShopDetailCallback(String cacheKey, ApiCallback callback) {
		this.cacheKey = cacheKey;
		this.callback = callback;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		callback.onFailure(-1, "请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = MerchantApi.parseResponse(responseInfo.result);
		if (response.isSuccess()) {
			try {
				ShopDetail data = new ShopDetail();

				JSONObject obj = new JSONObject(response.data);
				data.address = obj.getString("address");
				data.phone = obj.getString("phone");
				data.longitude = obj.getDouble("longitude");
				data.latitude = obj.getDouble("latitude");
				data.introduction = obj.getString("introduction");
				// Each literal newline word in the introduction becomes a line break.
				data.introduction = data.introduction.replace("newline", "\n");
				data.pictures = new ArrayList<String>();

				JSONArray pics = obj.getJSONArray("picture");
				int count = pics.length();
				for (int i = 0; i < count; i++) {
					JSONObject pic = pics.getJSONObject(i);
					// Only the original URL of each picture is kept; thumbnails are skipped, so
					// pictures holds Strings.
					data.pictures.add(pic.getString("original"));
				}

				data.type = obj.getInt("type");
				data.flag = obj.getString("flag");
				data.promotions = new ArrayList<Promotion>();

				JSONArray promotions = obj.getJSONArray("promotion");
				count = promotions.length();
				for (int i = 0; i < count; i++) {
					JSONObject cpn = promotions.getJSONObject(i);

					Promotion promotion = new Promotion();
					promotion.promotionId = cpn.getInt("promotionid");
					promotion.title = cpn.getString("title");

					String left = cpn.getString("left");
					// A left value of the text null becomes -1, so with received 0
					// Promotion.isAvailable still returns true; any other text is parsed as a
					// count, e.g. "5" gives 5.
					if (left.compareTo("null") == 0) {
						promotion.remaining = -1;
					} else {
						promotion.remaining = Integer.parseInt(left);
					}

					promotion.validity = cpn.getString("validity");
					promotion.received = cpn.getInt("receive");
					promotion.price = cpn.getDouble("price");

					data.promotions.add(promotion);
				}

				data.favorite = obj.getInt("favorite");

				// Caching happens before onSuccess, so the caller's handler already finds the
				// entry in the cache.
				MerchantApi.cache.put(this.cacheKey, data);

				callback.onSuccess(data);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onFailure(-2, "json格式错误");
			}
		} else {
			callback.onFailure(response.code, response.message);
		}
	}
}
