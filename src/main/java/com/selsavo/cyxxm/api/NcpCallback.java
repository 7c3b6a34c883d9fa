/*
 * Extracts the "ncp" string from a successful reply: the data field is parsed as a JSON object and
 * that value goes to onSuccess. An HTTP error gives -1, and a code other than 1 passes on the
 * server's code and message. Data that cannot be parsed, or a missing key, gives -2 after the
 * stack trace is printed.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// ***************************************************************************
// NCP码传递回调类
// ***************************************************************************
class NcpCallback extends RequestCallBack<String> {
    private final ApiCallback callback;

  // 初始化实例
  NcpCallback(ApiCallback callback) {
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
        callback.onSuccess(json.getString("ncp"));
      } catch (JSONException e) {
        e.printStackTrace();
        callback.onFailure(-2, "json格式错误");
      }
    } else {
      callback.onFailure(result.code, result.message);
    }
  }
}
