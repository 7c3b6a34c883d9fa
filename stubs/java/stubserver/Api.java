/*
 * Dispatches each request by file and action to a handler that reads and changes rows of the
 * shared Store and returns a map or list for the reply, or throws Fail with the error text. Every
 * file URL in a reply is built from base, so base must hold the current request's scheme, host and
 * port before call runs.
 */
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import stubserver.Store.Row;

/**
 * Stand-in for the app's backend services (the real ones cannot be had): every /api/v1/FILE.ashx?action=ACTION
 * the app sends, answered from the one Store. call() returns the reply's data; a Fail becomes code 0 with its message.
 * Payments answer unpaid; only markPaid (a test's own call) applies their effect.
 */
final class Api {

    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    final Store db;
    /** scheme://host:port of the current request, for absolute URLs. */
    String base = "";
    private final Random random = new Random();

    Api(Store db) {
        this.db = db;
    }

    Object call(String file, String action, Map<String, String> p, Store.Upload up) {
        switch (file + ":" + action) {
            // user account (member.ashx)
            case "member.ashx:login": return userLogin(p);
            case "member.ashx:modifypassword": return userPassword(p);
            case "member.ashx:register": return register(p);
            case "member.ashx:verifyusername": return verifyUsername(p);
            case "member.ashx:sendcaptcha":
            case "member.ashx:sendmobilecaptcha": sendCaptcha(user(i(p, "userid"))); return null;
            case "member.ashx:verifycaptcha": return verifyCaptcha(p, true);
            case "member.ashx:verifymobilecaptcha": return verifyCaptcha(p, false);
            case "member.ashx:resetpassword": return resetPassword(p);
            case "member.ashx:getinfo": return profile(user(i(p, "userid")));
            case "member.ashx:modifyinfo": return modifyProfile(p);
            case "member.ashx:uploadavatar": return obj("avatar", url(upload(up)));
            case "member.ashx:order": return memberOrder(p);
            // merchant accounts, stores, promotions, vouchers (merchant.ashx on both hosts)
            case "merchant.ashx:login": return merchantLogin(p);
            case "merchant.ashx:modifypassword": return merchantPassword(p);
            case "merchant.ashx:searchcategory": return merchants(p, m -> m.s("category").equals(s(p, "category")), false);
            case "merchant.ashx:searchnearby": return merchants(p, m -> matches(m, s(p, "keywords")), false);
            case "merchant.ashx:searchcarwash": return merchants(p, m -> m.s("category").equals("洗车") && matches(m, s(p, "keywords")), false);
            case "merchant.ashx:listleaguecarwash": return merchants(p, m -> m.i("league") == 1, true);
            case "merchant.ashx:getmerchantinfo1": return merchantInfo(p);
            case "merchant.ashx:getrecommendedmerchants": return recommended(p);
            case "merchant.ashx:getmerchantlocation": return location(merchant(i(p, "merchantid")));
            case "merchant.ashx:uploadpicture":
            case "vehicle.ashx:uploadpicture": String name = upload(up); return obj("original", url(name), "thumbnail", url(name));
            case "merchant.ashx:publishpromotion": return publish(p);
            case "merchant.ashx:getpublishlog": return publishLog(p);
            case "merchant.ashx:cancelpublish": return cancelPublish(p);
            case "merchant.ashx:getpromotioninfo": return promotionInfo(p);
            case "merchant.ashx:verifycoupon": return verifyCoupon(p);
            case "merchant.ashx:getverifylog": return verifyLog(p);
            case "merchant.ashx:order": return promotionOrder(p);
            // coupons (coupon.ashx)
            case "coupon.ashx:getcount": return obj("count", count(i(p, "userid"), "unused"));
            case "coupon.ashx:isreceived": return obj("received", commonThisMonth(i(p, "userid")) ? 1 : 0);
            case "coupon.ashx:receive": return receive(p);
            case "coupon.ashx:listunused": return coupons(p, "unused");
            case "coupon.ashx:listused": return coupons(p, "used");
            case "coupon.ashx:listinvalid": return coupons(p, "invalid");
            case "coupon.ashx:getinfo": return couponInfo(p);
            // activities, ads, splash
            case "activity.ashx:getad1list": return ads("1");
            case "activity.ashx:getad2list": return ads("2");
            case "activity.ashx:getactivitylist": return activities();
            case "activity.ashx:getinfo": return activityInfo(row("activity", i(p, "activityid"), "活动不存在"));
            case "activity.ashx:order": return activityOrder(p);
            case "app.ashx:getloadpage1": return obj("activityid", db.config.i("loadpageactivity"), "loadpage", url(db.config.s("loadpage")), "redirect", url(db.config.s("loadpageredirect")));
            // wash orders (order.ashx)
            case "order.ashx:getservicelist": return services();
            case "order.ashx:placeorder": return placeOrder(p);
            case "order.ashx:getorderlist1": return orders(p, "userid", false);
            case "order.ashx:getorderlist2": return orders(p, "washerid", true);
            case "order.ashx:getorderinfo": return orderInfo(order(p));
            case "order.ashx:getordertracking": return tracking(order(p));
            case "order.ashx:getvehicleinfo": return orderVehicle(order(p));
            case "order.ashx:cancelorder": return orderStatus(order(p), 2, "订单已取消");
            case "order.ashx:completeorder": return orderStatus(order(p), 5, "订单已完成");
            // vehicles (vehicle.ashx)
            case "vehicle.ashx:list": return vehicles(p);
            case "vehicle.ashx:getinfo": return vehicleInfo(row("vehicle", i(p, "vehicleid"), "车辆不存在"));
            case "vehicle.ashx:add": return saveVehicle(db.add("vehicle", "userid", Integer.toString(user(i(p, "userid")).i("id"))), p);
            case "vehicle.ashx:modifyinfo": return saveVehicle(row("vehicle", i(p, "vehicleid"), "车辆不存在"), p);
            case "vehicle.ashx:delete": db.all("vehicle").remove(row("vehicle", i(p, "vehicleid"), "车辆不存在")); return null;
            // favourites (favorite.ashx)
            case "favorite.ashx:list": return favorites(p);
            case "favorite.ashx:add": return addFavorite(p);
            case "favorite.ashx:cancel": return cancelFavorites(p);
            // violations, cameras
            case "violation.ashx:query": return violations(p);
            case "violation.ashx:getcities": return cities();
            case "violation.ashx:queryrecord": return record("queryrecord", p);
            case "eye.ashx:listcameras": return cameras();
            case "eye.ashx:getstream": return stream(p);
            // version, feedback, other
            case "version.ashx:checkforupdate": return obj("version", db.config.s("version"), "url", url(db.config.s("versionurl")), "content", db.config.s("versioncontent"), "updatetime", db.config.s("updatetime"));
            case "feedback.ashx:submit": return feedback(p);
            case "onekeyservice.ashx:reportlocation": return record("reportlocation", p);
            case "onekeyservice.ashx:gethint": return obj("hint", db.config.s("hint"));
            case "speech.ashx:recognitionrecord": return record("recognitionrecord", p);
            case "ncp.ashx:download": return obj("ncp", url("ncp-" + user(i(p, "userid")).i("id") + ".png"));
            default: throw new Fail("不支持的接口：" + file + " " + action);
        }
    }

