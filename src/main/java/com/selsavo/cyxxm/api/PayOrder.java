/*
 * Public fields with no logic; every field starts null until whoever builds the order fills it.
 */
package com.selsavo.cyxxm.api;

/**
 * 支付订单：支付宝用 orderString，微信支付用其余字段
 * 
 */
public class PayOrder {
	/** 支付宝订单串 */
	public String orderString;
	public String appId;
	public String nonceStr;
	/** 微信 package 字段 */
	public String packageName;
	public String partnerId;
	public String prepayId;
	public String sign;
	public String timestamp;
}
