/*
 * Client for the merchant, activity and search endpoints. Each public method returns at once when
 * the callback is null and fills a map of parameters whose "action" entry names the server
 * operation. It builds a GET or POST address with the inherited ApiClient helpers and starts an
 * asynchronous request whose reply is parsed by a dedicated callback object. Two WeakHashMap
 * caches, keyed by the built query text, let getMerchantInfo and the four search methods answer a
 * repeated request without a network call. parseMerchants is a package-level helper that turns a
 * JSON merchant array into MerchantInfo objects.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家相关API
 */
public class MerchantApi extends ApiClient
{
	/**
	 * Cache of merchant-info results keyed by query text. The 20 is only an initial capacity.
	 * Because it is a WeakHashMap, an entry can vanish once nothing else holds its key string, so
	 * a repeated request may still go to the network.
	 */
	static WeakHashMap cache = new WeakHashMap(20);
	/**
	 * Empties only the merchant-info cache; searchCache keeps its entries.
	 */
	public static void clearCache()
	{
		cache.clear();
	}
	
	/**
	 * 获取验证记录
	 * @param merchantId 商家编号
	 * @param pageSize 页尺寸
	 * @param currentPage 当前页编号
	 * @param callback
	 */
	public static void getVerifyLog(int merchantId, int pageSize, int currentPage, ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "getverifylog");
		query.put("merchantid", Integer.toString(merchantId));
		query.put("pagesize", Integer.toString(pageSize));
		// currentPage is sent unchanged as pageno here, whereas the favorite and search methods
		// add one to their page argument.
		query.put("pageno", Integer.toString(currentPage));
		
