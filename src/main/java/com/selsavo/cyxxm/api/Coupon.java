/*
 * Plain serializable coupon record; formatCode splits the code into groups of four characters for
 * display.
 */
package com.selsavo.cyxxm.api;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠劵信息
 *
 */
public class Coupon implements Serializable
{
	public String code; // 编号
	public String name; // 标题
	public String summary; // 描述
	public String details; // 详情
	public String expireDate; // 到期日期
	
	/**
	 * 每4个字符一组，用"-"连接
	 */
	public String formatCode()
	{
		if (code == null || code.length() == 0)
			return "";
		
		ArrayList<String> list = new ArrayList<String>();
		// Steps through the code four characters at a time and clips the last group, so
		// "1234567890" yields "1234", "5678" and "90", which are joined as "1234-5678-90".
		for (int i = 0; i < code.length(); i += 4)
		{
			int end = i + 4;
			if (end > code.length())
				end = code.length();
			String s = code.substring(i, end);
			list.add(s);
		}
		return com.selsavo.cyxxm.util.StringUtils.join(list, "-");
	}
}
