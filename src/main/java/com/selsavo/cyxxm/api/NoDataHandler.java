/*
 * Serves any request whose reply has no data field to read. It parses the body with
 * ApiClient.parseResponse and signals success with a null result. It reports -1 on a transport
 * failure, and otherwise passes on the server's code and message.
 */
package com.selsavo.cyxxm.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 响应数据不带有data字段的请求处理器
 * 
 */
class NoDataHandler extends RequestCallBack {
	private final ApiCallback callback;

	/**
	 * 构造响应数据不带有data字段的请求处理器
	 * 
	 * @param callback
	 *            服务端响应数据回调接口
	 */
	NoDataHandler(ApiCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		callback.onFailure(-1, "请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		String result = (String)responseInfo.result;
		// Only the status part of the reply is used. Any data the server sends is ignored.
		ApiResponse response = ApiClient.parseResponse(result);
		
		if(response.isSuccess()){
			callback.onSuccess(null);
		}else{
			callback.onFailure(response.code, response.message);
		}
	}
}
