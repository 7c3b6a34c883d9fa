package com.selsavo.cyxxm.api;

/**
 * 通用状态对象
 * 
 */
public class ApiStatus {
	/** 保存数值 */
	public int value;
	/** 保存状态值 */
	public int state;
	
	/**
	 * 判断执行结果是否成功
	 * @return
	 */
	public boolean isSuccess(){
		return 1 == state;
	}
}
