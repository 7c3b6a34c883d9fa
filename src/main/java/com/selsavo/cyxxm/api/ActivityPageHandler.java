package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.c.b;
import com.lidroid.xutils.d.h;

class ActivityPageHandler extends com.lidroid.xutils.d.a.d {
    private final ApiCallback callback;

    ActivityPageHandler(final ApiCallback callback) {
        this.callback = callback;
    }


    @Override
    public void a(b error, String msg) {
        this.callback.onFailure(-1, "请求失败");
    }

    @Override
    public void a(h result) {
        ApiResponse2 response = ApiClient2.parseResponse((String) result.a);
        if (response.isSuccess()) {
            try {
                ApiResponse r = new ApiResponse();
                JSONObject obj = new JSONObject(response.data);

                r.code = obj.getInt("activityid");
                r.message = obj.getString("loadpage");
                r.status = obj.getString("redirect");

                this.callback.onSuccess(r);
            } catch (JSONException ex) {
                ex.printStackTrace();
                this.callback.onFailure(-2, "json格式错误");
            }
        } else {
            this.callback.onFailure(response.code, response.message);
        }
    }
}