    // ---------------------------------------------------------------- user account

    private Object userLogin(Map<String, String> p) {
        Row u = db.find("user", "mobile", s(p, "username"));
        if (u == null || !u.s("pwd").equalsIgnoreCase(s(p, "password"))) throw new Fail("用户名或密码错误");
        return obj("userid", u.i("id"), "nickname", u.s("nickname"), "mobile", u.s("mobile"), "gender", u.i("gender"),
                "address", u.s("address"), "remarks", u.s("remarks"), "avatar", url(u.s("avatar")),
                "viplevel", u.i("viplevel"), "expiretime", u.s("expiretime"));
    }

    private Object userPassword(Map<String, String> p) {
        Row u = user(i(p, "userid"));
        if (!u.s("pwd").equalsIgnoreCase(s(p, "oldpassword"))) throw new Fail("原密码错误");
        u.put("pwd", s(p, "newpassword").toLowerCase());
        return null;
    }

    private Object register(Map<String, String> p) {
        String mobile = s(p, "mobile").trim();
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
        if (db.find("user", "mobile", mobile) != null) throw new Fail("该手机号已注册");
        // numbers of the network whose service number is 10001 join its SMS plan: type 1 (the app opens the SMS
        // composer to 10001) and gender 1, the SMS-plan user; the rest get type 0 and verify the phone by captcha
        boolean smsPlan = mobile.matches("1(33|49|53|73|77|80|81|89|99)\\d{8}");
        String password = digits(6);
        Row u = db.add("user", "mobile", mobile, "pwd", Store.md5(password), "nickname", "", "gender", smsPlan ? "1" : "0",
                "address", "", "remarks", "", "avatar", "", "viplevel", "0", "expiretime", "");
        sms(mobile, "您的登录密码是" + password);
        if (!smsPlan) sendCaptcha(u);
        return obj("userid", u.i("id"), "type", smsPlan ? 1 : 0);
    }

    private Object verifyUsername(Map<String, String> p) {
        Row u = db.find("user", "mobile", s(p, "username").trim());
        if (u == null) throw new Fail("该手机号尚未注册");
        // the reset screen that opens next counts down a resend, so the first code goes out now
        sendCaptcha(u);
        return obj("userid", u.i("id"));
    }

