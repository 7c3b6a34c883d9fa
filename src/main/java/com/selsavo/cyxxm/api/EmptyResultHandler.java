package com.selsavo.cyxxm.api;

import com.lidroid.xutils.c.b;
import com.lidroid.xutils.d.h;

class EmptyResultHandler extends com.lidroid.xutils.d.a.d {
    private final ApiCallback callback;

    EmptyResultHandler(final ApiCallback callback) {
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
            this.callback.onSuccess(null);
        } else {
            this.callback.onFailure(response.code, response.message);
        }
    }
}
