/*
 * Reads the details of the latest release from a successful reply into a VersionInfo. The data
 * object must hold "version", "url", "content" and "updatetime", which go into version,
 * downloadUrl, content and updateTime. If any key is missing, the partly filled object is dropped
 * and -2 is reported. HTTP failures give -1, and server failures give their own code and message.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// ***************************************************************************
// 最新版本号传递回调类
// ***************************************************************************
class VersionCallback extends RequestCallBack<String> {
  private final ApiCallback callback;

  // 初始化实例
  VersionCallback(ApiCallback callback) {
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
        // Created before parsing, but handed out only after all four reads succeed.
        VersionInfo versionInfo = new VersionInfo();
        JSONObject json = new JSONObject(result.data);
        versionInfo.version = json.getString("version");
        versionInfo.downloadUrl = json.getString("url");
        versionInfo.content = json.getString("content");
        versionInfo.updateTime = json.getString("updatetime");
        callback.onSuccess(versionInfo);
      } catch (JSONException e) {
        e.printStackTrace();
        callback.onFailure(-2, "json格式错误");
      }
    } else {
      callback.onFailure(result.code, result.message);
    }
  }
}
