/*
 * Parses a successful reply whose data is a JSON array into a list of LogEntry objects and
 * delivers that list through the callback. The reply is split by OrderApi.parseResponse. Transport
 * errors report -1, and server failures forward the server's code and message.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class LogListHandler extends RequestCallBack {
    private final ApiCallback callback;

    LogListHandler(final ApiCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onFailure(HttpException error, String msg) {
        this.callback.onFailure(-1, "请求失败");
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        ApiResponse response = OrderApi.parseResponse((String) result.result);
        if (response.isSuccess()) {
            try {
                // An empty array yields an empty list rather than a failure. Any element lacking
                // time or description, or a data value that is not an array, abandons the whole
                // list and reports -2.
                JSONArray dataArray = new JSONArray(response.data);

                final int count = dataArray.length();
                final ArrayList<LogEntry> items = new ArrayList<>();
                for (int i = 0; i < count; ++i) {
                    LogEntry item = new LogEntry();
                    JSONObject obj = dataArray.getJSONObject(i);
                    item.time = obj.getString("time");
                    item.description = obj.getString("description");
                    items.add(item);
                }

                this.callback.onSuccess(items);
            } catch (JSONException ex) {
                ex.printStackTrace();
                this.callback.onFailure(-2, "json格式错误");
            }
        } else {
            this.callback.onFailure(response.code, response.message);
        }
    }
}
