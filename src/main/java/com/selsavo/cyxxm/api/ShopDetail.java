/*
 * Shop detail record filled by ShopDetailCallback; pictures holds original-image URL strings and
 * promotions holds Promotion objects.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

public class ShopDetail {
	public String address;
	public String phone;
	public double longitude;
	public double latitude;
	public String introduction;
	public ArrayList pictures;
	public int type;
	public String flag;
	public ArrayList promotions;
	public int favorite;
}
