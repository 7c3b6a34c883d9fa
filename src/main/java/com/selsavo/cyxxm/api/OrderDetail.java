/*
 * Holds the fields of one order as read by OrderDetailHandler and maps its numeric status to
 * display text.
 */
package com.selsavo.cyxxm.api;

public class OrderDetail {
    public String contact;
    public String phone;
    public String plate;
    public String city;
    public String address;
    public String lot;
    public int indoor;
    public String service;
    public String usingTime;
    public String remarks;
    public int total;
    public int status;

    public String getStatusText() {
        // Only 2 to 5 have their own text; 1, 0 and every other value fall to the default.
        switch (status) {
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
