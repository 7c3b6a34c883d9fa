/*
 * Fetch callback that builds an Article from an object with title, content and instructions, and
 * reports it, or a failure code, to the caller's ApiCallback.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class InstructionsCallback extends RequestCallBack<String> {
	private final ApiCallback callback;

	InstructionsCallback(ApiCallback callback) {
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
			Article article = new Article();

			try {
				JSONObject json = new JSONObject(response.data);
				article.title = json.getString("title");
				article.content = json.getString("content");
				article.instructions = json.getString("instructions");
				// Each literal occurrence of the word newline in the instructions becomes a real
				// line break, e.g. step1newlinestep2 shows as two lines.
				article.instructions = article.instructions.replaceAll(
						"newline", "\n");
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onFailure(-2, "json格式错误");
				// Returning here keeps onSuccess from firing after the failure has already been
				// reported.
				return;
			}

			callback.onSuccess(article);
		} else {
			callback.onFailure(response.code, response.message);
		}
	}
}
