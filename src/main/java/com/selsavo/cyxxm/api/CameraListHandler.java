/*
 * Turns a camera-list reply into an ArrayList<Camera> for the ApiCallback. A transport failure
 * gives -1, and a reply that is not a success forwards the server's code and message. Otherwise
 * data is parsed as a JSON array, and each element's geyeid, name, longitude and latitude fill one
 * Camera.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// 摄像头列表：结果为 ArrayList<Camera>
class CameraListHandler extends RequestCallBack<String> {
	private final ApiCallback callback;

	CameraListHandler(ApiCallback callback) {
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
				// If data is not a JSON array, for example the "" returned for a missing key, this
				// throws and the -2 branch runs.
				JSONArray array = new JSONArray(response.data);
				ArrayList<Camera> list = new ArrayList<Camera>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					Camera camera = new Camera();
					camera.geyeId = obj.getInt("geyeid");
					camera.name = obj.getString("name");
					camera.lon = obj.getDouble("longitude");
					camera.lat = obj.getDouble("latitude");
					list.add(camera);
				}
				// Reached only after every element parses, so a single bad entry gives -2 and no
				// partial list. An empty array gives an empty list.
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
