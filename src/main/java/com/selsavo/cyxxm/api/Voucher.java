/*
 * Voucher record whose code can be shown in dash-separated groups.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import com.selsavo.cyxxm.util.StringUtils;

public class Voucher {
	public String title;
	public String code;
	public String mobileNo;
	public String verifyTime;

	/**
	 * 格式化代码
	 * 
	 * @return 格式化的代码
	 */
	public String getFormattedCode() {
		if (code == null || code.length() == 0) {
			return "";
		}

		ArrayList<String> segments = new ArrayList<String>();
		// Splits into chunks of four with a shorter last one: ABCDEFGHIJ gives ABCD, EFGH and IJ,
		// which are handed to StringUtils.join with - as separator.
		for (int i = 0; i < code.length(); i += 4) {
			int to = i + 4;
			if (to > code.length()) {
				to = code.length();
			}

			segments.add(code.substring(i, to));
		}

		return StringUtils.join(segments, "-");
	}
}
