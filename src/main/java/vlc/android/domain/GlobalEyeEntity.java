/*
 * Holds one camera point or video stream as a plain serializable bean: its ids, label, screen
 * position, map coordinates, stream and thumbnail addresses, flags and the VAU server address.
 * Each field is read and written through a matching getter and setter with no checks, except the
 * text overload of setGeyeId, which parses its argument first. Because the class is Serializable,
 * a whole instance, including the nested VauAddress, can be written out and read back as one
 * object.
 */
package vlc.android.domain;

import java.io.Serializable;

public class GlobalEyeEntity implements Serializable {
	private Integer geyeId;
	private String lable;
	private int x;
	private int y;
	/**
	 * Boxed, so it reads as null until a distance has been set.
	 */
	private Float distanct;//我的位置距离点的距离
	
	/**
	 * Coordinates are kept as text and start as "0", so their getters return "0" rather than null
	 * on a fresh instance.
	 */
	private String latitude = "0";
	private String longitude = "0";// 坐标
	private GeyeType geyeType; // 点摄像头、视频流
	private String rtspAddr; // 流地址
	private String puName;	// PU名称
	private String puidAndChannelno;
	private String thumUrl; // 摄像头缩略样图
	private String intro; // 流描述
	/**
	 * Primitive, so it defaults to 0, while the boxed flags below default to null.
	 */
	private int ptzFlag; // 支持PTZ标志
	private String userId; // 发布用户Id
	private Long actionId; // 所属项目Id
	/**
	 * Written out along with this entity when it is serialized; VauAddress implements
	 * Serializable, so that step does not fail on this field.
	 */
	private VauAddress vauAddress; // VAU地址对象

	private String imgUrl;
	/**
	 * These boxed fields are null until set; assigning a getter's null result to an int unboxes it
	 * and throws NullPointerException.
	 */
	private Integer accessFlag;
	private String timestampId;
	private Integer isOnline; // 地点是否在线
	private Integer netType;
	private Integer linkType;
	private Integer showflag;
	private Integer highflag; // 清晰标识
	private Integer panoramaflag;//全景标识
	private Integer id;
	private Integer showPlayErrorFlag;
	
	/**
	 * Exposed as isFav() and setFav(), the usual accessor pair for a boolean property.
	 */
	private boolean isFav;

	public Integer getAccessFlag() {
		return accessFlag;
	}

	public Long getActionId() {
		return actionId;
	}

	public Float getDistanct() {
		return distanct;
	}

	public Integer getGeyeId() {
		return geyeId;
	}

	public GeyeType getGeyeType() {
		return geyeType;
	}

	public Integer getHighflag() {
		return highflag;
	}

	public Integer getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getIntro() {
		return intro;
	}

	public Integer getIsOnline() {
		return isOnline;
	}

	public String getLable() {
		return lable;
	}

	public String getLatitude() {
		return latitude;
	}

	public Integer getLinkType() {
		return linkType;
	}

	public String getLongitude() {
		return longitude;
	}

	public Integer getNetType() {
		return netType;
	}

	public Integer getPanoramaflag() {
		return panoramaflag;
	}

	public int getPtzFlag() {
		return ptzFlag;
	}

	public String getPuName() {
		return puName;
	}

	public String getPuidAndChannelno() {
		return puidAndChannelno;
	}

	public String getRtspAddr() {
		return rtspAddr;
	}

	public Integer getShowPlayErrorFlag() {
		return showPlayErrorFlag;
	}

	public Integer getShowflag() {
		return showflag;
	}

	public String getThumUrl() {
		return thumUrl;
	}

	public String getTimestampId() {
		return timestampId;
	}

	public String getUserId() {
		return userId;
	}

	public VauAddress getVauAddress() {
		return vauAddress;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}


	public boolean isFav() {
		return isFav;
	}

	public void setAccessFlag(Integer accessFlag) {
		this.accessFlag = accessFlag;
	}

	public void setActionId(Long actionId) {
		this.actionId = actionId;
	}

	public void setDistanct(Float distanct) {
		this.distanct = distanct;
	}

	public void setFav(boolean isFav) {
		this.isFav = isFav;
	}

	/**
	 * With two overloads, a bare setGeyeId(null) does not compile because Integer and String are
	 * both candidates; the null must be cast to pick one.
	 */
	public void setGeyeId(Integer geyeId) {
		this.geyeId = geyeId;
	}

	/**
	 * Parses decimal text, so "42" stores 42; Integer.valueOf throws NumberFormatException for
	 * null, empty or non-numeric text such as " 42", leaving geyeId unchanged and passing the
	 * exception to the caller.
	 */
	public void setGeyeId(String geyeId) {
		Integer gid = Integer.valueOf(geyeId);
		if (gid != null) {
			setGeyeId(gid);
		}
	}

	public void setGeyeType(GeyeType geyeType) {
		this.geyeType = geyeType;
	}

	public void setHighflag(Integer highflag) {
		this.highflag = highflag;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setIsOnline(Integer isOnline) {
		this.isOnline = isOnline;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLinkType(Integer linkType) {
		this.linkType = linkType;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setNetType(Integer netType) {
		this.netType = netType;
	}

	public void setPanoramaflag(Integer panoramaflag) {
		this.panoramaflag = panoramaflag;
	}

	public void setPtzFlag(int ptzFlag) {
		this.ptzFlag = ptzFlag;
	}

	public void setPuName(String puName) {
		this.puName = puName;
	}

	public void setPuidAndChannelno(String puidAndChannelno) {
		this.puidAndChannelno = puidAndChannelno;
	}

	public void setRtspAddr(String rtspAddr) {
		this.rtspAddr = rtspAddr;
	}

	public void setShowPlayErrorFlag(Integer showPlayErrorFlag) {
		this.showPlayErrorFlag = showPlayErrorFlag;
	}

	public void setShowflag(Integer showflag) {
		this.showflag = showflag;
	}

	public void setThumUrl(String thumUrl) {
		this.thumUrl = thumUrl;
	}

	public void setTimestampId(String timestampId) {
		this.timestampId = timestampId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVauAddress(VauAddress vauAddress) {
		this.vauAddress = vauAddress;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

}
