package com.selsavo.cyxxm.api;

/**
 * 车辆图片urls
 * 
 */
public class VehiclePictures {
	/** 保存原始图片地址 */
	public String original;
	/** 保存缩略图地址 */
	public String thumbnail;
}
