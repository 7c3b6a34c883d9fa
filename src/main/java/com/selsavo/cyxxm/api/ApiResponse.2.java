package com.selsavo.cyxxm.api;

/**
 * API响应数据对象，包含错误码和错误信息（用于错误处理），以及数据字符串（实际数据内容）
 * 
 */
public class ApiResponse {
	/** 保存错误码 */
	public int code;
	/** 保存错误信息 */
	public String message;
	/** 保存响应数据 */
	public String data;
	
	/**
	 * 判断请求结果是否成功
	 * @return
	 */
	public boolean isSuccess(){
		return 1 == code;
	}
}
