/*
 * Record of one saved merchant as the favorite list returns it.
 */
package com.selsavo.cyxxm.api;

import com.selsavo.cyxxm.keyword.BaseBean;

/**
 * 收藏信息
 *
 */
public class FavoriteMerchant extends BaseBean
{
	public int merchantId; // 商家编号
	public String name2; // 名称
	public String flag; // 标志 
	public String category; // 分类
	public String address; // 地址
	public String thumbnail; // 缩略图
	
	/**
	 * Copies the id, name, flag, category and address into a new MerchantInfo.
	 */
	public MerchantInfo toMerchant()
	{
		MerchantInfo merchant = new MerchantInfo();
		merchant.address = address;
		merchant.name = name2;
		merchant.merchantId = merchantId;
		merchant.flag = flag;
		merchant.category = category;
		return merchant;
	}
}
