/*
 * Reads a single activity object from a successful reply and delivers it through the callback as
 * an ApiResponse used as a holder. A transport error reports -1, a failure from parseResponse
 * passes on the server's own code and message, and data that is not a JSON object or lacks a field
 * reports -2.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class ActivityPageHandler extends com.lidroid.xutils.http.callback.RequestCallBack {
    private final ApiCallback callback;

    ActivityPageHandler(final ApiCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onFailure(HttpException error, String msg) {
        this.callback.onFailure(-1, "请求失败");
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        ApiResponse response = ApiClient.parseResponse((String) result.result);
        if (response.isSuccess()) {
            try {
                ApiResponse r = new ApiResponse();
                JSONObject obj = new JSONObject(response.data);

                // code holds activityid, message the loadpage value and status the redirect;
                // payload is left unset.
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
