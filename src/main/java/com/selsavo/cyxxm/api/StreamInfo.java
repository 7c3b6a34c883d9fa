package com.selsavo.cyxxm.api;

/**
 * 摄像头视频流信息
 * 
 */
public class StreamInfo {
	/** RTSP 播放地址 */
	public String rtspAddr;
}
