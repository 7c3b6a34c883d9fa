package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.c.b;
import com.lidroid.xutils.d.a.d;
import com.lidroid.xutils.d.h;

class LogListHandler extends d {
    private final ApiCallback callback;

    LogListHandler(final ApiCallback callback) {
        this.callback = callback;
    }


    @Override
    public void a(b error, String msg) {
        this.callback.onFailure(-1, "请求失败");
    }

    @Override
    public void a(h result) {
        ApiResponse2 response = OrderApi.parseResponse((String) result.a);
        if (response.isSuccess()) {
            try {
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
