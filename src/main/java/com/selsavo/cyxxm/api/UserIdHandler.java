/*
 * Turns a reply whose data holds a userid into an Integer for the callback. A transport failure
 * reports -1, an unsuccessful reply passes its code and message on, and data without an integer
 * userid reports -2.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// 返回 {userid} 的请求：结果为 Integer
class UserIdHandler extends RequestCallBack<String> {
	private final ApiCallback callback;

	UserIdHandler(ApiCallback callback) {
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
			try {
				JSONObject obj = new JSONObject(response.data);
				callback.onSuccess(obj.getInt("userid"));
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onFailure(-2, "json格式错误");
			}
		} else {
			callback.onFailure(response.code, response.message);
		}
	}
}
