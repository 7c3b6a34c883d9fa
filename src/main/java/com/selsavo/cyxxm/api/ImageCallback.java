/*
 * Parses a response whose data is one JSON object holding original and thumbnail URLs into an
 * ImageItem for the caller. Failures map to -1 for the network, -2 for malformed JSON, or the
 * server's own code and message.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ImageCallback extends RequestCallBack<String> {
	private final ApiCallback callback;

	ImageCallback(ApiCallback callback) {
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
				JSONObject obj = new JSONObject(response.data);

				ImageItem data = new ImageItem();
				// Both keys are required; a missing one fails the whole result with -2.
				data.originalUrl = obj.getString("original");
				data.thumbnailUrl = obj.getString("thumbnail");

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
