/*
 * Turns the string reply to a carwash search into a merchant list for an ApiCallback. A failed
 * HTTP call reports -1, a list that fails to parse reports -2, and a server-side failure passes on
 * the reply's own code and message. A parsed list is stored in MerchantApi.searchCache under key
 * before the caller is told.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// ***************************************************************************
// 洗车机搜索回调类
// ***************************************************************************
class CarwashSearchCallback extends RequestCallBack<String> {
  /**
   * Cache key under which a successfully parsed list is stored.
   */
  private final String key;
  private final ApiCallback callback;
  
  // 初始化实例
  CarwashSearchCallback(String key, ApiCallback callback) {
    this.key = key;
    this.callback = callback;
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    callback.onFailure(-1, "请求失败");
  }

  @Override
  public void onSuccess(ResponseInfo<String> response) {
    ApiResponse result = MerchantApi.parseResponse(response.result);
    if(result.isSuccess()) {
      ArrayList list = MerchantApi.parseMerchants(result.data);
      if(list != null){
        // The list is stored before onSuccess, so code run from that callback already finds it in
        // the cache.
        MerchantApi.searchCache.put(key, list);
        callback.onSuccess(list);
      } else {
        callback.onFailure(-2, "json格式错误");
      }
    } else {
      callback.onFailure(result.code, result.message);
    }    
  }
  
}
