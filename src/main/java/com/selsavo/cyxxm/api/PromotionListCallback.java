/*
 * Builds a list of PromotionApplication records from the response, each with its nested picture
 * list, and passes it to the caller's ApiCallback. A network failure is reported as -1. A JSON
 * error in any record or picture is reported as -2. An unsuccessful response passes the server's
 * own code and message.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PromotionListCallback extends RequestCallBack<String> {
	private final ApiCallback callback;

	PromotionListCallback(ApiCallback callback) {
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
				JSONArray array = new JSONArray(response.data);
				int count = array.length();
				ArrayList<PromotionApplication> list = new ArrayList<PromotionApplication>();
				for (int i = 0; i < count; i++) {
					PromotionApplication promotion = new PromotionApplication();

					JSONObject obj = array.getJSONObject(i);
					promotion.promotionId = obj.getInt("promotionid");
					promotion.content = obj.getString("content");
					promotion.address = obj.getString("address");
					promotion.phone = obj.getString("phone");
					promotion.time = obj.getString("time");
					promotion.status = obj.getInt("status");
					promotion.reason = obj.getString("reason");
					// pictures is declared as a raw ArrayList, so its ImageItem element type rests
					// only on what this loop adds.
					promotion.pictures = new ArrayList<ImageItem>();

					// The picture key must be present as an array, even if empty; each entry needs
					// both original and thumbnail, or the whole response fails.
					JSONArray pictures = obj.getJSONArray("picture");
					int size = pictures.length();
					for (int j = 0; j < size; j++) {
						ImageItem picture = new ImageItem();

						JSONObject picResult = pictures.getJSONObject(j);
						picture.originalUrl = picResult.getString("original");
						picture.thumbnailUrl = picResult.getString("thumbnail");

						promotion.pictures.add(picture);
					}

					list.add(promotion);
				}

				callback.onSuccess(list);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onFailure(-2, "json格式错误");
			}
		} else {
			callback.onFailure(response.code, response.message);
		}
	}
}
