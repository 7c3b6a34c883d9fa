/*
 * Builds a CurrentUser from a login reply. A transport failure reports -1, and a reply marked
 * unsuccessful passes its code and message on. Otherwise the data object's values are copied into
 * a new CurrentUser, several into fields named differently from their keys.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// 用户登录结果：构造 CurrentUser（userId 为 0 表示未登入）
class CurrentUserHandler extends RequestCallBack<String> {
	private final ApiCallback callback;

	CurrentUserHandler(ApiCallback callback) {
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
			CurrentUser user = new CurrentUser();

			try {
				JSONObject obj = new JSONObject(response.data);
				// Keys are read in order, and the first missing or mistyped one stops the copying.
				// The exception is only printed, so the callback still gets the user with the
				// fields read so far and defaults for the rest.
				user.userId = obj.getInt("userid");
				user.mobile = obj.getString("mobile");
				user.gender = obj.getInt("gender");
				user.vipLevel = obj.getInt("viplevel");
				// Filled the way the screens read them: nickname = avatar url (MyActivity image), avatar = expiry text, address/remarks = phone/city push tags.
				user.nickname = obj.getString("avatar");
				user.avatar = obj.getString("expiretime");
				user.address = obj.getString("mobile");
				// city is read with optString, so a missing city gives an empty string rather than
				// ending the copy.
				user.remarks = obj.optString("city");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			callback.onSuccess(user);
		} else {
			callback.onFailure(response.code, response.message);
		}
	}
}
