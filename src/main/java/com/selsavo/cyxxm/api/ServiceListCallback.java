/*
 * Converts the service list response into ServiceItem objects for the caller's ApiCallback. A
 * network failure gives -1, malformed JSON -2, and a server-side failure its own code and message.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ServiceListCallback extends RequestCallBack<String> {
    private final ApiCallback callback;

    ServiceListCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        callback.onFailure(-1, "请求失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = OrderApi.parseResponse(responseInfo.result);
        if (response.isSuccess()) {
            try {
                // response.data must parse as a JSON array; each element must be an object, or
                // getJSONObject throws.
                JSONArray array = new JSONArray(response.data);
                int count = array.length();
                ArrayList<ServiceItem> list = new ArrayList<ServiceItem>();
                for (int i = 0; i < count; i++) {
                    ServiceItem service = new ServiceItem();

                    JSONObject obj = array.getJSONObject(i);
                    service.serviceId = obj.getInt("serviceid");
                    service.name = obj.getString("name");
                    service.description = obj.getString("description");
                    // Prices are read as whole ints from the original and current keys; getInt
                    // truncates a fractional value, e.g. 19.9 becomes 19.
                    service.originalPrice = obj.getInt("original");
                    service.currentPrice = obj.getInt("current");
                    // Items keep the order the server sent them in.
                    list.add(service);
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
