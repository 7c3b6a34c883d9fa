/*
 * Drives the buying screens for membership renewal, event tickets and paid store coupons against
 * the test server. The Alipay PayTask and WeChat WXAPIFactory classes return whatever results a
 * test sets on them. Each payment attempt creates a pay order on the server, paid or not, and the
 * tests track these through server.lastPayOrder. A renewal or a coupon only takes effect once
 * server.markPaid is called on its order. The pay results are static, so @After sets Alipay back
 * to cancelled and resets WeChat after every test.
 */
package com.selsavo.cyxxm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.selsavo.carcare.activity.BuyComboActivity;
import com.selsavo.carcare.activity.BuyEventActivity;
import com.selsavo.carcare.activity.CouponDetailActivity;
import com.selsavo.carcare.activity.EventDetailActivity;
import com.selsavo.carcare.activity.MyActivity;
import com.selsavo.carcare.activity.MyLoginActivity;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.ApiResponse;
import com.selsavo.cyxxm.api.Coupon;
import com.selsavo.cyxxm.api.CouponApi;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.OptionItem;
import com.selsavo.cyxxm.api.PageResult;
import com.selsavo.cyxxm.api.Promotion;
import com.selsavo.cyxxm.util.PreferenceHelper;
import com.selsavo.cyxxm.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.ArrayList;

/** Jobs 23-25: membership package, event tickets and paid store coupons, SMS renewal. */
public class PayTest extends AppTestBase {
    /**
     * Once a test sets this result on PayTask, the app reports the payment as successful; the
     * default CANCELLED result is reported as a failure.
     */
    static final String PAID = "resultStatus={9000};memo={};result={}";
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unpaid() {
        PayTask.setResult(PayTask.CANCELLED);
        WXAPIFactory.reset();
    }

    /** The latest dialog, once its message starts with text. */
    static AlertDialog dialog(String text) {
        // The result of await is ignored; the assertion below reports the failure if the message
        // never matches. Matching by prefix lets callers pass just the start of a long message.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith(text));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).startsWith(text));
        return dialog;
    }

    /** Waits for the app's next pay order on the server without running the app's main thread. */
    static int newOrder(int after) throws InterruptedException {
        // At most 500 sleeps of 10 ms, about five seconds. The id returned is the newest one and
        // must be greater than after.
        for (int i = 0; i < 500 && server.lastPayOrder() <= after; i++)
            Thread.sleep(10);
        assertTrue(server.lastPayOrder() > after);
        return server.lastPayOrder();
    }

    /** Answers WeChat's pay request the way WeChat does: the screen the stand-in asked for. */
    static void wechatAnswers(Activity buyer) {
        // The entry activity must pass the answer on and finish itself at once.
        assertTrue(open(WXPayEntryActivity.class, buyer).isFinishing());
    }

    static ArrayList<String> unusedSummaries() {
        // Unused coupons for the current user, up to 100 from offset 0, with their summaries kept
        // in the order the server lists them.
        PageResult page = (PageResult) call(cb -> CouponApi.listCoupons("listunused", CurrentUser.getInstance().userId, 100, 0, cb));
        ArrayList<String> list = new ArrayList<>();
        for (Object c : page.items)
            list.add(((Coupon) c).summary);
        return list;
    }

