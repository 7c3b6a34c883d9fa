/*
 * Extracts the avatar string from a successful reply's data object and passes that bare string,
 * not a wrapper, to the callback.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class AvatarHandler extends RequestCallBack {
    private final ApiCallback callback;

    AvatarHandler(final ApiCallback callback) {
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
                // Data that is not a JSON object, or that has no avatar key, lands in the catch
                // and reports -2. A server-side failure instead forwards the code and message from
                // parseResponse.
                JSONObject obj = new JSONObject(response.data);
                this.callback.onSuccess(obj.getString("avatar"));
            } catch (JSONException ex) {
                ex.printStackTrace();
                this.callback.onFailure(-2, "json格式错误");
            }
        } else {
            this.callback.onFailure(response.code, response.message);
        }
    }
}
