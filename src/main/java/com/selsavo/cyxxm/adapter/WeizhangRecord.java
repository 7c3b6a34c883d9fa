/*
 * Holds one traffic violation parsed from text of key:value pairs separated by two spaces, with
 * keys in Chinese. parse fills the field for each known key and skips unknown keys and pieces
 * without a value. It then builds summary from deduction, fine and late fee.
 */
package com.selsavo.cyxxm.adapter;

import com.selsavo.cyxxm.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class WeizhangRecord implements Serializable {
	public String time; // 违章时间
	public String location; // 违章位置
	public String reason; // 违章原因
	public String fine; // 罚款金额
	public String deduction; // 扣分

	public String docNumber; // 违章文书编号
	public String department; // 执行部门
	public String recordStatus; // 违章记录状态
	public String canHandleByAgent; // 是否可以代办

	public String summary;
	public String lateFee; // 滞纳金

	/**
	 * The constructor is private, so records are created only through parse.
	 */
	private WeizhangRecord() {
	}

	public static WeizhangRecord parse(String text) {
		WeizhangRecord record = new WeizhangRecord();

		// The text is split only on two consecutive spaces, so a single space stays inside a
		// value.
		String[] lines = text.split("  ");
		for (String line : lines) {
			String[] parts = line.split(":");
			// A piece without a colon, or one like "a:" whose empty trailing part split drops,
			// yields one part and is skipped.
			if (parts.length < 2)
				continue;

			String key = parts[0];
			String value = parts[1];
			
			// value may contain :
			if (parts.length > 2) {
				ArrayList vs = new ArrayList();
				for (int i = 1; i < parts.length; ++i) {
					vs.add(parts[i]);
				}
				value = StringUtils.join(vs, ":");
			}

			// If a key appears twice, the later value overwrites the earlier one.
			if (key.compareTo("违章时间") == 0) {
				record.time = value;
			} else if (key.compareTo("违章地点") == 0) {
				record.location = value;
			} else if (key.compareTo("违章原因") == 0) {
				record.reason = value;
			} else if (key.compareTo("违章罚款金额") == 0) {
				record.fine = value;
			} else if (key.compareTo("违章扣分") == 0) {
				record.deduction = value;
			} else if (key.compareTo("滞纳金") == 0) {
				record.lateFee = value;
			} else if (key.compareTo("违章项文书编号") == 0) {
				record.docNumber = value;
			} else if (key.compareTo("执行部门") == 0) {
				record.department = value;
			} else if (key.compareTo("违章记录状态") == 0) {
				record.recordStatus = value;
			} else if (key.compareTo("是否可以代办") == 0) {
				record.canHandleByAgent = value;
			}
		}

		// A missing field formats through %s as "null", so a record without a late fee ends with
		// "滞纳金 null".
		record.summary = String.format("扣分 %s 罚款 %s 滞纳金 %s", record.deduction,
				record.fine, record.lateFee);

		return record;
	}

}
