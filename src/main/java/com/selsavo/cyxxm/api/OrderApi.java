/*
 * Static entry points for the order endpoint. Each method puts an action name and its arguments
 * into string maps, builds a URL with the inherited helpers, and sends a GET or POST. A matching
 * callback class parses the response. Every method returns at once, with no request, when callback
 * is null, so nothing is sent without a receiver for the result. Reads go through getRequest with
 * all arguments in the query. Placing, cancelling and completing go through postRequest with a
 * data map.
 */
package com.selsavo.cyxxm.api;

import java.util.HashMap;

public class OrderApi extends ApiClient {
    /**
     * Lists the user's orders one page at a time; results arrive through OrderListCallback as
     * OrderStatusInfo objects.
     */
    public static void getOrderList(int userId, int pageSize, int pageIndex, ApiCallback callback) {
        if (callback == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "getorderlist1");
        params.put("userid", Integer.toString(userId));
        params.put("pagesize", Integer.toString(pageSize));
        // The page number sent is one-based here: pageIndex 0 goes out as pageno 1, pageIndex 2 as
        // pageno 3.
        params.put("pageno", Integer.toString(pageIndex + 1));

        getRequest(buildGetUrl("http://203.0.113.10:60081/api/v1/order.ashx", params), new OrderListCallback(callback));
    }

    /**
     * 下订单
     */
    public static void placeOrder(int userId, String name, String phone, int vehicleId,
                                  String city, String district, String address, String lot, int indoor, String serviceIds, String serviceText, String time,
                                  String comments, int total,
                                  ApiCallback callback) {
        if (callback == null) {
            return;
        }

        // Every order field goes into the data map as a string; ints such as vehicleId, indoor and
        // total are converted with Integer.toString, and null strings are stored as given.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("userid", Integer.toString(userId));
        data.put("contact", name);
        data.put("phone", phone);
        data.put("vehicleid", Integer.toString(vehicleId));
        data.put("city", city);
        data.put("district", district);
        data.put("address", address);
        data.put("lot", lot);
        data.put("indoor", Integer.toString(indoor));
        data.put("serviceids", serviceIds);
        data.put("service", serviceText);
        data.put("usingtime", time);
        data.put("remarks", comments);
        data.put("total", Integer.toString(total));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "placeorder");

        // The same data map is passed to buildPostUrl along with the action and is also sent as
        // the request body; PlaceOrderCallback reports success with a null result.
        postRequest(buildPostUrl("http://203.0.113.10:60081/api/v1/order.ashx", params, data), data,
                new PlaceOrderCallback(callback));
    }

    /**
     * 获得服务
     */
    public static void getServiceList(ApiCallback callback) {
        if (callback == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "getservicelist");

        // Needs no arguments beyond the action; ServiceListCallback turns the reply into
        // ServiceItem objects.
        getRequest(buildGetUrl("http://203.0.113.10:60081/api/v1/order.ashx", params), new ServiceListCallback(callback));
    }

    /**
     * 获取商家订单列表下单那边
     *
     * @param washerId  用户编号
     * @param pageSize  页面大小
     * @param pageIndex 页面索引
     * @param callback  回调
     */
    public static void getWasherOrderList(int washerId, int pageSize, int pageIndex, ApiCallback callback) {
        if (callback == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "getorderlist2");
        params.put("washerid", Integer.toString(washerId));
        params.put("pagesize", Integer.toString(pageSize));
        // Unlike getOrderList, pageIndex is sent unchanged, so index 0 goes out as pageno 0.
        params.put("pageno", Integer.toString(pageIndex));

        // Results go to OrderListHandler, not to the OrderListCallback used for user orders.
        getRequest(buildGetUrl("http://203.0.113.10:60081/api/v1/order.ashx", params), new OrderListHandler(callback));
    }

    /**
     * 获取订单详情
     *
     * @param orderNo  订单编号
     * @param callback 回调
     */
    public static void getOrderInfo(int orderNo, ApiCallback callback) {
        if (callback == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "getorderinfo");
        params.put("orderno", Integer.toString(orderNo));

        // getOrderInfo, getOrderTracking and getVehicleInfo share this shape: the action plus
        // orderno in the query, with a different handler for each reply.
        getRequest(buildGetUrl("http://203.0.113.10:60081/api/v1/order.ashx", params), new OrderDetailHandler(callback));
    }

    /**
     * 获取订单追踪
     *
     * @param orderNo  订单编号
     * @param callback 回调
     */
    public static void getOrderTracking(int orderNo, ApiCallback callback) {
        if (callback == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "getordertracking");
        params.put("orderno", Integer.toString(orderNo));

        getRequest(buildGetUrl("http://203.0.113.10:60081/api/v1/order.ashx", params), new LogListHandler(callback));
    }

    /**
     * 获取汽车信息
     *
     * @param orderNo  订单编号
     * @param callback 回调
     */
    public static void getVehicleInfo(int orderNo, ApiCallback callback) {
        if (callback == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "getvehicleinfo");
        params.put("orderno", Integer.toString(orderNo));

        getRequest(buildGetUrl("http://203.0.113.10:60081/api/v1/order.ashx", params), new VehicleInfoHandler(callback));
    }

    /**
     * 取消订单
     *
     * @param orderNo  订单编号
     * @param callback 回调
     */
    public static void cancelOrder(int orderNo, ApiCallback callback) {
        if (callback == null) {
            return;
        }

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("orderno", Integer.toString(orderNo));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "cancelorder");

        // orderno travels in the body; cancellation uses EmptyResultHandler while completeOrder
        // uses EmptyActionHandler.
        postRequest(buildPostUrl("http://203.0.113.10:60081/api/v1/order.ashx", params, data), data, new EmptyResultHandler(callback));
    }

    /**
     * 完成订单
     *
     * @param orderNo  订单编号
     * @param callback 回调
     */
    public static void completeOrder(int orderNo, ApiCallback callback) {
        if (callback == null) {
            return;
        }

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("orderno", Integer.toString(orderNo));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "completeorder");

        // Same request as cancelOrder apart from the action name and the handler.
        postRequest(buildPostUrl("http://203.0.113.10:60081/api/v1/order.ashx", params, data), data, new EmptyActionHandler(callback));
    }
}