    private void sendCaptcha(Row u) {
        u.put("captcha", digits(6));
        u.put("verified", "0");
        sms(u.s("mobile"), "您的验证码是" + u.s("captcha"));
    }

    /** forReset: this check opens resetpassword. */
    private Object verifyCaptcha(Map<String, String> p, boolean forReset) {
        Row u = user(i(p, "userid"));
        if (u.s("captcha").isEmpty() || !u.s("captcha").equals(s(p, "captcha").trim())) throw new Fail("验证码错误");
        u.remove("captcha");
        u.put("verified", forReset ? "1" : "0");
        return null;
    }

    private Object resetPassword(Map<String, String> p) {
        Row u = user(i(p, "userid"));
        if (!u.s("verified").equals("1")) throw new Fail("请先验证短信验证码");
        u.put("pwd", s(p, "password").toLowerCase());
        u.put("verified", "0");
        return null;
    }

    private Object profile(Row u) {
        return obj("nickname", u.s("nickname"), "mobile", u.s("mobile"), "gender", u.i("gender"), "address", u.s("address"),
                "remarks", u.s("remarks"), "avatar", url(u.s("avatar")));
    }

    private Object modifyProfile(Map<String, String> p) {
        Row u = user(i(p, "userid"));
        for (String k : new String[] {"nickname", "mobile", "gender", "address", "remarks", "avatar"})
            if (p.containsKey(k)) u.put(k, p.get(k));
        return null;
    }

    private Object memberOrder(Map<String, String> p) {
        int months = i(p, "number");
        return payOrder("member", 0, i(p, "userid"), months, months * 10.0, "会员套餐" + months + "个月", i(p, "method"));
    }

    // ---------------------------------------------------------------- merchant accounts

    private Object merchantLogin(Map<String, String> p) {
        Row a = db.find("account", "username", s(p, "username").trim());
        if (a == null || !a.s("pwd").equalsIgnoreCase(s(p, "password"))) throw new Fail("账号或密码错误");
        return obj("userid", a.i("userid"), "type", a.i("type"));
    }

    private Object merchantPassword(Map<String, String> p) {
        Row a = null;
        for (Row r : db.all("account")) if (r.i("userid") == i(p, "userid") && r.i("type") == i(p, "type")) a = r;
        if (a == null) throw new Fail("账号不存在");
        if (!a.s("pwd").equalsIgnoreCase(s(p, "oldpassword"))) throw new Fail("原密码错误");
        // this path sends the new password in plain text
        a.put("pwd", Store.md5(s(p, "newpassword")));
        return null;
    }

    // ---------------------------------------------------------------- stores

    private boolean matches(Row m, String keywords) {
        String text = m.s("name") + " " + m.s("category") + " " + m.s("city") + " " + m.s("address") + " " + m.s("subject");
        for (String k : keywords.trim().split("\\s+")) if (!text.contains(k)) return false;
        return true;
    }

    private List<Row> nearest(Map<String, String> p, Predicate<Row> filter) {
        List<Row> list = new ArrayList<>();
        for (Row m : db.all("merchant")) if (filter.test(m)) list.add(m);
        list.sort(Comparator.comparingInt(m -> distance(p, m)));
        return list;
    }

    private Object merchants(Map<String, String> p, Predicate<Row> filter, boolean league) {
        List<Object> list = new ArrayList<>();
        for (Row m : page(nearest(p, filter), p)) {
            Map<String, Object> o = obj("merchantid", m.i("id"), "name", m.s("name"), "flag", url(m.s("flag")), "category", m.s("category"),
                    "city", m.s("city"), "address", m.s("address"), "longitude", m.d("longitude"), "latitude", m.d("latitude"),
                    "thumbnail", url(m.s("thumbnail")), "distance", distance(p, m), "subject", m.s("subject"));
            if (league) o.put("left", m.i("left"));
            list.add(o);
        }
        return list;
    }

    private Object merchantInfo(Map<String, String> p) {
        Row m = merchant(i(p, "merchantid"));
        int userId = i(p, "userid");
        List<Object> pictures = new ArrayList<>();
        for (String name : m.s("pictures").split(",")) if (!name.isBlank()) pictures.add(obj("original", url(name.trim())));
        List<Object> promotions = new ArrayList<>();
        for (Row pr : db.where("promotion", "merchant", m.s("id")))
            promotions.add(obj("promotionid", pr.i("id"), "title", pr.s("title"), "left", pr.s("left").isEmpty() ? null : pr.i("left"),
                    "validity", pr.s("validity"), "receive", received(userId, pr) ? 1 : 0, "price", pr.d("price")));
        boolean favorite = false;
        for (Row f : db.where("favorite", "userid", Integer.toString(userId))) favorite |= f.i("merchant") == m.i("id");
        return obj("address", m.s("address"), "phone", m.s("phone"), "longitude", m.d("longitude"), "latitude", m.d("latitude"),
                "introduction", m.s("introduction"), "picture", pictures, "type", m.i("league"), "flag", url(m.s("flag")),
                "promotion", promotions, "favorite", favorite ? 1 : 0);
    }

