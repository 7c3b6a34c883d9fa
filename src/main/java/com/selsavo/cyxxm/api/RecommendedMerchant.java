/*
 * Holds a recommended merchant and turns it into a MerchantInfo for the given user.
 */
package com.selsavo.cyxxm.api;

public class RecommendedMerchant {
    public int id;
    public String name;
    public String subject;
    public int distance;

    public MerchantInfo toMerchant(String user) {
        MerchantInfo merchant = new MerchantInfo();
        merchant.name = this.name;
        // The recommendation has no address, so an empty string is set; distance is not carried
        // over.
        merchant.address = "";
        merchant.subject = this.subject;
        merchant.userName = user;
        merchant.merchantId = this.id;
        return merchant;
    }
}
