package com.selsavo.cyxxm.api;

import java.util.Arrays;

/**
 * 车辆详细信息（字段按 VehicleApi/VehicleDetailHandler 的对应关系使用）
 * 
 */
public class VehicleInfo2 {
	public String plate = "";
	public String brand = "";
	public String model = "";
	public String type = "";
	public String typeLabel = "";
	public String color = "";
	/** 图片地址 */
	public String engine = "";
	public String vin = "";
	public String original = "";
	public String thumbnail = "";

	public VehicleInfo2 copy() {
		VehicleInfo2 info = new VehicleInfo2();
		info.plate = plate;
		info.brand = brand;
		info.model = model;
		info.type = type;
		info.typeLabel = typeLabel;
		info.color = color;
		info.engine = engine;
		info.vin = vin;
		info.original = original;
		info.thumbnail = thumbnail;
		return info;
	}

	private Object[] values() {
		return new Object[] { plate, brand, model, type, typeLabel, color, engine, vin, original, thumbnail };
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof VehicleInfo2 && Arrays.equals(values(), ((VehicleInfo2) o).values());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(values());
	}
}
