/*
 * Turns a reply holding a JSON array of activities into a list passed to the callback. A transport
 * failure reports -1, a non-success reply from ApiClient.parseResponse forwards its own code and
 * message, and a malformed or incomplete element reports -2 instead of a partial list.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class ActivityListHandler extends com.lidroid.xutils.http.callback.RequestCallBack {
    private final ApiCallback callback;

    ActivityListHandler(final ApiCallback callback) {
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
                ArrayList<ApiResponse> items = new ArrayList<>();

                // Each element is packed into an ApiResponse used as a plain holder: code takes
                // activityid, message the picture, payload the name and status the redirect.
                // Readers of the list must use that same mapping.
                JSONArray array = new JSONArray(response.data);
                final int count = array.length();
                for (int i = 0; i < count; ++i) {
                    JSONObject obj = array.getJSONObject(i);
                    ApiResponse r = new ApiResponse();

                    r.code = obj.getInt("activityid");
                    r.message = obj.getString("picture");
                    r.payload = obj.getString("name");
                    r.status = obj.getString("redirect");

                    items.add(r);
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
