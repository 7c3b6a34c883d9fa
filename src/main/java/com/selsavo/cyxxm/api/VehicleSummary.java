package com.selsavo.cyxxm.api;

import java.io.Serializable;

/**
 * 车辆简要信息
 * 
 */
public class VehicleSummary implements Serializable {
	/** 保存车辆编号 */
	public int vehicleId;
	/** 保存车辆车牌 */
	public String plate;
	/** 保存车辆型号 */
	public String model;
	/** 保存车辆识别码 */
	public String vin;
	/** 保存车辆缩略图URL */
	public String thumbnail;
}
