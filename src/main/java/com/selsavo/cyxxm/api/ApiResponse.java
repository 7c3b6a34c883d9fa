/*
 * Serializable holder for one server reply, whose two checks read only the code and status fields.
 */
package com.selsavo.cyxxm.api;

import java.io.Serializable;

/**
 * API响应数据对象，包含错误码和错误信息（用于错误处理），以及数据字符串（实际数据内容）
 * 
 */
public class ApiResponse implements Serializable {

  public String status;
  /** 保存错误信息 */
  public String message;
  /** 保存错误码 */
  public int code;
  public String payload;
  /** 保存响应数据 */
  public String data;
  
  /**
   * Matches "ncp" without regard to case; status must be non-null, because the call is made on it.
   */
  public boolean isNcp() { return status.compareToIgnoreCase("ncp") == 0; }
  
  /**
   * 判断请求结果是否成功
   * @return
   */
  public boolean isSuccess(){
    // Only code 1 counts as success; 0 and every other value fail.
    return 1 == code;
  }
  
}
