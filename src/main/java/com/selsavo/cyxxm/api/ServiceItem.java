/*
 * Service item that can be placed in an Intent or Bundle as a Parcelable. writeToParcel writes it,
 * and ServiceItemCreator rebuilds it through the package-private Parcel constructor.
 */
package com.selsavo.cyxxm.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 洗车服务项目
 * 
 */
public class ServiceItem implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ServiceItemCreator();

	/** 服务编号 */
	public int serviceId;
	/** 服务名称 */
	public String name;
	/** 服务说明 */
	public String description;
	/** 原价 */
	public int originalPrice;
	/** 现价 */
	public int currentPrice;

	public ServiceItem() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes (int, string, string, int, int); changing
	 * one side without the other shifts every later field.
	 */
	ServiceItem(Parcel parcel) {
		serviceId = parcel.readInt();
		name = parcel.readString();
		description = parcel.readString();
		originalPrice = parcel.readInt();
		currentPrice = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(serviceId);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeInt(originalPrice);
		dest.writeInt(currentPrice);
	}
}
