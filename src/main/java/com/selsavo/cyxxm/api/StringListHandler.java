/*
 * Turns a reply whose data is a JSON array into an ArrayList of strings for the callback. A
 * transport failure reports -1, an unsuccessful reply passes its code and message on, and data
 * that cannot be read as an array reports -2.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// data 为字符串数组的请求：结果为 ArrayList<String>
class StringListHandler extends RequestCallBack<String> {
	private final ApiCallback callback;

	StringListHandler(ApiCallback callback) {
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
				// An empty array gives an empty list, still reported through onSuccess.
				JSONArray array = new JSONArray(response.data);
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < array.length(); i++) {
					list.add(array.getString(i));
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
