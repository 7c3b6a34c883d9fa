/*
 * Handles the reply to a vehicle picture upload. A successful reply's data object is read into a
 * VehiclePictures holding the original and thumbnail URLs, which is then handed to the callback.
 * Errors are reported as -1 for transport, -2 for bad JSON, or as the server's own code and
 * message.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 上传车辆图片请求处理器
 * 
 */
class UploadPictureHandler extends RequestCallBack {
	private final ApiCallback callback;

	/**
	 * 构造上传车辆图片的请求处理器
	 * 
	 * @param callback
	 *            服务端响应数据回调接口
	 */
	UploadPictureHandler(ApiCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		callback.onFailure(-1, "请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		String result = (String)responseInfo.result;
		ApiResponse response = VehicleApi.parseResponse(result);
		
		if(response.isSuccess()){
			try {
				// getString throws JSONException when a key is missing, so a reply lacking either
				// URL becomes a -2 failure rather than a half-filled result.
				JSONObject jo = new JSONObject(response.data);
				VehiclePictures obj = new VehiclePictures();
				obj.original = jo.getString("original");
				obj.thumbnail = jo.getString("thumbnail");

				callback.onSuccess(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				// Code -2 separates a readable but malformed success reply from the -1 transport
				// failure.
				callback.onFailure(-2, "json格式错误");
			}
		}else{
			callback.onFailure(response.code, response.message);
		}
	}
}
