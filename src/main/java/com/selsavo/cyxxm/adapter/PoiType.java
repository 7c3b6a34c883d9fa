/*
 * Holds one place category: normal and selected icon resource ids, name and subName.
 */
package com.selsavo.cyxxm.adapter;

import java.io.Serializable;

public class PoiType implements Serializable{
	public int icon; 
	public String name;
	public String subName;
	public int selectedIcon;
}
