package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.c.b;
import com.lidroid.xutils.d.a.d;
import com.lidroid.xutils.d.h;

class AvatarHandler extends d {
    private final ApiCallback callback;

    AvatarHandler(final ApiCallback callback) {
        this.callback = callback;
    }


    @Override
    public void a(b error, String msg) {
        this.callback.onFailure(-1, "请求失败");
    }

    @Override
    public void a(h result) {
        ApiResponse2 response = ApiClient.parseResponse((String) result.a);
        if (response.isSuccess()) {
            try {
                JSONObject obj = new JSONObject(response.data);
                this.callback.onSuccess(obj.getString("avatar"));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else {
            this.callback.onFailure(response.code, response.message);
        }
    }
}
