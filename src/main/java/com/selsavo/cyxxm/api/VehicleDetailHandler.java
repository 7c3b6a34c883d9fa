/*
 * Turns a successful vehicle-detail reply into a VehicleInfo and passes it to the callback. The
 * data object must contain eight string fields: plate, model, vin, type, color, remarks, original
 * and thumbnail. Errors are reported as -1 for transport, -2 for malformed JSON, or as the
 * server's code and message. The vehicle's id is not read from the reply, so the caller must keep
 * the id it asked for.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 获取车辆详细信息请求处理器
 * 
 */
class VehicleDetailHandler extends RequestCallBack {
	private final ApiCallback callback;

	/**
	 * 构造车辆详细信息的请求处理器
	 * 
	 * @param callback
	 *            服务端响应数据回调接口
	 */
	VehicleDetailHandler(ApiCallback callback){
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
				// Created inside the try, so a parse failure discards the object instead of
				// delivering it partly filled.
				VehicleInfo obj = new VehicleInfo();
				JSONObject jo = new JSONObject(response.data);
				obj.plate = jo.getString("plate");
				obj.model = jo.getString("model");
				obj.vin = jo.getString("vin");
				obj.type = jo.getString("type");
				obj.color = jo.getString("color");
				obj.remarks = jo.getString("remarks");
				obj.original = jo.getString("original");
				obj.thumbnail = jo.getString("thumbnail");

				callback.onSuccess(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				// Any of the eight keys missing makes getString throw, and the whole detail fails
				// with -2.
				callback.onFailure(-2, "json格式错误");
			}
		}else{
			callback.onFailure(response.code, response.message);
		}
	}
}
