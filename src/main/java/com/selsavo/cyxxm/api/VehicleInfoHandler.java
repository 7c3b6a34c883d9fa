package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.c.b;
import com.lidroid.xutils.d.a.d;
import com.lidroid.xutils.d.h;

class VehicleInfoHandler extends d {
    private final ApiCallback callback;

    VehicleInfoHandler(final ApiCallback callback) {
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
                VehicleInfo2 vehicleInfo = new VehicleInfo2();

                JSONObject obj = new JSONObject(response.data);
                vehicleInfo.plate = obj.getString("plate");
                vehicleInfo.brand = obj.getString("model");
                vehicleInfo.type = obj.getString("type");
                vehicleInfo.typeLabel = obj.getString("color");
                vehicleInfo.engine = obj.getString("original");
                vehicleInfo.vin = obj.getString("thumbnail");

                this.callback.onSuccess(vehicleInfo);
            } catch (JSONException ex) {
                ex.printStackTrace();
                this.callback.onFailure(-2, "json格式错误");
            }
        } else {
            this.callback.onFailure(response.code, response.message);
        }
    }
}
