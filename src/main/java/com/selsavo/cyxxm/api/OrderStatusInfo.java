/*
 * Serializable order summary with helpers that read its status.
 */
package com.selsavo.cyxxm.api;

import java.io.Serializable;

public class OrderStatusInfo implements Serializable {
    public int id;
    public String service;
    public String orderTime;
    public int total;
    public int status;

    public boolean isEnabled() {
        return this.status == 1;
    }

    public String getStatusText() {
        // Status 1 is both the only enabled state and one of the values shown with the default
        // text.
        switch (this.status) {
            case 2:
                return "订单取消";
            case 3:
                return "审核通过";
            case 4:
                return "审核不过";
            case 5:
                return "订单完成";
            default:
                return "后台审核";
        }
    }
}
