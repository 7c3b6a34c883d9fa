package com.selsavo.cyxxm.adapter;

import java.io.Serializable;

/**
 * One transit route: its vehicles as name and its time, stops and walking as address, as shown
 * by BusLineAdapter rows.
 */
public class BusLineSummary implements Serializable {
	public String name;
	public String address;
}
