/*
 * Builds a PayOrder from the data of a successful reply, choosing which fields to read by type.
 * Type 1 reads a single "orderstring" value; any other type reads seven separate values, such as
 * appid, prepayid and sign. Failures follow the shared scheme: -1 for the HTTP call, -2 for bad
 * JSON, and the server's code otherwise.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// ***************************************************************************
// 支付信息传递回调类
// ***************************************************************************
class PayInfoCallback extends RequestCallBack<String> {
  /**
   * Chooses the shape of the reply: exactly 1 means a single order string, and every other value
   * means the seven-field form.
   */
  private final int type;
  private final ApiCallback callback;

  // 初始化实例
  PayInfoCallback(int type, ApiCallback callback) {
    this.type = type;
    this.callback = callback;
  }
  
  @Override
  public void onFailure(HttpException error, String msg) {
    callback.onFailure(-1, "请求失败");
  }

  @Override
  public void onSuccess(ResponseInfo<String> response) {
    ApiResponse result = ApiClient.parseResponse(response.result);
    if(result.isSuccess()) {
      try {
        JSONObject json = new JSONObject(result.data);
        PayOrder order = new PayOrder();
        if(type == 1) {
          order.orderString = json.getString("orderstring");
        } else {
          order.appId = json.getString("appid");
          order.nonceStr = json.getString("noncestr");
          order.packageName = json.getString("package");
          order.partnerId = json.getString("partnerid");
          order.prepayId = json.getString("prepayid");
          order.sign = json.getString("sign");
          order.timestamp = json.getString("timestamp");
        }
        callback.onSuccess(order);
      } catch (JSONException e) {
        e.printStackTrace();
        callback.onFailure(-2, "json格式错误");
      }
    } else {
      callback.onFailure(result.code, result.message);
    }
  }
}
