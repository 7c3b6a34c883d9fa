package com.selsavo.cyxxm.api;

/**
 * 路况摄像头（地图标注点）
 * 
 */
public class Camera {
	/** 摄像头编号，用于获取视频地址 */
	public int geyeId;
	/** 摄像头名称 */
	public String name;
	/** 经度 */
	public double lon;
	/** 纬度 */
	public double lat;
}
