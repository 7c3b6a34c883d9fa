package com.selsavo.cyxxm.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantApi2 extends MerchantApi {

  static WeakHashMap cache2 = new WeakHashMap(50);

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
      parameters.put("pageno", Integer.toString(pageIndex + 1));
      
      // 尝试读取本地缓存
      String cacheKey = buildQuery(parameters, "");
      if(cache2.containsKey(cacheKey)) {
        callback.onSuccess((ArrayList) cache2.get(cacheKey));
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
      if(cache2.containsKey(cacheKey)) {
        callback.onSuccess((ArrayList) cache2.get(cacheKey));
      } else {
        // 建立http get请求
         getRequest(buildGetUrl("http://203.0.113.10:60081/api/v1/merchant.ashx", parameters), new NearbyListCallback(cacheKey, callback));
      }
    }
  }

  // ***************************************************************************
  // 根据搜索关键字搜索洗车商家
  // ***************************************************************************
  public static void searchCarwash(String barcode, double longitude, double latitude, int pageSize, int pageIndex, ApiCallback callback) {
    if(callback != null) {
      // 建立get请求参数字典对象
      HashMap parameters = new HashMap();
      parameters.put("action", "searchcarwash");
      parameters.put("keywords", barcode);
      parameters.put("longitude", Double.toString(longitude));
      parameters.put("latitude", Double.toString(latitude));
      parameters.put("pagesize", Integer.toString(pageSize));
      parameters.put("pageno", Integer.toString(pageIndex + 1));
      
      // 尝试读取本地缓存
      String cacheKey = buildQuery(parameters, "");
      if(cache2.containsKey(cacheKey)) {
        callback.onSuccess((ArrayList) cache2.get(cacheKey));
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
      parameters.put("action", "listleaguecarwash");
      parameters.put("longitude", Double.toString(longitude));
      parameters.put("latitude", Double.toString(latitude));
      parameters.put("pagesize", Integer.toString(pageSize));
      parameters.put("pageno", Integer.toString(pageIndex + 1));
      
      // 尝试读取本地缓存
      String cacheKey = buildQuery(parameters, "");
      if(cache2.containsKey(cacheKey)) {
        callback.onSuccess((ArrayList) cache2.get(cacheKey));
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
        if(obj.has("subject")) info.subject = obj.getString("subject");
        if(obj.has("left")) info.left = obj.getInt("left");
        result.add(info);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      result = null;
    }
    return result;
  }
  
  
}
