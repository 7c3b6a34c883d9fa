package com.selsavo.cyxxm.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户端接口调用工具，负责车辆的增加、查询、修改、删除等操作
 * 
 */
public class VehicleApi extends ApiClient {
	/**
	 * 查询车辆列表
	 * 
	 * @param userId 用户ID
	 */
	public static void listVehicles(int userId, int pageSize, int pageNo, ApiCallback callback){
		if (null == callback) {
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "list");
		params.put("userid", Integer.toString(userId));
		params.put("pagesize", Integer.toString(pageSize));
		params.put("pageno", Integer.toString(pageNo));
		
		getRequest(buildGetUrl("http://203.0.113.10:60081/api/v1/vehicle.ashx", params), new VehicleListHandler(callback));
	}
	
	/**
	 * 添加新车辆信息
	 * 
	 * @param userId 用户ID
	 * @param info 车辆信息
	 * @param callback
	 */
	public static void addVehicle(int userId, VehicleInfo info, ApiCallback callback){
		addVehicle(userId, info.plate, info.model, info.vin, info.type, info.color, info.remarks, info.original, info.thumbnail, callback);
	}
	
	/**
	 * 添加新车辆信息
	 * 
	 * @param userId 用户ID
	 * @param plate 车牌号码
	 * @param model 车型
	 * @param vin 车辆识别码
	 * @param type 车辆类型
	 * @param color 车辆颜色
	 * @param remarks 更多的备注信息
	 * @param original 原始图片地址
	 * @param thumbnail 缩略图地址
	 * @param callback
	 */
	public static void addVehicle(int userId, String plate, String model, String vin, String type,
                                  String color, String remarks, String original, String thumbnail,
                                  ApiCallback callback){
		if (null == callback) {
			return;
		}
		
		Map<String, String> form = new HashMap<String, String>();
		form.put("userid", Integer.toString(userId));
		form.put("plate", plate);
		form.put("model", model);
		form.put("vin", vin);
		form.put("type", type);
		form.put("color", color);
		form.put("remarks", remarks);
		form.put("original", original);
		form.put("thumbnail", thumbnail);

		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "add");
		
		postRequest(buildPostUrl("http://203.0.113.10:60081/api/v1/vehicle.ashx", params, form), form, new AddVehicleHandler(callback));
	}
	
	/**
	 * 修改车辆信息
	 * 
	 * @param vehicleId 车辆编号
	 * @param info 车辆信息
	 * @param callback
	 */
	public static void modifyVehicle(int vehicleId, VehicleInfo info, ApiCallback callback){
		modifyVehicle(vehicleId, info.plate, info.model, info.vin, info.type, info.color, info.remarks, info.original, info.thumbnail, callback);
	}
	
	/**
	 * 修改车辆信息
	 * 
	 * @param vehicleId 车辆编号
	 * @param plate 车牌号码
	 * @param model 车型
	 * @param vin 车辆识别码
	 * @param type 车辆类型
	 * @param color 车辆颜色
	 * @param remarks 更多的备注信息
	 * @param original 原始图片地址
	 * @param thumbnail 缩略图地址
	 * @param callback
	 */
	public static void modifyVehicle(int vehicleId, String plate, String model, String vin, String type,
                                     String color, String remarks, String original, String thumbnail,
                                     ApiCallback callback){
		if (null == callback) {
			return;
		}
		
		Map<String, String> form = new HashMap<String, String>();
		form.put("vehicleid", Integer.toString(vehicleId));
		form.put("plate", plate);
		form.put("model", model);
		form.put("vin", vin);
		form.put("type", type);
		form.put("color", color);
		form.put("remarks", remarks);
		form.put("original", original);
		form.put("thumbnail", thumbnail);

		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "modifyinfo");
		
		postRequest(buildPostUrl("http://203.0.113.10:60081/api/v1/vehicle.ashx", params, form), form, new ModifyVehicleHandler(callback));
	}
	
	/**
	 * 获取车辆详细信息
	 * 
	 * @param vehicleId 车辆编号
	 * @param callback
	 */
	public static void getVehicleInfo(int vehicleId, ApiCallback callback){
		if (null == callback) {
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "getinfo");
		params.put("vehicleid", Integer.toString(vehicleId));
		
		getRequest(buildGetUrl("http://203.0.113.10:60081/api/v1/vehicle.ashx", params), new VehicleDetailHandler(callback));
	}
	
	/**
	 * 车辆图片上传
	 * 
	 * @param fileName
	 * @param callback
	 */
	public static void uploadPicture(String fileName, ApiCallback callback){
		if (null == callback) {
			return;
		}
		
		Map<String, String> form = new HashMap<String, String>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "uploadpicture");
		
		uploadFile(buildPostUrl("http://203.0.113.10:60081/api/v1/vehicle.ashx", params, form), "Image", fileName, new UploadPictureHandler(callback));
	}
	
	/**
	 * 删除车辆
	 * 
	 * @param vehicleId 车辆编号
	 * @param callback
	 */
	public static void deleteVehicle(int vehicleId, ApiCallback callback){
		if (null == callback) {
			return;
		}
		
		Map<String, String> form = new HashMap<String, String>();
		form.put("vehicleid", Integer.toString(vehicleId));
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "delete");
		
		postRequest(buildPostUrl("http://203.0.113.10:60081/api/v1/vehicle.ashx", params, form), form, new DeleteVehicleHandler(callback));
	}
}
