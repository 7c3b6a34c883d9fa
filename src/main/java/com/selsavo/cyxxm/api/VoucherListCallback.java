/*
 * Builds a list of Voucher records from the response's JSON array and hands it to the caller's
 * ApiCallback. It reports -1 for network failure, -2 for malformed JSON, and the server's code and
 * message for an unsuccessful reply.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class VoucherListCallback extends RequestCallBack<String> {
	private final ApiCallback callback;

	VoucherListCallback(ApiCallback callback) {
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
				ArrayList<Voucher> list = new ArrayList<Voucher>();
				for (int i = 0; i < count; i++) {
					Voucher voucher = new Voucher();

					JSONObject obj = array.getJSONObject(i);
					voucher.title = obj.getString("title");
					// code, mobileno and verifytime are all read with getString, so a number in
					// the reply arrives as its text form, and any missing key fails the whole
					// list.
					voucher.code = obj.getString("code");
					voucher.mobileNo = obj.getString("mobileno");
					voucher.verifyTime = obj.getString("verifytime");
					list.add(voucher);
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
