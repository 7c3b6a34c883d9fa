/*
 * Decodes the payment data of a successful reply into a PayOrder and hands it to the callback,
 * reading a set of fields selected by payType. Replies are split by ApiClient.parseResponse.
 * Transport errors give -1, server failures their own code and message, and JSON errors -2.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class PaymentHandler extends RequestCallBack {
    private final int payType;
    private final ApiCallback callback;

    PaymentHandler(int payType, final ApiCallback callback) {
        this.payType = payType;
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
                JSONObject obj = new JSONObject(response.data);
                PayOrder order = new PayOrder();
                // With payType 1 only the single orderstring is read. Every other payType reads
                // appid, noncestr, package, partnerid, prepayid, sign and timestamp, and all seven
                // must be present or the order fails with -2.
                if (this.payType == 1) {
                    order.orderString = obj.getString("orderstring");
                } else {
                    order.appId = obj.getString("appid");
                    order.nonceStr = obj.getString("noncestr");
                    order.packageName = obj.getString("package");
                    order.partnerId = obj.getString("partnerid");
                    order.prepayId = obj.getString("prepayid");
                    order.sign = obj.getString("sign");
                    order.timestamp = obj.getString("timestamp");
                }

                this.callback.onSuccess(order);
            } catch (JSONException ex) {
                ex.printStackTrace();
                this.callback.onFailure(-2, "json格式错误");
            }
        } else {
            this.callback.onFailure(response.code, response.message);
        }
    }
}
