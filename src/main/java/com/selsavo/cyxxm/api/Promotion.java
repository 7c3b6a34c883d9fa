package com.selsavo.cyxxm.api;

import java.io.Serializable;

public class Promotion implements Serializable {
    /**
     * 优惠券编号
     */
    public int promotionId;
    //优惠券标题
    public String title;
    //剩余数量
    public int remaining;
    //有效期
    public String validity;
    //是否已领,0未领，1已领
    public int received;
    //优惠券价格
    public double price;

    /**
     * 是否已领取
     *
     * @return 是否领取
     */
    public boolean isReceived() {
        return received == 1;
    }

    /**
     * 是否还可以领取
     *
     * @return 是否可领
     */
    public boolean isAvailable() {
        return !isReceived() && remaining != 0;
    }
}
