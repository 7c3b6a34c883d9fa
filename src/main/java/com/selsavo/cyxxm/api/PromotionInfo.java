/*
 * Promotion record; a merchantId of 0 means the promotion has no merchant.
 */
package com.selsavo.cyxxm.api;

public class PromotionInfo
{
	public String title;
	public String content;
	public String instructions;
	public int merchantId;
	
	public boolean isNoMerchant()
	{
		return merchantId == 0;
	}
}
