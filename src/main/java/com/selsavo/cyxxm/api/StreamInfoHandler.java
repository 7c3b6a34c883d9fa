/*
 * Turns a stream-address reply into a StreamInfo. A transport failure reports -1, and an
 * unsuccessful reply passes its code and message on.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// 摄像头视频地址：结果为 StreamInfo
class StreamInfoHandler extends RequestCallBack<String> {
	private final ApiCallback callback;

	StreamInfoHandler(ApiCallback callback) {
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
				StreamInfo info = new StreamInfo();
				// getString throws when rtspaddr is missing, so that case ends in the -2 failure
				// instead of a StreamInfo.
				info.rtspAddr = obj.getString("rtspaddr");
				callback.onSuccess(info);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onFailure(-2, "json格式错误");
			}
		} else {
			callback.onFailure(response.code, response.message);
		}
	}
}
