/*
 * One subscription option: display name, length in months and whole-number price.
 */
package com.selsavo.cyxxm.adapter;

public class Combo {
	public String name;
	public int months;
	public int price;
}
