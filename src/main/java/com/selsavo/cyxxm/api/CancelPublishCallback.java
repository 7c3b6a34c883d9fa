/*
 * Reports only whether a request succeeded. A transport failure gives -1, a reply that is not a
 * success forwards the server's code and message, and success ignores any data.
 */
package com.selsavo.cyxxm.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CancelPublishCallback extends RequestCallBack<String> {
	private final ApiCallback callback;

	CancelPublishCallback(ApiCallback callback) {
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
			// On success the callback always receives null, never a payload.
			callback.onSuccess(null);
		} else {
			callback.onFailure(response.code, response.message);
		}
	}
}
