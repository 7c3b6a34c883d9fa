/*
 * Reads one vehicle record from a successful reply, split by OrderApi.parseResponse, into a
 * VehicleInfo passed to the callback. Transport errors report -1, and server failures forward the
 * reply's code and message.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class VehicleInfoHandler extends RequestCallBack {
    private final ApiCallback callback;

    VehicleInfoHandler(final ApiCallback callback) {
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
                VehicleInfo vehicleInfo = new VehicleInfo();

                JSONObject obj = new JSONObject(response.data);
                // All six keys are read with getString, which throws when a key is missing, so one
                // absent field reports -2 and no vehicle is delivered. original and thumbnail are
                // kept as the raw strings sent.
                vehicleInfo.plate = obj.getString("plate");
                vehicleInfo.model = obj.getString("model");
                vehicleInfo.type = obj.getString("type");
                vehicleInfo.color = obj.getString("color");
                vehicleInfo.original = obj.getString("original");
                vehicleInfo.thumbnail = obj.getString("thumbnail");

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
