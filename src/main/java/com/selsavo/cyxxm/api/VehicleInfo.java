package com.selsavo.cyxxm.api;

import java.util.Arrays;

/**
 * 车辆详细信息（字段按 VehicleApi/VehicleDetailHandler 的对应关系使用）
 * 
 */
public class VehicleInfo {
	public String plate = "";
	public String brand = "";
	public String model = "";
	public String type = "";
	public String typeLabel = "";
	public String color = "";
	/** 图片地址 */
	public String engine = "";
	/** 缩略图地址 */
	public String vin = "";

	public VehicleInfo copy() {
		VehicleInfo info = new VehicleInfo();
		info.plate = plate;
		info.brand = brand;
		info.model = model;
		info.type = type;
		info.typeLabel = typeLabel;
		info.color = color;
		info.engine = engine;
		info.vin = vin;
		return info;
	}

	private Object[] values() {
		return new Object[] { plate, brand, model, type, typeLabel, color, engine, vin };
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
