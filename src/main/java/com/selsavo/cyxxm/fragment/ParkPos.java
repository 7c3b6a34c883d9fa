/*
 * Parking location passed into ParkPosActivity and read back as a serialized extra; its city,
 * district, names, address and id go into the order.
 */
package com.selsavo.cyxxm.fragment;

import java.io.Serializable;

public class ParkPos implements Serializable {
	public double latitude;
	public double longitude;
	public String parkNo = "";
	public String area = "";
	public String displayName = "";
	public String address = "";
	public String city = "";
	public String district = "";
	public int id;
}
