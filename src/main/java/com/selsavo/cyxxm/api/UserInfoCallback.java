/*
 * Reads a user id and type from the reply into an ApiStatus and passes it to the caller's
 * ApiCallback; value holds userid and state holds type. -1 marks network failure, -2 malformed
 * JSON, and otherwise the server's code and message are passed on.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UserInfoCallback extends RequestCallBack<String> {
	private final ApiCallback callback;

	UserInfoCallback(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		callback.onFailure(-1, "请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.isSuccess()) {
			ApiStatus data = new ApiStatus();

			try {
				JSONObject obj = new JSONObject(response.data);
				data.value = obj.getInt("userid");
				data.state = obj.getInt("type");
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onFailure(-2, "json格式错误");
				// Return so onSuccess is not called with a half-filled ApiStatus after the
				// failure.
				return;
			}

			callback.onSuccess(data);
		} else {
			callback.onFailure(response.code, response.message);
		}
	}
}
