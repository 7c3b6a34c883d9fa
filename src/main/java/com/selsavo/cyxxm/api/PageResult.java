/*
 * One page of results with its page number, page size and total count.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

public class PageResult
{
	public int pageNo; // 页编号
	public int pageSize; // 页尺寸
	public int total; // 总数量
	public ArrayList items;
}
