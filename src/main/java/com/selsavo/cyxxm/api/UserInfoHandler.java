/*
 * Turns a successful user-info reply into a fresh UserProfile and hands it to the callback. The
 * reply is parsed with ApiClient.parseResponse, and its data object must contain all six profile
 * fields. The shared UserProfile instance is not touched here, so the caller decides whether to
 * store the result.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UserInfoHandler extends RequestCallBack {
	private final ApiCallback callback;
	
	UserInfoHandler(ApiCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		callback.onFailure(-1, "请求失败");
	}
	
	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		String result = (String)responseInfo.result;
		ApiResponse response = ApiClient.parseResponse(result);
		
		if(response.isSuccess()){
			// Built before parsing, so fields not yet read keep UserProfile's defaults. The object
			// is only handed on if every read succeeds.
			UserProfile obj = new UserProfile();
			
			try {
				JSONObject jo = new JSONObject(response.data);
				obj.nickname = jo.getString("nickname");
				obj.mobile = jo.getString("mobile");
				// getInt throws if gender is missing or not numeric, and that ends up in the -2
				// branch as well.
				obj.gender = jo.getInt("gender");
				obj.address = jo.getString("address");
				obj.remarks = jo.getString("remarks");
				obj.avatar = jo.getString("avatar");
				callback.onSuccess(obj);
	        } catch (JSONException e) {
	                e.printStackTrace();
	                // Any missing or mistyped field fails the whole profile with -2. No partial
	                // profile is delivered.
	                callback.onFailure(-2, "json格式错误");
	        }
		}else{
			callback.onFailure(response.code, response.message);
		}
	}
}
