/*
 * Sends the app's backend requests through one shared xUtils HttpUtils and hands the replies back
 * to callers. Each action method fills a query map with an "action" name (plus every parameter for
 * GET) and, for POST, a form map. It then builds the URL with buildGetUrl or buildPostUrl and
 * sends it with getRequest, postRequest or uploadFile, passing a RequestCallBack that wraps the
 * caller's ApiCallback. Every send goes through rewrite, so the static serverBase redirects all
 * traffic. buildQuery sorts parameters, so equal maps always give equal strings.
 */
package com.selsavo.cyxxm.api;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * All members are static. serverBase is read again on each send, so changing it affects only
 * requests made afterwards.
 */
public class ApiClient {
    /**
     * 服务器地址，如 "http://127.0.0.1:8765"；设置后每个请求地址的 scheme://host:port 都换成它，
     * 为 null 时地址保持代码中的写法。初值取自系统属性 cyxxm.server。
     */
    public static String serverBase = System.getProperty("cyxxm.server");

    // GET 结果不缓存，修改后重新读取的列表总是最新的
    private static final HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);

    // 按 serverBase 改写请求地址
    static String rewrite(String url) {
        if (serverBase == null || url == null) return url;
        // A URL without "://" is returned unchanged, just as when serverBase or url is null.
        int start = url.indexOf("://");
        if (start < 0) return url;
        int end = url.indexOf('/', start + 3);
        return serverBase + (end < 0 ? "" : url.substring(end));
    }

    /**
     * A null value becomes an empty string, so a missing parameter is sent as "name=" instead of
     * throwing. Spaces become '+' and non-ASCII text becomes %XX escapes of its UTF-8 bytes.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
    }

    // 按参数名排序拼接 k=v&k=v（UTF-8 编码），也用作本地缓存键
    public static String buildQuery(Map<String, String> query, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        // The TreeMap copy orders keys alphabetically, so {userid=7, action=getinfo} gives
        // "action=getinfo&userid=7" whatever order the HashMap holds them in. Keys must be
        // non-null because TreeMap's natural ordering rejects null.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(query).entrySet()) {
            // The check compares against the prefix length, so '&' goes before every pair but the
            // first and a non-empty prefix is followed directly by the first pair. An empty map
            // yields just the prefix.
            if (sb.length() > prefix.length()) sb.append('&');
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    // GET 地址：所有参数都在查询串中
    public static String buildGetUrl(String url, Map<String, String> query) {
        // An empty query still leaves a bare trailing "?" after the rewritten address.
        return rewrite(url) + "?" + buildQuery(query, "");
    }

    // POST 地址：查询串只带 action，表单由 postRequest/getRequest 作为请求体发送
    public static String buildPostUrl(String url, Map<String, String> query, Map<String, String> form) {
        return rewrite(url) + "?" + buildQuery(query, "");
    }

    /**
     * Sends a GET with no body, so every parameter must already be in url.
     */
    public static void getRequest(String url, RequestCallBack<String> callback) {
        http.send(HttpMethod.GET, rewrite(url), callback);
    }

    // 带表单的请求按 POST 发送
    public static void getRequest(String url, Map<String, String> form, RequestCallBack<String> callback) {
        // The action methods that call this overload still send a POST: form goes in the body, and
        // the URL from buildPostUrl holds only the action.
        postRequest(url, form, callback);
    }

    public static void postRequest(String url, Map<String, String> form, RequestCallBack<String> callback) {
        // form must be non-null. Each entry becomes one body field, with the key as the field
        // name.
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> e : form.entrySet()) {
            params.addBodyParameter(e.getKey(), e.getValue());
        }
        http.send(HttpMethod.POST, rewrite(url), params, callback);
    }

    // multipart/form-data 上传一个文件
    public static void uploadFile(String url, String field, String path, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        // The server reads the file from the part named by field, which uploadAvatar sets to
        // "image".
        params.addBodyParameter(field, new File(path));
        http.send(HttpMethod.POST, rewrite(url), params, callback);
    }

    // 解析 {"code":1,"message":"","data":...}，data 保留为 JSON 文本；从不返回 null
    public static ApiResponse parseResponse(String text) {
        ApiResponse response = new ApiResponse();
        try {
            // Throws JSONException when text is not a JSON object or lacks an integer "code".
            // Either way the result is code -2, which is distinct from the -1 the handlers use for
            // a transport failure.
            JSONObject json = new JSONObject(text);
            response.code = json.getInt("code");
            response.message = json.optString("message");
            // optString returns "" for an absent key. For an object or array under data it returns
            // that value's JSON text, which handlers parse again; CameraListHandler, for example,
            // reads it with JSONArray.
            response.data = json.optString("data");
        } catch (JSONException e) {
            e.printStackTrace();
            response.code = -2;
            response.message = "json格式错误";
        }
        return response;
    }

    // 32 位小写十六进制，用于密码
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // b & 0xff turns the signed byte into 0..255 so that %02x always prints two digits:
            // byte -1 gives "ff" and 10 gives "0a". The 16 digest bytes therefore give 32
            // characters.
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Catches NoSuchAlgorithmException, UnsupportedEncodingException and the
            // NullPointerException from a null text, and rethrows them unchecked, so callers need
            // no try block.
            throw new RuntimeException(e);
        }
    }

    // 用户登录
    public static void login(String username, String password, final ApiCallback callback) {
        // With no callback the request is never sent. The same early return opens each action
        // method below.
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        // The password is sent exactly as passed in; any hashing, such as md5, is up to the
        // caller.
        params.put("password", password);

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "login");
        // Only action reaches the URL. username and password go in the POST body through
        // postRequest.
        final String url = buildPostUrl("http://203.0.113.1:60081/api/v1/member.ashx", query, params);

        postRequest(url, params, new CurrentUserHandler(callback));
    }

    // 修改密码
    public static void modifyPassword(int userId, String oldPassword, String newPassword, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        params.put("userid", Integer.toString(userId));
        params.put("oldpassword", oldPassword);
        params.put("newpassword", newPassword);

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "modifypassword");
        final String url = buildPostUrl("http://203.0.113.1:60081/api/v1/member.ashx", query, params);

        // Old and new passwords travel as plain body fields next to the numeric userid, which is
        // sent as decimal text.
        postRequest(url, params, new NoDataHandler(callback));
    }

    // 注册（密码由短信下发）
    public static void register(String mobile, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "register");
        final String url = buildPostUrl("http://203.0.113.1:60081/api/v1/member.ashx", query, params);

        postRequest(url, params, new UserInfoCallback(callback));
    }

    // 按手机号取用户编号
    public static void verifyUsername(String username, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "verifyusername");
        // Unlike the POST actions, username goes in the query string, and the sort places it after
        // action: "?action=verifyusername&username=...".
        query.put("username", username);
        final String url = buildGetUrl("http://203.0.113.1:60081/api/v1/member.ashx", query);

        getRequest(url, new UserIdHandler(callback));
    }

    public static void resendCaptcha(int userId, final ApiCallback callback) {
        // A null captcha makes sendUserAction post userid alone.
        sendUserAction("sendcaptcha", userId, null, callback);
    }

    public static void verifyCaptcha(int userId, String captcha, final ApiCallback callback) {
        sendUserAction("verifycaptcha", userId, captcha, callback);
    }

    public static void resendMobileCaptcha(int userId, final ApiCallback callback) {
        sendUserAction("sendmobilecaptcha", userId, null, callback);
    }

    public static void verifyMobileCaptcha(int userId, String captcha, final ApiCallback callback) {
        sendUserAction("verifymobilecaptcha", userId, captcha, callback);
    }

    // 验证码相关请求：userid，以及非 null 时的 captcha
    private static void sendUserAction(String action, int userId, String captcha, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        params.put("userid", Integer.toString(userId));
        // The key is left out rather than sent empty, so the send-captcha actions post only userid
        // while the verify actions also add captcha.
        if (captcha != null) params.put("captcha", captcha);

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", action);
        final String url = buildPostUrl("http://203.0.113.1:60081/api/v1/member.ashx", query, params);

        postRequest(url, params, new SilentResultCallback(callback));
    }

    // 重置密码
    public static void resetPassword(int userId, String password, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        params.put("userid", Integer.toString(userId));
        params.put("password", password);

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "resetpassword");
        final String url = buildPostUrl("http://203.0.113.1:60081/api/v1/member.ashx", query, params);

        postRequest(url, params, new NoDataHandler(callback));
    }

    // 上传头像，返回头像地址
    public static void uploadAvatar(String path, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "uploadavatar");
        // The upload has no text fields, only the file, so the URL carries just
        // action=uploadavatar.
        final String url = buildPostUrl("http://203.0.113.1:60081/api/v1/member.ashx", query, new HashMap<String, String>());

        uploadFile(url, "image", path, new AvatarHandler(callback));
    }

    // 获取用户资料
    public static void getProfile(int userId, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "getinfo");
        // Both parameters go in the query string, sorted as "?action=getinfo&userid=N".
        query.put("userid", Integer.toString(userId));
        final String url = buildGetUrl("http://203.0.113.1:60081/api/v1/member.ashx", query);

        getRequest(url, new UserInfoHandler(callback));
    }

    // 修改用户资料
    public static void modifyProfile(int userId, UserProfile profile, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        params.put("userid", Integer.toString(userId));
        // profile must be non-null. All six profile fields are sent on every call, whether or not
        // they changed, and gender goes as decimal text.
        params.put("nickname", profile.nickname);
        params.put("mobile", profile.mobile);
        params.put("gender", Integer.toString(profile.gender));
        params.put("address", profile.address);
        params.put("remarks", profile.remarks);
        params.put("avatar", profile.avatar);

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "modifyinfo");
        final String url = buildPostUrl("http://203.0.113.1:60081/api/v1/member.ashx", query, params);

        postRequest(url, params, new NoDataHandler(callback));
    }

    public static String getLocalIpAddress() {
        try {
            // Walks the interfaces and their addresses in the order the system reports them and
            // returns the first address that is not loopback and parses as IPv4, so IPv6 addresses
            // are skipped. On a device with several active interfaces, that reporting order
            // decides which address is returned.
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

        // Finding no match, or a SocketException while listing interfaces, gives an empty string
        // rather than null; the place* order methods then send that as the ip field.
        return "";
    }

    // 报告用户位置
    public static void reportLocation(int userId, double longitude, double latitude, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        params.put("userid", Integer.toString(userId));
        // Double.toString prints ordinary coordinates as plain decimals such as "116.397", but
        // switches to exponent form for magnitudes below 0.001, so 0.0005 is sent as "5.0E-4".
        params.put("longitude", Double.toString(longitude));
        params.put("latitude", Double.toString(latitude));

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "reportlocation");
        final String url = buildPostUrl("http://203.0.113.1:60081/api/v1/onekeyservice.ashx", query, params);

        // The form-taking getRequest overload sends this as a POST with the coordinates in the
        // body.
        getRequest(url, params, new EmptyResultCallback(callback));
    }

    // 商户促销下单
    public static void submitOrder(int userId, int promotionId, int number, int payType, String ip, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        params.put("userid", Integer.toString(userId));
        params.put("promotionid", Integer.toString(promotionId));
        params.put("number", Integer.toString(number));
        // payType is sent to the server under the name "method" and is also handed to
        // ActivityPaymentHandler along with the callback.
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
        // result is forwarded as decimal text like the two ids; all three travel in the POST body.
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

        // As in submitOrder, payType is given both to the server as "method" and to the handler.
        getRequest(url, params, new PaymentHandler(payType, callback));
    }

    public static void placeMemberOrder(int userId, int number, final ApiCallback callback) {
        // The address lookup runs before submitMemberOrder checks the callback, so it happens even
        // when callback is null and the request is then skipped.
        final String ip = getLocalIpAddress();
        submitMemberOrder(userId, number, 2, ip, callback);
    }

    // 检查更新
    public static void checkForUpdate(final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "checkforupdate");
        // The only parameter is the action, so the URL ends in "?action=checkforupdate".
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

    public static void placeActivityOrder(int userId, int activityId, int number, final ApiCallback callback) {
        // Same order of steps as placeMemberOrder, with pay type 2 and the device's IPv4 address.
        final String ip = getLocalIpAddress();
        submitActivityOrder(userId, activityId, number, 2, ip, callback);
    }

    public static void payOrder(int userId, int promotionId, int number, final ApiCallback callback) {
        // Pay type 1 is sent with an empty ip, while placeOrder uses type 2 with the device's IPv4
        // address.
        submitOrder(userId, promotionId, number, 1, "", callback);
    }

    public static void payActivityOrder(int userId, int activityId, int number, final ApiCallback callback) {
        // Pay type 1 with an empty ip, the counterpart of placeActivityOrder.
        submitActivityOrder(userId, activityId, number, 1, "", callback);
    }

    public static void getHint(final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "gethint");
        final String url = buildGetUrl("http://203.0.113.1:60081/api/v1/onekeyservice.ashx", query);

        getRequest(url, new HintCallback(callback));
    }

    public static void placeOrder(int userId, int promotionId, int number, final ApiCallback callback) {
        // Pay type 2 with the local IPv4 address, looked up before the callback is checked, as in
        // placeMemberOrder.
        final String ip = getLocalIpAddress();
        submitOrder(userId, promotionId, number, 2, ip, callback);
    }

    public static void submitFeedback(String content, String contact, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        // The contact text is sent under the field name "contactinfo", next to the feedback
        // content.
        params.put("contactinfo", contact);

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "submit");
        final String url = buildPostUrl("http://203.0.113.1:60081/api/v1/feedback.ashx", query, params);

        getRequest(url, params, new FeedbackHandler(callback));
    }

    // 提交语音识别记录
    public static void submitRecognitionRecord(String phone, String words, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> params = new HashMap<>();
        // The phone number is sent under the field name "user".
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
    public static void downloadPackage(int userId, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> query = new HashMap<>();
        query.put("userid", Integer.toString(userId));
        query.put("action", "download");
        // Keys are sorted, so the URL ends in "?action=download&userid=N" no matter which key was
        // added first.
        final String url = buildGetUrl("http://203.0.113.1:60081/api/v1/ncp.ashx", query);

        getRequest(url, new NcpCallback(callback));
    }

    // 获取活动信息
    public static void getActivityInfo(int activityId, final ApiCallback callback) {
        if (callback == null) return;

        final HashMap<String, String> query = new HashMap<>();
        query.put("activityid", Integer.toString(activityId));
        query.put("action", "getinfo");
        // The sorted query reads "?action=getinfo&activityid=N", the same action name getProfile
        // sends to a different handler path.
        final String url = buildGetUrl("http://203.0.113.1:60081/api/v1/activity.ashx", query);

        getRequest(url, new ItemInfoHandler(callback));
    }

    public static void payMemberOrder(int userId, int number, final ApiCallback callback) {
        // Pay type 1 with an empty ip, the counterpart of placeMemberOrder.
        submitMemberOrder(userId, number, 1, "", callback);
    }
}
