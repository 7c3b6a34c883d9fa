package com.selsavo.cyxxm.api;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

import org.apache.http.conn.util.InetAddressUtils;

public class ApiClient2 extends ApiClient {
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return "";
    }

    // 报告用户位置
    public static void reportLocation(int userId, double longitude, double latitude, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        params.put("userid", Integer.toString(userId));
        params.put("longitude", Double.toString(longitude));
        params.put("latitude", Double.toString(latitude));

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "reportlocation");
        final String url = buildPostUrl("http://203.0.113.1:60081/api/v1/onekeyservice.ashx", query, params);

        getRequest(url, params, new EmptyResultCallback(callback));
    }

    // 商户促销下单
    public static void submitOrder(int userId, int activityId, int number, int payType, String ip, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        params.put("userid", Integer.toString(userId));
        params.put("promotionid", Integer.toString(activityId));
        params.put("number", Integer.toString(number));
        params.put("method", Integer.toString(payType));
        params.put("ip", ip);

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "order");
        final String url = buildPostUrl("http://203.0.113.1:60081/api/v1/merchant.ashx", query, params);

        getRequest(url, params, new ActivityPaymentHandler(payType, callback));
    }

    // 获取车辆违章
    public static void queryViolations(int userId, int vehicleId, int result, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        params.put("userid", Integer.toString(userId));
        params.put("vehicleid", Integer.toString(vehicleId));
        params.put("result", Integer.toString(result));

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "queryrecord");
        final String url = buildPostUrl("http://203.0.113.1:60081/api/v1/violation.ashx", query, params);

        getRequest(url, params, new VoidResultCallback(callback));
    }

    // 会员服务包下单
    public static void submitMemberOrder(int userId, int number, int payType, String ip, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        params.put("userid", Integer.toString(userId));
        params.put("number", Integer.toString(number));
        params.put("method", Integer.toString(payType));
        params.put("ip", ip);

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "order");
        final String url = buildPostUrl("http://203.0.113.1:60081/api/v1/member.ashx", query, params);

        getRequest(url, params, new PaymentHandler(payType, callback));
    }

    public static void placeMemberOrder(int userId, int number, final ApiCallback callback) {
        final String ip = getLocalIpAddress();
        submitMemberOrder(userId, number, 2, ip, callback);
    }

    // 检查更新
    public static void checkForUpdate(final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "checkforupdate");
        final String url = buildGetUrl("http://203.0.113.1:60081/api/v1/version.ashx", query);

        getRequest(url, new VersionCallback(callback));
    }

    public static void submitActivityOrder(int userId, int activityId, int number, int payType, String ip, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        params.put("userid", Integer.toString(userId));
        params.put("activityid", Integer.toString(activityId));
        params.put("number", Integer.toString(number));
        params.put("method", Integer.toString(payType));
        params.put("ip", ip);

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "order");
        final String url = buildPostUrl("http://203.0.113.1:60081/api/v1/activity.ashx", query, params);

        getRequest(url, params, new PayInfoCallback(payType, callback));
    }

    public static void placeActivityOrder(int userId, int promotionId, int number, final ApiCallback callback) {
        final String ip = getLocalIpAddress();
        submitActivityOrder(userId, promotionId, number, 2, ip, callback);
    }

    public static void payOrderSimple(int userId, int promotionId, int number, final ApiCallback callback) {
        submitOrder(userId, promotionId, number, 1, "", callback);
    }

    public static void payActivityOrder(int userId, int promotionId, int number, final ApiCallback callback) {
        submitActivityOrder(userId, promotionId, number, 1, "", callback);
    }

    public static void getHint(final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "gethint");
        final String url = buildGetUrl("http://203.0.113.1:60081/api/v1/onekeyservice.ashx", query);

        getRequest(url, new HintCallback(callback));
    }

    public static void placeOrder(int userId, int promotionId, int number, final ApiCallback callback) {
        final String ip = getLocalIpAddress();
        submitOrder(userId, promotionId, number, 2, ip, callback);
    }

    public static void submitFeedback(String content, String contact, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("contactinfo", contact);

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "submit");
        final String url = buildPostUrl("http://203.0.113.1:60081/api/v1/feedback.ashx", query, params);

        getRequest(url, params, new FeedbackHandler(callback));
    }

    // 提交语音识别记录
    public static void recognizeSpeech(String phone, String words, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        params.put("user", phone);
        params.put("content", words);

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "recognitionrecord");
        final String url = buildPostUrl("http://203.0.113.1:60081/api/v1/speech.ashx", query, params);

        getRequest(url, params, new NullResultCallback(callback));
    }

    // 获取活动页面信息
    public static void getLoadPage(final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "getloadpage1");
        final String url = buildGetUrl("http://203.0.113.1:60081/api/v1/app.ashx", query);

        getRequest(url, new ActivityPageHandler(callback));
    }

    // 获取活动列表
    public static void getActivityList(final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "getactivitylist");
        final String url = buildGetUrl("http://203.0.113.1:60081/api/v1/activity.ashx", query);

        getRequest(url, new ActivityListHandler(callback));
    }

    // 按用户下载 ncp 数据
    public static void downloadPackage(int packageId, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> query = new HashMap<>();
        query.put("userid", Integer.toString(packageId));
        query.put("action", "download");
        final String url = buildGetUrl("http://203.0.113.1:60081/api/v1/ncp.ashx", query);

        getRequest(url, new NcpCallback(callback));
    }

    // 获取活动信息
    public static void getActivityInfo(int activityId, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> query = new HashMap<>();
        query.put("activityid", Integer.toString(activityId));
        query.put("action", "getinfo");
        final String url = buildGetUrl("http://203.0.113.1:60081/api/v1/activity.ashx", query);

        getRequest(url, new ItemInfoHandler(callback));
    }

    public static void payMemberOrder(int userId, int number, final ApiCallback callback) {
        submitMemberOrder(userId, number, 1, "", callback);
    }
}
