package com.selsavo.cyxxm.api;

public class RecommendedMerchant {
    public int id;
    public String name;
    public String imageUrl;
    public int count;

    public MerchantInfo toOrderRequest(String user) {
        MerchantInfo merchant = new MerchantInfo();
        merchant.name = this.name;
        merchant.address = "";
        merchant.subject = this.imageUrl;
        merchant.userName = user;
        merchant.merchantId = this.id;
        return merchant;
    }
}
