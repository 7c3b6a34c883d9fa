/*
 * Turns a successful vehicle-list reply into an ArrayList of VehicleSummary and passes it to the
 * callback. The data field must be a JSON array of objects. Each object supplies an integer
 * vehicleid and the plate, model, vin and thumbnail strings. Errors are reported as -1 for
 * transport, -2 for malformed JSON, or as the server's code and message.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 查询车辆列表请求处理器
 * 
 */
class VehicleListHandler extends RequestCallBack {
	private final ApiCallback callback;
	
	VehicleListHandler(ApiCallback callback){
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
				// The data must be an array. An empty array gives size 0, and success is reported
				// with an empty list rather than a failure.
				JSONArray ja = new JSONArray(response.data);
				int size = ja.length();
				ArrayList<VehicleSummary> list = new ArrayList<VehicleSummary>();
				
				// Entries are read in array order, so the list keeps the server's ordering. For
				// example, three elements give list indexes 0, 1 and 2.
				for(int i = 0; i < size; i ++){
					VehicleSummary obj = new VehicleSummary();
					
					JSONObject jo = ja.getJSONObject(i);
					obj.vehicleId = jo.getInt("vehicleid");
					obj.plate = jo.getString("plate");
					obj.model = jo.getString("model");
					obj.vin = jo.getString("vin");
					obj.thumbnail = jo.getString("thumbnail");
					
					list.add(obj);
				}

				callback.onSuccess(list);
			} catch (JSONException e) {
				e.printStackTrace();
				// One bad element aborts the whole page. Objects already built are dropped and no
				// partial list reaches the callback.
				callback.onFailure(-2, "json格式错误");
			}
		}else{
			callback.onFailure(response.code, response.message);
		}
	}
}