    @Test
    public void renewFromMyPageByAlipayOnlyOncePaid() throws Exception {
        CurrentUser user = loginUser();
        // The current expiry is read from the user's avatar field as an ISO date; paying must move
        // it 3 months on.
        LocalDate expiry = LocalDate.parse(user.avatar);
        // A stored phone and MD5 password let the app log in again after paying; the WeChat test
        // has none and gets the SMS-password dialog instead.
        PreferenceHelper.getInstance().saveString(app, "userPhone", "13800000001");
        PreferenceHelper.getInstance().saveString(app, "userPwd", ApiClient.md5("123456"));
        MyActivity my = start(MyActivity.class);
        my.findViewById(R.id.my_nextbuy).performClick();
        Intent intent = shadowOf(my).getNextStartedActivity();
        assertEquals(user.userId, intent.getIntExtra("userid", 0));
        BuyComboActivity combo = Robolectric.buildActivity(BuyComboActivity.class, intent).setup().get();
        ((ListView) combo.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        // Picking row 1 shows a price of 30元.
        assertEquals("30元", ((TextView) combo.findViewById(R.id.buycombo_money)).getText().toString());

        int before = server.lastPayOrder();
        click(combo, "支付宝支付");
        // With the default cancelled Alipay result the payment fails, yet a pay order is still
        // created on the server.
        assertTrue(toast("支付失败"));
        int unpaid = server.lastPayOrder();
        assertTrue(unpaid > before);

        PayTask.setResult(PAID);
        click(combo, "支付宝支付");
        // Waits for the paid attempt's order, the one after the failed one. Marking it paid is
        // what lets the renewal through.
        assertTrue(server.markPaid(newOrder(unpaid)));
        dialog("支付已成功。如果到期时间未更新").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(100);
        // The renewed expiry is the old one plus 3 months, read back from the same field.
        assertEquals(expiry.plusMonths(3).toString(), CurrentUser.getInstance().avatar);
        assertTrue(combo.isFinishing());
    }

    @Test
    public void renewByWechatNeedsWechatAndItsPaidAnswer() throws Exception {
        loginUser();
        Intent intent = new Intent(app, BuyComboActivity.class).putExtra("userid", CurrentUser.getInstance().userId);
        BuyComboActivity combo = Robolectric.buildActivity(BuyComboActivity.class, intent).setup().get();
        WXAPIFactory.setWXAppInstalled(false);
        click(combo, "微信支付");
        // With WeChat reported as missing, no request is sent, which the count of 1 below
        // confirms.
        assertTrue(toast("微信未安装或者安装版本不支持支付"));
        WXAPIFactory.setWXAppInstalled(true);

        click(combo, "微信支付");
        assertTrue(await(() -> WXAPIFactory.getSentRequests().size() == 1));
        // The prepay id is S followed by the server's newest pay order id.
        assertEquals("S" + server.lastPayOrder(), ((PayReq) WXAPIFactory.getSentRequests().get(0)).prepayId);
        wechatAnswers(combo);
        // With no result set, WeChat answers with a cancel, and the screen stays open.
        assertTrue(toast("支付取消"));
        advance(100);
        assertFalse(combo.isFinishing());

        // A next result of 0 makes WeChat's answer a successful payment.
        WXAPIFactory.setNextPayResult(0);
        click(combo, "微信支付");
        assertTrue(await(() -> WXAPIFactory.getSentRequests().size() == 2));
        wechatAnswers(combo);
        // No stored phone and password to log in again with: the password comes by SMS.
        dialog("支付已成功,稍后有密码短信").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(100);
        // Confirming the dialog sets result code 911 on the screen.
        assertEquals(911, shadowOf(combo).getResultCode());
    }

    @Test
    public void eventTicketsNeedLoginAndGiveCouponsOncePaid() throws Exception {
        ApiResponse page = new ApiResponse();
        page.code = 1;
        // The page URL carries an @userid placeholder. The buy button only shows once the page has
        // loaded.
        page.status = server.baseUrl() + "/files/event1.html?userid=@userid";
        EventDetailActivity event = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent(app, EventDetailActivity.class).putExtra("pageinfo", page)).setup().get();
        assertTrue(await(() -> event.findViewById(R.id.event_buy).isShown()));
        event.findViewById(R.id.event_buy).performClick();
        Intent intent = shadowOf(event).getNextStartedActivity();
        // Event tickets are bought with type 1; the store coupon test uses type 2.
        assertEquals(1, intent.getIntExtra("type", 0));
        BuyEventActivity buy = Robolectric.buildActivity(BuyEventActivity.class, intent).setup().get();
        buy.findViewById(R.id.buyevent_plus).performClick();
        // One press of plus makes the total 40.00元.
        assertEquals("40.00元", ((TextView) buy.findViewById(R.id.buyevent_money)).getText().toString());

        click(buy, "支付宝支付");
        // Paying while logged out starts the login screen first.
        Intent login = started(buy, MyLoginActivity.class);
        loginUser();
        int coupons = unusedSummaries().size();
        int before = server.lastPayOrder();
        // Result code 912 resumes the purchase. The default cancelled Alipay result then fails,
        // but it still creates a pay order numbered above before.
        shadowOf(buy).receiveResult(login, 912, null);
        assertTrue(toast("支付失败"));
        assertTrue(server.lastPayOrder() > before);

        ((TextView) buy.findViewById(R.id.buyevent_num)).setText("6");
        click(buy, "支付宝支付");
        // A quantity of 6 is refused before any payment is tried; the count is then set back to 2.
        assertTrue(toast("超过限购数量"));
        ((TextView) buy.findViewById(R.id.buyevent_num)).setText("2");

        WXAPIFactory.setNextPayResult(0);
        click(buy, "微信支付");
        // The failed Alipay attempt already took the order after before, so this waits for one
        // beyond before + 1.
        int order = newOrder(before + 1);
        assertTrue(await(() -> WXAPIFactory.getSentRequests().size() == 1));
        wechatAnswers(buy);
        dialog("支付成功，您可以在“我的优惠券”中查看或使用").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(100);
        assertEquals(811, shadowOf(buy).getResultCode());
        // No coupons arrive until the order is marked paid. After that there are exactly two more,
        // the newest listed first.
        assertEquals(coupons, unusedSummaries().size());
        assertTrue(server.markPaid(order));
        ArrayList<String> unused = unusedSummaries();
        assertEquals(coupons + 2, unused.size());
        assertEquals("洗车卡", unused.get(0));
    }

