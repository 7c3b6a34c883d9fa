/*
 * One row of an order list as filled by OrderListHandler, with status mapped to display text.
 */
package com.selsavo.cyxxm.api;

public class OrderItem {
    public int orderNo;
    public String service;
    public String address;
    public String orderTime;
    public String usingTime;
    public int total;
    public int status;

    public String getStatusText() {
        // Values other than 2 to 5, including 1, show the default text.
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
