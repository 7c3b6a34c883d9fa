/*
 * Completion-only callback: a code of 1 from ApiClient.parseResponse calls onSuccess(null), any
 * other code passes on the reply's code and message, and a failed HTTP call reports -1 with a
 * fixed message.
 */
package com.selsavo.cyxxm.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// ***************************************************************************
// 空执行结果回调函数
// ***************************************************************************
class VoidResultCallback extends RequestCallBack<String> {
  private final ApiCallback callback;
  
  // 初始化实例
  VoidResultCallback(ApiCallback callback) { this.callback = callback; }

  @Override
  public void onFailure(HttpException error, String msg) {
    callback.onFailure(-1, "请求失败");
  }

  @Override
  public void onSuccess(ResponseInfo<String> response) {
    ApiResponse result = ApiClient.parseResponse(response.result);
    if(result.isSuccess()) {
      // Nothing from the data field is passed on; callers receive null.
      callback.onSuccess(null);
    } else {
      callback.onFailure(result.code, result.message);
    }
  }
}