    @Test
    public void paidStoreCouponIsBoughtNotClaimed() throws Exception {
        loginUser();
        Promotion promotion = new Promotion();
        promotion.promotionId = 2;
        promotion.title = "精洗套餐5折";
        // With remaining -1 and a price of 25, the detail screen offers to buy rather than claim.
        promotion.remaining = -1;
        promotion.price = 25;
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class,
                new Intent(app, CouponDetailActivity.class).putExtra("promotion", promotion)).setup().get();
        TextView get = (TextView) detail.findViewById(R.id.id_coupon_detail_get);
        assertEquals("购买", get.getText().toString());
        get.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("type", 0));
        // The price reaches the buying screen as the amount of the adinfo extra.
        assertEquals(25.0, ((OptionItem) intent.getSerializableExtra("adinfo")).amount, 0.001);
        BuyEventActivity buy = Robolectric.buildActivity(BuyEventActivity.class, intent).setup().get();

        int before = server.lastPayOrder();
        PayTask.setResult(PAID);
        click(buy, "支付宝支付");
        // Alipay and then WeChat each pay for their own order, and neither gives a coupon until
        // both are marked paid below.
        int alipayOrder = newOrder(before);
        dialog("支付成功");
        WXAPIFactory.setNextPayResult(0);
        click(buy, "微信支付");
        int wechatOrder = newOrder(alipayOrder);
        assertTrue(await(() -> WXAPIFactory.getSentRequests().size() == 1));
        wechatAnswers(buy);
        assertTrue(server.markPaid(alipayOrder));
        assertTrue(server.markPaid(wechatOrder));
        ArrayList<String> unused = unusedSummaries();
        assertEquals("精洗套餐5折", unused.get(0));
        // The two newest unused coupons both carry the promotion's title.
        assertEquals("精洗套餐5折", unused.get(1));
    }

    @Test
    public void smsPlanUsersRenewBySms() {
        // A gender of 1 switches the My page to the unsubscribe-time label and to renewal by SMS.
        loginUser().gender = 1;
        MyActivity my = start(MyActivity.class);
        assertEquals("退订时间", ((TextView) my.findViewById(R.id.my_usetimelabel)).getText().toString());
        assertEquals("续订", ((TextView) my.findViewById(R.id.my_nextbuy)).getText().toString());
        my.findViewById(R.id.my_nextbuy).performClick();
        Intent sms = shadowOf(my).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("smsto:10001", sms.getDataString());
        // Renewing opens an SMS draft to this number with this body, rather than the buying
        // screen.
        assertEquals("KTCYX10", sms.getStringExtra("sms_body"));

        CurrentUser.getInstance().vipLevel = 1;
        MyActivity subscribed = start(MyActivity.class);
        // Once vipLevel is 1, the usage-time field is not shown.
        assertFalse(subscribed.findViewById(R.id.my_usetime).isShown());
    }
}
