/*
 * Builds the coupon requests. Each public method returns at once when callback is null; otherwise
 * it puts an action name and its parameters into a query map, turns that into a URL with the
 * inherited builders and sends it with a handler that turns the reply into the callback's result.
 * Four methods use GET, while receiveCoupon is a POST whose ids travel in a separate value map.
 * parseCoupons turns a coupon-list reply object into a PageResult of Coupon items.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券相关API
 */
public class CouponApi extends ApiClient
{
	/**
	 * 获取新优惠券数量
	 * @param userId 用户编号
	 * @param callback
	 */
	public static void getCouponCount(int userId, ApiCallback callback)
	{
		// With no callback nothing is sent at all, so the handlers created below can call their
		// callback without checking it for null.
		if (callback == null)
			return;
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "getcount");
		query.put("userid", Integer.toString(userId));
		
		String url = buildGetUrl("http://203.0.113.1:60081/api/v1/coupon.ashx", query);
		getRequest(url, new CountCallback(callback));
	}
	
	/**
	 * 本月通用优惠券是否已领取
	 * @param userId 用户编号
	 * @param callback
	 */
	public static void isReceived(int userId, ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "isreceived");
		query.put("userid", Integer.toString(userId));
		
		String url = buildGetUrl("http://203.0.113.1:60081/api/v1/coupon.ashx", query);
		getRequest(url, new ReceivedCallback(callback));
	}
	
	/**
	 * 领取优惠券
	 * @param userId 用户编号
	 * @param promotionId 促销编号，-1 为本月通用优惠券
	 * @param callback 结果为新优惠券编号
	 */
	public static void receiveCoupon(int userId, int promotionId, ApiCallback callback)
	{
		if (callback == null)
			return;
		// The ids go in the value map, which is handed to both buildPostUrl and postRequest, while
		// the action alone goes in the query map.
		HashMap<String,String> values = new HashMap<String, String>();
		values.put("userid", Integer.toString(userId));
		values.put("promotionid", Integer.toString(promotionId));
		
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "receive");
		
		String url = buildPostUrl("http://203.0.113.1:60081/api/v1/coupon.ashx", query, values);
		// CouponCodeHandler passes the new coupon's code string to the callback.
		postRequest(url, values, new CouponCodeHandler(callback));
	}
	
	/**
	 * 获取优惠券列表
	 * @param type listunused / listused / listinvalid
	 * @param userId 用户编号
	 * @param pageSize 页尺寸
	 * @param pageIndex 页索引，从0开始
	 * @param callback
	 */
	public static void listCoupons(String type, int userId, int pageSize, int pageIndex, ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> query = new HashMap<String, String>();
		// type is sent as the action itself, so it has to be one of the list actions named in the
		// method comment.
		query.put("action", type);
		query.put("userid", Integer.toString(userId));
		query.put("pagesize", Integer.toString(pageSize));
		// Callers count pages from 0 but the request counts from 1: pageIndex 0 is sent as pageno
		// 1, pageIndex 2 as 3.
		query.put("pageno", Integer.toString(pageIndex + 1));
		
		String url = buildGetUrl("http://203.0.113.1:60081/api/v1/coupon.ashx", query);
		getRequest(url, new PageResultCallback(callback));
	}
	
	/**
	 * 获取优惠券详情
	 * @param code 优惠券编号
	 * @param callback
	 */
	public static void getCouponInfo(String code, ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "getinfo");
		query.put("code", code);
		
		String url = buildGetUrl("http://203.0.113.1:60081/api/v1/coupon.ashx", query);
		getRequest(url, new PromotionCallback(callback));
	}
	
	/**
	 * 解析优惠券列表。界面把 total 显示为未使用数、pageSize 为已使用数、pageNo 为已失效数。
	 */
	static PageResult parseCoupons(JSONObject json) throws JSONException
	{
		PageResult result = new PageResult();
		// Every value is read with get rather than opt, so a missing key or wrong type throws
		// JSONException out of this method instead of leaving a default.
		result.total = json.getInt("unusedcount");
		result.pageSize = json.getInt("usedcount");
		result.pageNo = json.getInt("invalidcount");
		result.items = new ArrayList<Coupon>();
		
		// An empty coupons array gives an empty items list, never null.
		JSONArray array = json.getJSONArray("coupons");
		for (int i = 0; i < array.length(); i++)
		{
			JSONObject obj = array.getJSONObject(i);
			Coupon coupon = new Coupon();
			coupon.code = obj.getString("code");
			coupon.name = obj.getString("name");
			coupon.summary = obj.getString("summary");
			coupon.details = obj.getString("details");
			coupon.expireDate = obj.getString("expiredate");
			result.items.add(coupon);
		}
		return result;
	}
}
