package com.selsavo.cyxxm.adapter;

import java.io.Serializable;

/**
 * One stop's name and address, as shown by BusLineAdapter rows.
 */
public class BusLineStop implements Serializable {
	public String name;
	public String address;
}