		String url = buildGetUrl("http://203.0.113.1:60081/api/v1/merchant.ashx", query);
		getRequest(url, new VoucherListCallback(callback));
	}
	
	/**
	 * 获取商家信息
	 * @param userId 用户编号
	 * @param merchantId 商家编号
	 * @param callback
	 */
	public static void getMerchantInfo(int userId, int merchantId, ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "getmerchantinfo1");
		query.put("userid", Integer.toString(userId));
		query.put("merchantid", Integer.toString(merchantId));
		
		// The key is the query text built from the same parameters the request uses, so a repeated
		// user and merchant pair looks up the same key.
		String key = buildQuery(query, "");
		if (cache.containsKey(key))
		{
			// On a hit the callback runs immediately, before this method returns, instead of later
			// from the HTTP library.
			callback.onSuccess(cache.get(key));
		}
		else
		{
			String url = buildGetUrl("http://203.0.113.1:60081/api/v1/merchant.ashx", query);
			// The key travels with the request, so ShopDetailCallback receives it alongside the
			// caller's callback.
			getRequest(url, new ShopDetailCallback(key, callback));
		}
	}
	
	/**
	 * 修改密码
	 * @param accountType 账号类型
	 * @param userId 用户编号
	 * @param oldPassword 原密码
	 * @param newPassword 新密码
	 * @param callback
	 */
	public static void modifyPassword(int accountType, int userId, String oldPassword, String newPassword, ApiCallback callback)
	{
		if (callback == null)
			return;
		// The account type, user id and both passwords form the request values, and the query
		// holds only the action.
		HashMap<String,String> values = new HashMap<String, String>();
		values.put("type", Integer.toString(accountType));
		values.put("userid", Integer.toString(userId));
		values.put("oldpassword", oldPassword);
		values.put("newpassword", newPassword);
		
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "modifypassword");
		
		String url = buildPostUrl("http://203.0.113.1:60081/api/v1/merchant.ashx", query, values);
		getRequest(url, values, new ModifyPasswordCallback(callback));
	}
	
	/**
	 * Sends all fourteen fields as form values, so five original/thumbnail pairs are always
	 * present in the request. The only caller, publishPromotion, supplies empty strings for the
	 * pairs that have no image.
	 */
	private static void submitPromotion(
			int merchantId,
			String content,
			String address,
			String phone,
			String original1,
			String thumbnail1,
			String original2,
			String thumbnail2,
			String original3,
			String thumbnail3,
			String original4,
			String thumbnail4,
			String original5,
			String thumbnail5,			
			ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> values = new HashMap<String, String>();
		values.put("merchantid", Integer.toString(merchantId));
		values.put("content", content);
		values.put("address", address);
		values.put("phone", phone);
		values.put("original1", original1);
		values.put("thumbnail1", thumbnail1);
		values.put("original2", original2);
		values.put("thumbnail2", thumbnail2);
		values.put("original3", original3);
		values.put("thumbnail3", thumbnail3);
		values.put("original4", original4);
		values.put("thumbnail4", thumbnail4);
		values.put("original5", original5);
		values.put("thumbnail5", thumbnail5);
		
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "publishpromotion");
		
		String url = buildPostUrl("http://203.0.113.1:60081/api/v1/merchant.ashx", query, values);
		getRequest(url, values, new PublishPromotionCallback(callback));
	}
	
	/**
	 * 发布促销，最多取前5张图片
	 */
	public static void publishPromotion(
			int merchantId,
			String content,
			String address,
			String phone,
			ArrayList<ImageItem> images,
			ApiCallback callback)
	{
		// Every slot starts as an empty string, so pairs for absent images are still sent, but
		// with empty values.
		String original1 = "";
		String thumbnail1 = "";
		String original2 = "";
		String thumbnail2 = "";
		String original3 = "";
		String thumbnail3 = "";
		String original4 = "";
		String thumbnail4 = "";
		String original5 = "";
		String thumbnail5 = "";
		
		// images must not be null. With 3 images, slots 1 to 3 take their URLs and slots 4 and 5
		// stay empty; any image past the fifth is ignored.
		int count = images.size();
		if (count >= 1)
		{
			ImageItem image = images.get(0);
			original1 = image.originalUrl;
			thumbnail1 = image.thumbnailUrl;
		}
		if (count >= 2)
		{
			ImageItem image = images.get(1);
			original2 = image.originalUrl;
			thumbnail2 = image.thumbnailUrl;
		}
		if (count >= 3)
		{
			ImageItem image = images.get(2);
			original3 = image.originalUrl;
			thumbnail3 = image.thumbnailUrl;
		}
		if (count >= 4)
		{
			ImageItem image = images.get(3);
			original4 = image.originalUrl;
			thumbnail4 = image.thumbnailUrl;
		}		
		if (count >= 5)
		{
			ImageItem image = images.get(4);
			original5 = image.originalUrl;
			thumbnail5 = image.thumbnailUrl;
		}	
		// A null callback is checked only inside submitPromotion, after the image list has already
		// been read.
		submitPromotion(
				merchantId,
				content,
				address,
				phone,
				original1,
				thumbnail1,
				original2,
				thumbnail2,
				original3,
				thumbnail3,
				original4,
				thumbnail4,
				original5,
				thumbnail5,
				callback);
	}
	
	public static ArrayList<BannerItem> ad1List;	
	
	/**
	 * 获取广告1列表
	 * @param callback
	 */
	public static void getAd1List(ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "getad1list");
		
		String url = buildGetUrl("http://203.0.113.1:60081/api/v1/activity.ashx", query);
		// Ad1ListCallback parses the reply into a list of BannerItem objects.
		getRequest(url, new Ad1ListCallback(callback));
	}
	
	/**
	 * 获取推荐商家列表
	 * @param category 商户类型编号
	 * @param longitude 经度
	 * @param latitude 纬度
	 * @param numberOfRecord 记录数
	 * @param callback
	 */
	public static void getRecommendedMerchants(String category, double longitude, double latitude, int numberOfRecord, ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "getrecommendedmerchants");
		query.put("category", category);
		// Coordinates are sent in Double.toString form, so 121.5 becomes "121.5".
		query.put("longitude", Double.toString(longitude));
		query.put("latitude", Double.toString(latitude));
		query.put("numberofrecord", Integer.toString(numberOfRecord));
		
		String url = buildGetUrl("http://203.0.113.1:60081/api/v1/merchant.ashx", query);
		// RecommendedMerchantsCallback turns the reply into a list of RecommendedMerchant items.
		getRequest(url, new RecommendedMerchantsCallback(callback));
	}
	
	/**
	 * 获取发布促销信息
	 * @param merchantId 商家编号
	 * @param pageSize 页尺寸
	 * @param currentPage 当前页编号
	 * @param callback
	 */
	public static void getPublishLog(int merchantId, int pageSize, int currentPage, ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "getpublishlog");
		query.put("merchantid", Integer.toString(merchantId));
		query.put("pagesize", Integer.toString(pageSize));
		// As in getVerifyLog, currentPage goes to the server unchanged.
		query.put("pageno", Integer.toString(currentPage));
		
		String url = buildGetUrl("http://203.0.113.1:60081/api/v1/merchant.ashx", query);
		getRequest(url, new PromotionListCallback(callback));
	}
	
	/**
	 * 获取促销详情
	 * @param userId 用户编号
	 * @param promotionId 促销编号
	 * @param callback
	 */
	public static void getPromotionInfo(int userId, int promotionId, ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "getpromotioninfo");
		query.put("userid", Integer.toString(userId));
		query.put("promotionid", Integer.toString(promotionId));
		
		String url = buildGetUrl("http://203.0.113.1:60081/api/v1/merchant.ashx", query);
		// PromotionDetailCallback turns the reply into a PromotionDetail with content,
		// instructions and a receive count.
		getRequest(url, new PromotionDetailCallback(callback));
	}
	
	public static ArrayList<BannerItem> ad2List;	
	
	/**
	 * 获取广告2列表
	 * @param callback
	 */
	public static void getAd2List(ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "getad2list");
		
		String url = buildGetUrl("http://203.0.113.1:60081/api/v1/activity.ashx", query);
		// This list is parsed by BannerListCallback, while getAd1List uses Ad1ListCallback.
		getRequest(url, new BannerListCallback(callback));
	}
	
	public static void merchantLogin(String username, String password, ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> values = new HashMap<String, String>();
		values.put("username", username);
		values.put("password", password);
		
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "login");
		
		String url = buildPostUrl("http://203.0.113.1:60081/api/v1/merchant.ashx", query, values);
		// LoginCallback builds a UserSession with the user id and account type from the reply.
		getRequest(url, values, new LoginCallback(callback));
	}
	
	/**
	 * 取消发布
	 * @param promotionId 促销编号
	 * @param callback
	 */
	public static void cancelPublish(int promotionId, ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> values = new HashMap<String, String>();
		values.put("promotionid", Integer.toString(promotionId));
		
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "cancelpublish");
		
		String url = buildPostUrl("http://203.0.113.1:60081/api/v1/merchant.ashx", query, values);
		// Only the promotion id is sent as a value, and the action names the cancel operation.
		getRequest(url, values, new CancelPublishCallback(callback));
	}
	
	/**
	 * 验证优惠劵
	 * @param merchantId 商家编号
	 * @param code 优惠劵编号
	 * @param callback
	 */
	public static void verifyCoupon(int merchantId, String code, ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> values = new HashMap<String, String>();
		values.put("merchantid", Integer.toString(merchantId));
		values.put("code", code);
		
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "verifycoupon");
		
		String url = buildPostUrl("http://203.0.113.1:60081/api/v1/merchant.ashx", query, values);
		// InstructionsCallback handles the reply to the coupon check.
		getRequest(url, values, new InstructionsCallback(callback));
	}
	
	/**
	 * 上传图片
	 * @param path 图片路径
	 * @param callback
	 */
	public static void uploadPicture(String path, ApiCallback callback)
	{
		if (callback == null)
			return;
		// The value map stays empty because the picture goes as a file upload under the form field
		// "image", not as a text value.
		HashMap<String,String> values = new HashMap<String, String>();
		
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "uploadpicture");
		
		String url = buildPostUrl("http://203.0.113.1:60081/api/v1/merchant.ashx", query, values);
		uploadFile(url, "image", path, new ImageCallback(callback));
	}
	
	public static void getMerchantLocation(int merchantId, ApiCallback callback)
	{
		if (callback == null)
			return;
		HashMap<String,String> query = new HashMap<String, String>();
		query.put("action", "getmerchantlocation");
		query.put("merchantid", Integer.toString(merchantId));
		
		String url = buildGetUrl("http://203.0.113.1:60081/api/v1/merchant.ashx", query);
		getRequest(url, new MerchantLocationCallback(callback));
	}

	/**
	 * Shared by all four search methods. The 50 is an initial capacity, not a limit, and like
	 * cache this weakly keyed map may lose entries at any collection.
	 */
	static WeakHashMap searchCache = new WeakHashMap(50);

	// ***************************************************************************
	// 根据分类搜索附近商家
	// ***************************************************************************
	public static void searchCategory(String category, double longitude, double latitude, int pageSize, int pageIndex, ApiCallback callback) {
		if(callback != null) {
			// 建立get请求参数字典对象
			HashMap parameters = new HashMap();
			parameters.put("action", "searchcategory");
			parameters.put("category", category);
			parameters.put("longitude", Double.toString(longitude));
			parameters.put("latitude", Double.toString(latitude));
			parameters.put("pagesize", Integer.toString(pageSize));
			// pageIndex is zero-based while the server counts from one, so pageIndex 2 is sent as
			// pageno 3.
			parameters.put("pageno", Integer.toString(pageIndex + 1));
			
			// 尝试读取本地缓存
			String cacheKey = buildQuery(parameters, "");
			if(searchCache.containsKey(cacheKey)) {
				// A hit answers synchronously, before this method returns.
				callback.onSuccess(searchCache.get(cacheKey));
			} else {
				// 建立http get请求
				getRequest(buildGetUrl("http://203.0.113.10:60081/api/v1/merchant.ashx", parameters), new CategoryListCallback(cacheKey, callback));
			}
		}
	}

	// ***************************************************************************
	// 根据搜索关键字搜索附近商家
	// ***************************************************************************
	public static void searchNearby(String keywords, double longitude, double latitude, int pageSize, int pageIndex, ApiCallback callback) {
		if(callback != null) {
			// 建立get请求参数字典对象
			HashMap parameters = new HashMap();
			parameters.put("action", "searchnearby");
			parameters.put("keywords", keywords);
			parameters.put("longitude", Double.toString(longitude));
			parameters.put("latitude", Double.toString(latitude));
			parameters.put("pagesize", Integer.toString(pageSize));
			parameters.put("pageno", Integer.toString(pageIndex + 1));
			
			// 尝试读取本地缓存
			String cacheKey = buildQuery(parameters, "");
			if(searchCache.containsKey(cacheKey)) {
				callback.onSuccess(searchCache.get(cacheKey));
			} else {
				// 建立http get请求
				getRequest(buildGetUrl("http://203.0.113.10:60081/api/v1/merchant.ashx", parameters), new NearbyListCallback(cacheKey, callback));
			}
		}
	}

	// ***************************************************************************
	// 根据搜索关键字搜索洗车商家
	// ***************************************************************************
	public static void searchCarwash(String keywords, double longitude, double latitude, int pageSize, int pageIndex, ApiCallback callback) {
		if(callback != null) {
			// 建立get请求参数字典对象
			HashMap parameters = new HashMap();
			// The parameters match searchNearby apart from the action, so car-wash results are
			// cached under their own keys.
			parameters.put("action", "searchcarwash");
			parameters.put("keywords", keywords);
			parameters.put("longitude", Double.toString(longitude));
			parameters.put("latitude", Double.toString(latitude));
			parameters.put("pagesize", Integer.toString(pageSize));
			parameters.put("pageno", Integer.toString(pageIndex + 1));
			
			// 尝试读取本地缓存
			String cacheKey = buildQuery(parameters, "");
			if(searchCache.containsKey(cacheKey)) {
				callback.onSuccess(searchCache.get(cacheKey));
			} else {
				// 建立http get请求
				getRequest(buildGetUrl("http://203.0.113.10:60081/api/v1/merchant.ashx", parameters), new CarwashSearchCallback(cacheKey, callback));
			}
		}
	}

	// ***************************************************************************
	// 搜索指定位置附近所有连锁洗车商家
	// ***************************************************************************
	public static void listCarwash(double longitude, double latitude, int pageSize, int pageIndex, ApiCallback callback) {
		if(callback != null) {
			// 建立get请求参数字典对象
			HashMap parameters = new HashMap();
			// With no keywords or category, only position and paging shape the key, so any change
			// of coordinates starts a new cache entry.
			parameters.put("action", "listleaguecarwash");
			parameters.put("longitude", Double.toString(longitude));
			parameters.put("latitude", Double.toString(latitude));
			parameters.put("pagesize", Integer.toString(pageSize));
			parameters.put("pageno", Integer.toString(pageIndex + 1));
			
			// 尝试读取本地缓存
			String cacheKey = buildQuery(parameters, "");
			if(searchCache.containsKey(cacheKey)) {
				callback.onSuccess(searchCache.get(cacheKey));
			} else {
				// 建立http get请求
				getRequest(buildGetUrl("http://203.0.113.10:60081/api/v1/merchant.ashx", parameters), new LeagueCarwashListCallback(cacheKey, callback));
			}
		}
	}

	// ***************************************************************************
	// 分析商家列表序列(可能为null)
	// ***************************************************************************
	static ArrayList parseMerchants(String jsonString) {
		ArrayList result;
		try {
			JSONArray array = new JSONArray(jsonString);
			int count = array.length();
			result = new ArrayList();
			for(int i = 0; i < count; i++) {
				// 解析商家对象
				MerchantInfo info = new MerchantInfo();
				JSONObject obj = array.getJSONObject(i);
				// Ten keys are required in every entry, from merchantid through distance, and one
				// failed read sends control to the catch.
				info.merchantId = obj.getInt("merchantid");
				info.name = obj.getString("name");
				info.flag = obj.getString("flag");
				info.category = obj.getString("category");
				info.city = obj.getString("city");
				info.address = obj.getString("address");
				info.longitude = obj.getDouble("longitude");
				info.latitude = obj.getDouble("latitude");
				info.thumbnail = obj.getString("thumbnail");
				info.distance = obj.getInt("distance");
				// subject and left are optional; when absent, those fields keep the values a new
				// MerchantInfo starts with.
				if(obj.has("subject")) info.subject = obj.getString("subject");
				if(obj.has("left")) info.left = obj.getInt("left");
				result.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Callers must check for null before using the result.
			result = null;
		}
		return result;
	}
}
