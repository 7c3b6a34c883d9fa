package com.selsavo.cyxxm.api;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近摄像头查询结果
 * 
 */
public class QueryResult {
	/** 摄像头列表已取得时为 true */
	public boolean success;
	/** 附近的摄像头，不为 null */
	public List<Camera> eyes = new ArrayList<Camera>();
}
