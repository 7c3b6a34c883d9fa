/*
 * Fills an OrderDetail from the data object of a successful reply, split by
 * OrderApi.parseResponse, and passes it to the callback. All twelve keys are required: getString
 * and getInt throw on a missing key, so a single absent field reports -2 and no partial detail is
 * delivered. Transport errors report -1.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class OrderDetailHandler extends RequestCallBack {
    private final ApiCallback callback;

    OrderDetailHandler(final ApiCallback callback) {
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
                OrderDetail detail = new OrderDetail();
                JSONObject obj = new JSONObject(response.data);
                detail.contact = obj.getString("contact");
                detail.phone = obj.getString("phone");
                detail.plate = obj.getString("plate");
                detail.city = obj.getString("city");
                detail.address = obj.getString("address");
                detail.lot = obj.getString("lot");
                // indoor, total and status are read as ints. getInt also accepts a numeric string
                // such as "3", but a non-numeric value fails the whole parse.
                detail.indoor = obj.getInt("indoor");
                detail.service = obj.getString("service");
                detail.usingTime = obj.getString("usingtime");
                detail.remarks = obj.getString("remarks");
                detail.total = obj.getInt("total");
                detail.status = obj.getInt("status");

                this.callback.onSuccess(detail);
            } catch (JSONException ex) {
                ex.printStackTrace();
                this.callback.onFailure(-2, "json格式错误");
            }
        } else {
            this.callback.onFailure(response.code, response.message);
        }
    }
}
