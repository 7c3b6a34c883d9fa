/*
 * Vehicle details whose eight fields all start as empty strings, with a field-by-field copy and
 * value equality over the same eight fields.
 */
package com.selsavo.cyxxm.api;

import java.util.Arrays;

/**
 * 车辆详细信息
 * 
 */
public class VehicleInfo {
	public String plate = "";
	public String model = "";
	public String vin = "";
	public String type = "";
	public String color = "";
	public String remarks = "";
	/** 图片地址 */
	public String original = "";
	/** 缩略图地址 */
	public String thumbnail = "";

	/**
	 * A new field has to be added here and in values(), or copies and equality will ignore it.
	 */
	public VehicleInfo copy() {
		VehicleInfo info = new VehicleInfo();
		info.plate = plate;
		info.model = model;
		info.vin = vin;
		info.type = type;
		info.color = color;
		info.remarks = remarks;
		info.original = original;
		info.thumbnail = thumbnail;
		return info;
	}

	/**
	 * equals and hashCode both use this one array, which keeps them consistent; Arrays.equals also
	 * copes with fields set to null.
	 */
	private Object[] values() {
		return new Object[] { plate, model, vin, type, color, remarks, original, thumbnail };
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof VehicleInfo && Arrays.equals(values(), ((VehicleInfo) o).values());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(values());
	}
}
