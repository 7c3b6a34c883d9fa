/*
 * Turns the user order list response into OrderStatusInfo objects for the caller's ApiCallback. It
 * reports -1 on network failure, -2 on malformed JSON, and otherwise the server's own code and
 * message.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class OrderListCallback extends RequestCallBack<String> {
    private final ApiCallback callback;

    OrderListCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        callback.onFailure(-1, "请求失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse response = OrderApi.parseResponse(responseInfo.result);
        if (response.isSuccess()) {
            try {
                // An empty array yields an empty list passed to onSuccess, not a failure.
                JSONArray array = new JSONArray(response.data);
                int count = array.length();
                ArrayList<OrderStatusInfo> list = new ArrayList<OrderStatusInfo>();
                for (int i = 0; i < count; i++) {
                    OrderStatusInfo order = new OrderStatusInfo();

                    JSONObject obj = array.getJSONObject(i);
                    // orderno, total and status must be JSON numbers or numeric strings; getInt
                    // throws JSONException otherwise, which drops the whole page with code -2.
                    order.id = obj.getInt("orderno");
                    order.service = obj.getString("service");
                    order.orderTime = obj.getString("ordertime");
                    // total is read as an int, so a fractional amount in the reply is truncated by
                    // getInt, e.g. 19.9 becomes 19.
                    order.total = obj.getInt("total");
                    order.status = obj.getInt("status");
                    list.add(order);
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