    private Object recommended(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Row m : nearest(p, m -> m.s("category").equals(s(p, "category")))) {
            if (list.size() >= Math.max(1, i(p, "numberofrecord"))) break;
            list.add(obj("merchantid", m.i("id"), "name", m.s("name"), "subject", m.s("subject"), "distance", distance(p, m)));
        }
        return list;
    }

    private Object location(Row m) {
        return obj("name", m.s("name"), "city", m.s("city"), "address", m.s("address"), "longitude", m.d("longitude"), "latitude", m.d("latitude"));
    }

    // ---------------------------------------------------------------- published promotions (back office)

    private Object publish(Map<String, String> p) {
        if (s(p, "content").isBlank() && s(p, "original1").isEmpty()) throw new Fail("请输入促销内容");
        Row r = db.add("publish", "merchant", Integer.toString(i(p, "merchantid")), "content", s(p, "content"), "address", s(p, "address"),
                "phone", s(p, "phone"), "time", now(), "status", "1", "reason", "");
        for (int n = 1; n <= 5; n++) r.set("original" + n, s(p, "original" + n), "thumbnail" + n, s(p, "thumbnail" + n));
        return null;
    }

    private Object publishLog(Map<String, String> p) {
        List<Row> rows = db.where("publish", "merchant", Integer.toString(i(p, "merchantid")));
        Collections.reverse(rows);
        List<Object> list = new ArrayList<>();
        for (Row r : page(rows, p)) {
            List<Object> pictures = new ArrayList<>();
            for (int n = 1; n <= 5; n++)
                if (!r.s("original" + n).isEmpty()) pictures.add(obj("original", url(r.s("original" + n)), "thumbnail", url(r.s("thumbnail" + n))));
            list.add(obj("promotionid", r.i("id"), "content", r.s("content"), "address", r.s("address"), "phone", r.s("phone"),
                    "time", r.s("time"), "status", r.i("status"), "reason", r.s("reason"), "picture", pictures));
        }
        return list;
    }

    private Object cancelPublish(Map<String, String> p) {
        Row r = db.get("publish", i(p, "promotionid"));
        if (r == null) throw new Fail("发布记录不存在");
        if (r.i("status") != 1) throw new Fail("该发布已处理，不能取消");
        r.put("status", "2");
        return null;
    }

    /** Test hook behind StubServer.reviewPromotion: the admin's approval (3) or rejection (4). */
    boolean review(int publishId, int status, String reason) {
        Row r = db.get("publish", publishId);
        if (r == null) return false;
        r.set("status", Integer.toString(status), "reason", reason == null ? "" : reason);
        return true;
    }

    // ---------------------------------------------------------------- shop promotions and coupons

    private Object promotionInfo(Map<String, String> p) {
        Row pr = row("promotion", i(p, "promotionid"), "优惠不存在");
        return obj("content", pr.s("content"), "instructions", pr.s("instructions").replace("newline", "\n"), "receive", received(i(p, "userid"), pr) ? 1 : 0);
    }

    private boolean received(int userId, Row promotion) {
        for (Row c : db.where("coupon", "userid", Integer.toString(userId)))
            if (c.s("kind").equals("promotion") && c.i("ref") == promotion.i("id")) return true;
        return false;
    }

    private boolean commonThisMonth(int userId) {
        String month = YearMonth.now().toString();
        for (Row c : db.where("coupon", "userid", Integer.toString(userId)))
            if (c.s("kind").equals("common") && c.s("created").startsWith(month)) return true;
        return false;
    }

    private Object receive(Map<String, String> p) {
        Row u = user(i(p, "userid"));
        int promotionId = i(p, "promotionid");
        if (promotionId == -1) {
            if (commonThisMonth(u.i("id"))) throw new Fail("本月的通用优惠券已领取");
            Row c = db.config;
            return obj("code", coupon(u, "common", -1, 0, c.s("commonname"), c.s("commonsummary"), "", c.s("commontitle"),
                    c.s("commoncontent"), c.s("commoninstructions"), YearMonth.now().atEndOfMonth().toString()).s("code"));
        }
        Row pr = row("promotion", promotionId, "优惠不存在");
        if (pr.d("price") > 0) throw new Fail("该优惠需购买");
        if (received(u.i("id"), pr)) throw new Fail("您已领取过该优惠");
        if (!pr.s("left").isEmpty() && pr.i("left") <= 0) throw new Fail("该优惠已领完");
        return obj("code", promotionCoupon(u, pr).s("code"));
    }

    private Row promotionCoupon(Row u, Row pr) {
        if (!pr.s("left").isEmpty()) pr.put("left", Integer.toString(pr.i("left") - 1));
        Row m = merchant(pr.i("merchant"));
        return coupon(u, "promotion", pr.i("id"), m.i("id"), "商家券", pr.s("title"), m.s("name"), pr.s("title"),
                pr.s("content"), pr.s("instructions"), pr.s("expire"));
    }

    private Row coupon(Row u, String kind, int ref, int merchantId, String name, String summary, String details,
                       String title, String content, String instructions, String expire) {
        String code;
        do code = digits(12); while (db.find("coupon", "code", code) != null);
        return db.add("coupon", "code", code, "userid", u.s("id"), "kind", kind, "ref", Integer.toString(ref),
                "merchant", Integer.toString(merchantId), "name", name, "summary", summary, "details", details, "title", title,
                "content", content, "instructions", instructions, "expire", expire, "used", "0", "created", LocalDate.now().toString());
    }

    private String state(Row c) {
        if (c.i("used") == 1) return "used";
        return !c.s("expire").isEmpty() && LocalDate.parse(c.s("expire")).isBefore(LocalDate.now()) ? "invalid" : "unused";
    }

    private int count(int userId, String state) {
        int n = 0;
        for (Row c : db.where("coupon", "userid", Integer.toString(userId))) if (state(c).equals(state)) n++;
        return n;
    }

    private Object coupons(Map<String, String> p, String state) {
        int userId = user(i(p, "userid")).i("id");
        List<Row> rows = new ArrayList<>();
        for (Row c : db.where("coupon", "userid", Integer.toString(userId))) if (state(c).equals(state)) rows.add(c);
        Collections.reverse(rows);
        List<Object> list = new ArrayList<>();
        for (Row c : page(rows, p))
            list.add(obj("code", c.s("code"), "name", c.s("name"), "summary", c.s("summary"), "details", c.s("details"), "expiredate", c.s("expire")));
        return obj("unusedcount", count(userId, "unused"), "usedcount", count(userId, "used"), "invalidcount", count(userId, "invalid"), "coupons", list);
    }

    private Row couponByCode(String code) {
        Row c = db.find("coupon", "code", code.replaceAll("[^0-9A-Za-z]", ""));
        if (c == null) throw new Fail("优惠券不存在");
        return c;
    }

    private Object couponInfo(Map<String, String> p) {
        Row c = couponByCode(s(p, "code"));
        return obj("title", c.s("title"), "content", c.s("content"), "instructions", c.s("instructions"), "merchantid", c.i("merchant") == 0 ? null : c.i("merchant"));
    }

    private Object verifyCoupon(Map<String, String> p) {
        Row c = couponByCode(s(p, "code"));
        int merchantId = i(p, "merchantid");
        if (state(c).equals("used")) throw new Fail("该优惠券已使用");
        if (state(c).equals("invalid")) throw new Fail("该优惠券已过期");
        if (c.i("merchant") != 0 && c.i("merchant") != merchantId) throw new Fail("该优惠券不能在本店使用");
        if (c.i("merchant") == 0) {
            Row m = db.get("merchant", merchantId);
            if (m == null || m.i("league") != 1) throw new Fail("该优惠券仅限加盟店使用");
            if (m.i("left") == 0) throw new Fail("本店的验证次数已用完");
            if (m.i("left") > 0) m.put("left", Integer.toString(m.i("left") - 1));
        }
        c.put("used", "1");
        db.add("verifylog", "merchant", Integer.toString(merchantId), "title", c.s("title"), "code", c.s("code"),
                "mobileno", user(c.i("userid")).s("mobile"), "verifytime", now());
        return obj("title", c.s("title"), "content", c.s("content"), "instructions", c.s("instructions"));
    }

    private Object verifyLog(Map<String, String> p) {
        List<Row> rows = db.where("verifylog", "merchant", Integer.toString(i(p, "merchantid")));
        Collections.reverse(rows);
        List<Object> list = new ArrayList<>();
        for (Row r : page(rows, p)) list.add(obj("title", r.s("title"), "code", r.s("code"), "mobileno", r.s("mobileno"), "verifytime", r.s("verifytime")));
        return list;
    }

    // ---------------------------------------------------------------- payments (billing stand-ins: always unpaid)

    private Object promotionOrder(Map<String, String> p) {
        Row pr = row("promotion", i(p, "promotionid"), "优惠不存在");
        int number = i(p, "number");
        if (pr.d("price") <= 0) throw new Fail("该优惠无需购买");
        if (!pr.s("left").isEmpty() && pr.i("left") < number) throw new Fail("剩余数量不足");
        return payOrder("promotion", pr.i("id"), i(p, "userid"), number, pr.d("price") * number, pr.s("title"), i(p, "method"));
    }

    private Object activityOrder(Map<String, String> p) {
        Row a = row("activity", i(p, "activityid"), "活动不存在");
        int number = i(p, "number");
        if (a.d("unitprice") <= 0) throw new Fail("该活动无需购买");
        if (!a.s("limit").isEmpty() && number > a.i("limit")) throw new Fail("超过限购数量");
        return payOrder("activity", a.i("id"), i(p, "userid"), number, a.d("unitprice") * number, a.s("itemname"), i(p, "method"));
    }

    private Object payOrder(String kind, int ref, int userId, int number, double amount, String subject, int method) {
        user(userId);
        if (number <= 0) throw new Fail("购买数量不正确");
        if (method != 1 && method != 2) throw new Fail("不支持的支付方式");
        Row o = db.add("payorder", "kind", kind, "ref", Integer.toString(ref), "userid", Integer.toString(userId), "number", Integer.toString(number),
                "amount", String.format(java.util.Locale.ROOT, "%.2f", amount), "method", Integer.toString(method), "paid", "0", "time", now());
        // The trade number is S plus the pay order's row id. The Alipay order string and the
        // WeChat fields carry fixed sign, appid and partner values rather than ones the payment
        // services issue, so neither payment SDK can finish a real payment with them.
        String tradeNo = "S" + o.s("id");
        System.out.println("[stubserver] pay order " + o.s("id") + " (" + kind + " " + ref + " x" + number + ", " + o.s("amount") + ") created unpaid");
        if (method == 1)
            return obj("orderstring", "out_trade_no=\"" + tradeNo + "\"&subject=\"" + subject + "\"&total_fee=\"" + o.s("amount") + "\"&sign=\"stub\"");
        return obj("appid", "stubappid", "noncestr", digits(16), "package", "Sign=WXPay", "partnerid", "stubpartner",
                "prepayid", tradeNo, "sign", "stub", "timestamp", Long.toString(System.currentTimeMillis() / 1000));
    }

    int lastPayOrder() {
        List<Row> all = db.all("payorder");
        return all.isEmpty() ? 0 : all.get(all.size() - 1).i("id");
    }

    /** Test hook behind StubServer.markPaid: marks a pay order paid and applies its effect once. */
    boolean markPaid(int orderId) {
        Row o = db.get("payorder", orderId);
        if (o == null || o.i("paid") == 1) return false;
        o.put("paid", "1");
        Row u = user(o.i("userid"));
        int number = o.i("number");
        if (o.s("kind").equals("member")) {
            LocalDate from = LocalDate.now();
            if (!u.s("expiretime").isEmpty() && LocalDate.parse(u.s("expiretime")).isAfter(from)) from = LocalDate.parse(u.s("expiretime"));
            u.put("expiretime", from.plusMonths(number).toString());
        } else if (o.s("kind").equals("promotion")) {
            Row pr = row("promotion", o.i("ref"), "优惠不存在");
            for (int n = 0; n < number; n++) promotionCoupon(u, pr);
        } else {
            Row a = row("activity", o.i("ref"), "活动不存在");
            Row m = a.i("merchant") == 0 ? null : merchant(a.i("merchant"));
            for (int n = 0; n < number; n++)
                coupon(u, "activity", a.i("id"), m == null ? 0 : m.i("id"), "活动券", a.s("itemname"), m == null ? "" : m.s("name"),
                        a.s("name"), a.s("content"), a.s("instructions"), a.s("expire"));
        }
        return true;
    }

    // ---------------------------------------------------------------- activities, ads

    private Object ads(String kind) {
        List<Object> list = new ArrayList<>();
        for (Row a : db.where("ad", "kind", kind))
            list.add(obj("activityid", a.i("activity"), "picture", url(a.s("picture")), "redirect", url(a.s("redirect"))));
        return list;
    }

    private Object activities() {
        List<Object> list = new ArrayList<>();
        for (Row a : db.all("activity"))
            list.add(obj("activityid", a.i("id"), "picture", url(a.s("picture")), "name", a.s("name"), "redirect", url(a.s("redirect"))));
        return list;
    }

    private Object activityInfo(Row a) {
        return obj("unitprice", a.s("unitprice").isEmpty() ? null : a.d("unitprice"), "itemname", a.s("itemname"),
                "limit", a.s("limit").isEmpty() ? null : a.i("limit"));
    }

    // ---------------------------------------------------------------- wash orders

    private Object services() {
        List<Object> list = new ArrayList<>();
        for (Row s : db.all("service"))
            list.add(obj("serviceid", s.i("id"), "name", s.s("name"), "description", s.s("description"), "original", s.i("original"), "current", s.i("current")));
        return list;
    }

    private Object placeOrder(Map<String, String> p) {
        Row u = user(i(p, "userid"));
        int total = 0;
        for (String id : s(p, "serviceids").split(",")) {
            Row s = id.isBlank() ? null : db.get("service", Integer.parseInt(id.trim()));
            if (s != null) total += s.i("current");
        }
        if (total == 0) throw new Fail("请选择服务项目");
        Row washer = db.find("account", "type", "2");
        Row o = db.add("order", "userid", u.s("id"), "washerid", washer == null ? "0" : washer.s("userid"), "total", Integer.toString(total),
                "status", "1", "ordertime", now());
        for (String k : new String[] {"contact", "phone", "vehicleid", "city", "district", "address", "lot", "indoor", "serviceids", "service", "usingtime", "remarks"})
            o.put(k, s(p, k));
        db.add("track", "order", o.s("id"), "time", now(), "description", "订单已提交，等待后台审核");
        return null;
    }

    private Object orders(Map<String, String> p, String key, boolean washer) {
        List<Row> rows = db.where("order", key, Integer.toString(i(p, key)));
        Collections.reverse(rows);
        List<Object> list = new ArrayList<>();
        for (Row o : page(rows, p)) {
            Map<String, Object> r = obj("orderno", o.i("id"), "service", o.s("service"), "ordertime", o.s("ordertime"), "total", o.i("total"), "status", o.i("status"));
            if (washer) r.putAll(obj("address", o.s("address"), "usingtime", o.s("usingtime")));
            list.add(r);
        }
        return list;
    }

    private Row order(Map<String, String> p) {
        return row("order", i(p, "orderno"), "订单不存在");
    }

    private Object orderInfo(Row o) {
        Row v = db.get("vehicle", o.i("vehicleid"));
        return obj("contact", o.s("contact"), "phone", o.s("phone"), "plate", v == null ? "" : v.s("plate"), "city", o.s("city"),
                "address", o.s("address"), "lot", o.s("lot"), "indoor", o.i("indoor"), "service", o.s("service"), "usingtime", o.s("usingtime"),
                "remarks", o.s("remarks"), "total", o.i("total"), "status", o.i("status"));
    }

    private Object tracking(Row o) {
        List<Object> list = new ArrayList<>();
        for (Row t : db.where("track", "order", o.s("id"))) list.add(obj("time", t.s("time"), "description", t.s("description")));
        return list;
    }

    private Object orderVehicle(Row o) {
        Row v = db.get("vehicle", o.i("vehicleid"));
        if (v == null) v = new Row();
        return obj("plate", v.s("plate"), "model", v.s("model"), "type", v.s("type"), "color", v.s("color"),
                "original", url(v.s("original")), "thumbnail", url(v.s("thumbnail")));
    }

    private Object orderStatus(Row o, int status, String log) {
        if (o.i("status") == 2 || o.i("status") == 5) throw new Fail("订单已结束，不能再更改");
        o.put("status", Integer.toString(status));
        db.add("track", "order", o.s("id"), "time", now(), "description", log);
        return null;
    }

    // ---------------------------------------------------------------- vehicles

    private Object vehicles(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Row v : page(db.where("vehicle", "userid", Integer.toString(i(p, "userid"))), p))
            list.add(obj("vehicleid", v.i("id"), "plate", v.s("plate"), "model", v.s("model"), "vin", v.s("vin"), "thumbnail", url(v.s("thumbnail"))));
        return list;
    }

    private Object vehicleInfo(Row v) {
        return obj("plate", v.s("plate"), "model", v.s("model"), "vin", v.s("vin"), "type", v.s("type"), "color", v.s("color"),
                "remarks", v.s("remarks"), "original", url(v.s("original")), "thumbnail", url(v.s("thumbnail")));
    }

    private Object saveVehicle(Row v, Map<String, String> p) {
        for (String k : new String[] {"plate", "model", "vin", "type", "color", "remarks", "original", "thumbnail"})
            if (p.containsKey(k)) v.put(k, p.get(k));
        return null;
    }

    // ---------------------------------------------------------------- favourites

    private Object favorites(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Row f : page(db.where("favorite", "userid", Integer.toString(i(p, "userid"))), p)) {
            Row m = merchant(f.i("merchant"));
            list.add(obj("merchantid", m.i("id"), "name", m.s("name"), "flag", url(m.s("flag")), "category", m.s("category"),
                    "address", m.s("address"), "thumbnail", url(m.s("thumbnail"))));
        }
        return list;
    }

    private Object addFavorite(Map<String, String> p) {
        Row u = user(i(p, "userid"));
        Row m = merchant(i(p, "merchantid"));
        for (Row f : db.where("favorite", "userid", u.s("id"))) if (f.i("merchant") == m.i("id")) return null;
        db.add("favorite", "userid", u.s("id"), "merchant", m.s("id"));
        return null;
    }

    private Object cancelFavorites(Map<String, String> p) {
        List<String> ids = Arrays.asList(s(p, "merchantids").replace(" ", "").split(","));
        db.all("favorite").removeIf(f -> f.i("userid") == i(p, "userid") && ids.contains(f.s("merchant")));
        return null;
    }

    // ---------------------------------------------------------------- violations, cameras, logs

    private Object violations(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        String[][] keys = {{"违章时间", "time"}, {"违章地点", "place"}, {"违章原因", "reason"}, {"违章罚款金额", "fine"}, {"违章扣分", "points"},
                {"滞纳金", "latefee"}, {"违章项文书编号", "docno"}, {"执行部门", "dept"}, {"违章记录状态", "state"}, {"是否可以代办", "agent"}};
        for (Row v : db.all("violation")) {
            if (!v.s("plate").equalsIgnoreCase(s(p, "plate").trim())) continue;
            StringBuilder b = new StringBuilder();
            for (String[] k : keys) b.append(b.length() == 0 ? "" : "  ").append(k[0]).append(':').append(v.s(k[1]));
            list.add(b.toString());
        }
        return list;
    }

    private Object cities() {
        List<Object> list = new ArrayList<>();
        for (Row c : db.all("city")) list.add(obj("name", c.s("name"), "prefix", c.s("prefix")));
        return list;
    }

    private Object cameras() {
        List<Object> list = new ArrayList<>();
        for (Row c : db.all("camera"))
            list.add(obj("geyeid", c.i("id"), "name", c.s("name"), "longitude", c.d("longitude"), "latitude", c.d("latitude")));
        return list;
    }

    private Object stream(Map<String, String> p) {
        Row c = db.get("camera", i(p, "geyeid"));
        if (c == null) throw new Fail("摄像头不存在");
        return obj("rtspaddr", "rtsp://" + base.replaceFirst("^https?://", "").replaceFirst(":\\d+$", "") + ":8554/" + c.s("stream"));
    }

    private Object feedback(Map<String, String> p) {
        if (s(p, "content").isBlank()) throw new Fail("请输入反馈内容");
        return record("feedback", p);
    }

    private Object record(String table, Map<String, String> p) {
        Row r = new Row();
        r.putAll(p);
        r.remove("id");
        r.put("time", now());
        db.add(table, r);
        System.out.println("[stubserver] " + table + " " + p);
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** The row with that id, or a Fail with the message. */
    private Row row(String table, int id, String missing) {
        Row r = db.get(table, id);
        if (r == null) throw new Fail(missing);
        return r;
    }

    private Row user(int id) {
        return row("user", id, "用户不存在，请重新登录");
    }

    private Row merchant(int id) {
        return row("merchant", id, "商家不存在");
    }

    private String upload(Store.Upload up) {
        if (up == null) throw new Fail("没有收到上传的文件");
        return db.saveUpload(up);
    }

    /** Stands in for the SMS gateway: the text goes to the log. */
    private void sms(String mobile, String text) {
        db.sms.put(mobile, text);
        System.out.println("[stubserver] SMS to " + mobile + ": " + text);
    }

    /** Absolute URL for a file name under /files/ (values already absolute are kept). */
    private String url(String v) {
        return v.isEmpty() || v.startsWith("http://") || v.startsWith("https://") ? v : base + "/files/" + v;
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(random.nextInt(10));
        return b.toString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** Metres from the request's longitude/latitude to the merchant. */
    private static int distance(Map<String, String> p, Row m) {
        double lat1 = Math.toRadians(d(p, "latitude")), lat2 = Math.toRadians(m.d("latitude"));
        double dLon = Math.toRadians(m.d("longitude") - d(p, "longitude"));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a))));
    }

    /** One page of a list; pageno is 1-based, pagesize defaults to 10. */
    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int size = i(p, "pagesize") > 0 ? i(p, "pagesize") : 10;
        int from = Math.min(list.size(), (Math.max(1, i(p, "pageno")) - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int n = 0; n + 1 < kv.length; n += 2) m.put((String) kv[n], kv[n + 1]);
        return m;
    }

    private static String s(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    private static int i(Map<String, String> p, String k) {
        try {
            return Integer.parseInt(s(p, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double d(Map<String, String> p, String k) {
        try {
            return Double.parseDouble(s(p, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
