/*
 * Reports only whether an action succeeded. The reply is split by OrderApi.parseResponse and its
 * data is ignored.
 */
package com.selsavo.cyxxm.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class EmptyActionHandler extends RequestCallBack {
    private final ApiCallback callback;

    EmptyActionHandler(final ApiCallback callback) {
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
            // Success carries no payload, so the callback receives null and must not read a result
            // from it.
            this.callback.onSuccess(null);
        } else {
            this.callback.onFailure(response.code, response.message);
        }
    }
}
