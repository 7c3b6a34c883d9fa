/*
 * Covers the merchant side. It tests logging in from main and keeping or clearing the session
 * across an AppStart restart, and it checks the login form's input. It covers publishing
 * promotions with photos returned from gallery and crop results, the publish log with cancelling,
 * washers completing orders from the list or the detail screen, and navigation. It also covers
 * checking coupons by typed code and on the customer's phone, the validation records and changing
 * the password. Dialogs are read through ShadowAlertDialog: dialog waits for one whose message
 * holds the text and then checks its title, and confirm presses the latest one's positive button.
 * Server state changed by the password test is restored in a finally block.
 */
package com.selsavo.cyxxm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.selsavo.carcare.activity.*;
import com.selsavo.cyxxm.activity.history.PlaceInfo;
import com.selsavo.cyxxm.api.*;
import com.selsavo.cyxxm.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;

/** Jobs 52-60: the merchant side (log in, promotions, washer orders, coupon checks, password). */
public class MerchantTest extends AppTestBase {

    private static AlertDialog dialog(String title, String message) {
        // The expected message is the assertion text, so a wait that times out names what was
        // missing.
        assertTrue(message, await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(message)));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(d).getTitle().toString());
        return d;
    }

    private static void confirm() {
        // This acts on the latest dialog only, so it must follow the wait for the dialog it
        // targets.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Row pos of the list as its own adapter builds it. */
    private static View row(ListView list, int pos) {
        // A null convertView makes every call build the row from current adapter data, which lets
        // await lambdas see state changes.
        return list.getAdapter().getView(pos, null, list);
    }

    /** A wash order of the seed user for the washer, sent as ComeWashFragment sends it. */
    private static void placeOrder(String remarks) {
        // This logs the seed customer in, so tests log the washer in afterwards. The amount 125
        // shows later as "￥125", and the services text appears in the washer's list.
        int userId = loginUser().userId;
        assertEquals("ok", call(cb -> OrderApi.placeOrder(userId, "张三", "13800000001", 1, "福州市", "鼓楼区",
                "五四路158号", "B2-018", 0, "1,3", "普通洗车 打蜡", "2030-01-01 10:00", remarks, 125, cb)));
    }

    @Test
    public void merchantLogsInFromMainSeesHomeAndLogsOut() {
        MainActivity main = start(MainActivity.class);
        click(main, "商家");
        Intent loginIntent = started(main);
        BMLoginActivity login = open(BMLoginActivity.class, loginIntent);
        type(login, R.id.bmlogin_account, "shop1");
        type(login, R.id.bmlogin_pwd, "123456");
        login.findViewById(R.id.bm_login).performClick();
        // A successful login finishes the screen with result code 612, which main then receives to
        // open the merchant home.
        assertTrue(await(login::isFinishing));
        assertEquals(612, shadowOf(login).getResultCode());

        shadowOf(main).receiveResult(loginIntent, 612, null);
        BusinessmanActivity home = open(BusinessmanActivity.class, main);
        // For shop1, the orders button (btn_5) is hidden.
        assertFalse(home.findViewById(R.id.businessman_btn_5).isShown());
        // the session outlives a restart of the app
        UserSession.setInstance(new UserSession());
        // After the session object is replaced, AppStart restores user 1 from what was saved.
        start(AppStart.class);
        assertEquals(1, UserSession.getInstance().userId);

        // Logging out clears the session and closes the home screen.
        click(home, "退出");
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(home.isFinishing());
        // nor after a restart: the saved session and the stored password are cleared
        UserSession.setInstance(new UserSession());
        start(AppStart.class);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals("", PreferenceHelper.getInstance().getString(main, "bmpwd", ""));
        click(main, "商家");
        // Once logged out, the merchant entry leads to the login screen again.
        assertEquals(BMLoginActivity.class.getName(), next(main));
    }

    @Test
    public void loginChecksInputAndRefusesWrongPassword() throws Exception {
        BMLoginActivity login = start(BMLoginActivity.class);
        View button = login.findViewById(R.id.bm_login);
        type(login, R.id.bmlogin_account, "s");
        type(login, R.id.bmlogin_pwd, "123456");
        // A one-letter account keeps the button disabled, and pressing it prompts for the account.
        assertFalse(button.isEnabled());
        button.performClick();
        assertTrue(toast("请输入商家账号"));
        type(login, R.id.bmlogin_account, "shop2");
        type(login, R.id.bmlogin_pwd, "");
        button.performClick();
        assertTrue(toast("请输入密码"));

        type(login, R.id.bmlogin_pwd, "wrong");
        assertTrue(button.isEnabled());
        button.performClick();
        assertTrue(toast("账号或密码错误"));
        assertFalse(UserSession.getInstance().isLoggedIn());
        // A reply without the account's type logs nobody in.
        String base = ApiClient.serverBase;
        // The canned reply lacks the account type, so parsing fails with a JSON error and no one
        // is logged in.
        ApiClient.serverBase = answering("{\"userid\":1}");
        try {
            button.performClick();
            assertTrue(toast("json格式错误"));
        } finally {
            ApiClient.serverBase = base;
        }
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
        // the account is remembered even so
        assertEquals("shop2", text(start(BMLoginActivity.class).getWindow().getDecorView(), R.id.bmlogin_account));
    }

    /** Taps the add tile, picks from the gallery and hands back the 4:3 crop, as those screens would. */
    private static void addPhoto(PromotionalInfoReleaseActivity release, LinearLayout pics) {
        // The last child is the add tile, so count is the number of photos plus one.
        int count = pics.getChildCount();
        pics.getChildAt(count - 1).performClick();
        // Item 1 of the source dialog is the gallery; its result is a content URI, which leads to
        // a crop request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(release).receiveResult(started(release), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = started(release);
        // The crop must have a 4:3 ratio: 200 * 3 = 600 = aspectY * 4, so aspectY is 150.
        assertEquals(200 * 3, crop.getIntExtra("aspectY", 0) * 4);
        shadowOf(release).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        // done once the new photo stands before the add tile (the tile is the one child with a background)
        assertTrue(await(() -> {
            // Counting children without a background counts photos. When photos equals the earlier
            // child count, one photo was added; for example, the first call starts with count 1
            // and waits for 1 photo.
            int photos = 0;
            for (int i = 0; i < pics.getChildCount(); i++)
                if (pics.getChildAt(i).getBackground() == null)
                    photos++;
            return photos == count;
        }));
    }

    @Test
    public void merchantPublishesPromotionWithPhotos() {
        loginMerchant("shop1");
        BusinessmanActivity home = start(BusinessmanActivity.class);
        home.findViewById(R.id.businessman_btn_1).performClick();
        PromotionalInfoReleaseActivity release = open(PromotionalInfoReleaseActivity.class, home);
        LinearLayout pics = (LinearLayout) release.findViewById(R.id.pinforelease_picctrl);
        // Adding five photos uses every slot.
        for (int n = 0; n < 5; n++)
            addPhoto(release, pics);
        assertNull("five photos at most: no add tile", pics.getChildAt(4).getBackground());

        // photos alone are content enough
        type(release, R.id.pinforelease_address, "鼓楼区五四路88号");
        type(release, R.id.pinforelease_phone, "0591-87000001");
        // Photos stand in for the text content, so address and phone are all the form needs.
        click(release, "提交");
        assertTrue(toast("发布成功，请耐心等待工作人员联系或致电客服4000000000。"));
        // After a successful submit, the form goes back to a lone add tile.
        assertEquals(1, pics.getChildCount());
        // The first entry of shop 1's publish log is the promotion just sent, with its phone and
        // all five pictures.
        PromotionApplication sent = (PromotionApplication) ((ArrayList) call(cb -> MerchantApi.getPublishLog(1, 200, 1, cb))).get(0);
        assertEquals("0591-87000001", sent.phone);
        assertEquals(5, sent.pictures.size());
    }

    @Test
    public void cancelledCameraStartsNoCrop() {
        PromotionalInfoReleaseActivity release = start(PromotionalInfoReleaseActivity.class);
        // Mounted storage and a media provider let the camera item (0) start capture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(AccountTest.MediaScanner.class, MediaStore.AUTHORITY);
        ((LinearLayout) release.findViewById(R.id.pinforelease_picctrl)).getChildAt(0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // A cancelled capture starts no crop.
        shadowOf(release).receiveResult(started(release), Activity.RESULT_CANCELED, null);
        assertNull(started(release));
    }

    @Test
    public void freeAccountOpensThePublishFormWhichChecksItsInput() {
        MainActivity main = start(MainActivity.class);
        click(main, "商家");
        Intent login = started(main);
        loginMerchant("free");
        // The free account's login result takes main straight to the publish form.
        shadowOf(main).receiveResult(login, 612, null);
        assertEquals(PromotionalInfoReleaseActivity.class.getName(), next(main));
        // With the session cleared, the free-publish link on the login screen opens the form
        // without an account.
        UserSession.getInstance().clear();
        BMLoginActivity bmLogin = open(BMLoginActivity.class, login);
        click(bmLogin, "免费发布信息");
        PromotionalInfoReleaseActivity release = open(PromotionalInfoReleaseActivity.class, bmLogin);
        // The form checks content or photos first, then address, then phone.
        click(release, "提交");
        assertTrue(toast("请填写促销信息或添加促销图片。"));
        type(release, R.id.pinforelease_content, "洗车八折");
        click(release, "提交");
        assertTrue(toast("请填写地址信息。"));
        type(release, R.id.pinforelease_address, "鼓楼区五四路88号");
        click(release, "提交");
        assertTrue(toast("请填写电话。"));
    }

    @Test
    public void merchantSeesPhotosAndCancelsAPublishedPromotion() {
        int shop = loginMerchant("shop2").userId;
        ArrayList<ImageItem> pics = new ArrayList<>();
        // The first promotion has no pictures; the list is then given one, so the second has a
        // single picture.
        call(cb -> MerchantApi.publishPromotion(shop, "已审核的促销", "台江区", "1", pics, cb));
        pics.add(new ImageItem());
        pics.get(0).originalUrl = "a.png";
        call(cb -> MerchantApi.publishPromotion(shop, "周末洗车八折", "台江区工业路12号", "0591-87000002", pics, cb));
        // The log lists newest first, so index 1 is the picture-less one, marked reviewed with
        // status 3.
        PromotionApplication older = (PromotionApplication) ((ArrayList) call(cb -> MerchantApi.getPublishLog(shop, 200, 1, cb))).get(1);
        server.reviewPromotion(older.promotionId, 3, "");

        BusinessmanActivity home = start(BusinessmanActivity.class);
        home.findViewById(R.id.businessman_btn_2).performClick();
        PromotionalInfoLogActivity log = open(PromotionalInfoLogActivity.class, home);
        ListView list = (ListView) log.findViewById(R.id.listview);
        assertTrue(await(() -> list.getAdapter().getCount() == 2));
        // The reviewed promotion shows as approved and has no cancel button.
        assertEquals("审核通过", text(row(list, 1), R.id.proinfo_state));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.proinfo_cancel).getVisibility());

        View mine = row(list, 0);
        ((ViewGroup) mine.findViewById(R.id.pinfolog_picctrl)).getChildAt(0).performClick();
        ShowPicsActivity show = open(ShowPicsActivity.class, log);
        assertEquals(1, ((ViewPager) show.findViewById(R.id.show_pics_pager)).getAdapter().getCount());

        mine.findViewById(R.id.proinfo_cancel).performClick();
        confirm();
        // Cancelling and confirming changes row 0's state to cancelled.
        assertTrue(await(() -> "发布取消".equals(text(row(list, 0), R.id.proinfo_state))));
    }

    @Test
    public void washerCompletesAnOrderFromTheList() {
        placeOrder("列表完成");
        loginMerchant("washer1");
        BusinessmanActivity home = start(BusinessmanActivity.class);
        // For the washer account, the promotion button (btn_1) is hidden and the orders button is
        // used.
        assertFalse(home.findViewById(R.id.businessman_btn_1).isShown());
        home.findViewById(R.id.businessman_btn_5).performClick();
        BMOrdersActivity orders = open(BMOrdersActivity.class, home);
        ListView list = (ListView) orders.findViewById(R.id.listview);
        assertTrue(await(() -> list.getAdapter().getCount() > 0));
        // The row joins the service text, street address and state; a new order starts as awaiting
        // back-office review.
        assertEquals("普通洗车 打蜡 五四路158号 后台审核", text(row(list, 0), R.id.order_content) + " "
                + text(row(list, 0), R.id.order_addr) + " " + text(row(list, 0), R.id.order_state));

        row(list, 0).findViewById(R.id.order_finish).performClick();
        confirm();
        // Finishing from the list marks the order complete and hides its finish button.
        assertTrue(await(() -> "订单完成".equals(text(row(list, 0), R.id.order_state))));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.order_finish).getVisibility());
    }

    @Test
    public void washerOpensOrderSeesCarRoutesAndCompletes() {
        placeOrder("详情完成");
        loginMerchant("washer1");
        BMOrdersActivity orders = start(BMOrdersActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.listview);
        assertTrue(await(() -> list.getAdapter().getCount() > 0));
        list.performItemClick(row(list, 0), 0, 0);
        Intent detailIntent = started(orders);
        BMOrderDetailActivity detail = open(BMOrderDetailActivity.class, detailIntent);
        View page = detail.getWindow().getDecorView();
        // Waiting on the remark confirms the detail loaded the order placed above, with its car
        // and amount 125.
        assertTrue(await(() -> "详情完成".equals(text(page, R.id.order_remark))));
        assertEquals("闽A12345", text(page, R.id.order_choosecar));
        assertEquals("￥125", text(page, R.id.order_money));

        click(detail, "车辆信息");
        BMCarlnfoActivity car = open(BMCarlnfoActivity.class, detail);
        // The car screen is ready once its photo drawable is set.
        assertTrue(await(() -> ((ImageView) car.findViewById(R.id.bmcarinfo_photo)).getDrawable() != null));
        View c = car.getWindow().getDecorView();
        assertEquals("闽A12345大众朗逸小型轿车白色", text(c, R.id.bmcarinfo_plate) + text(c, R.id.bmcarinfo_model)
                + text(c, R.id.bmcarinfo_type) + text(c, R.id.bmcarinfo_color));

        click(detail, "导航");
        assertTrue(await(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent route = started(detail);
        // Navigation starts SearchResultActivity with the looked-up order address first in the
        // "pois" list.
        PlaceInfo place = (PlaceInfo) ((ArrayList) route.getExtras().get("pois")).get(0);
        assertEquals(SearchResultActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(26.095018, place.latitude, 1e-6);

        click(detail, "完成订单");
        confirm();
        assertTrue(await(detail::isFinishing));
        // Completing from the detail screen finishes it with code 912; passing that to the list
        // reloads the row as complete.
        assertEquals(912, shadowOf(detail).getResultCode());
        shadowOf(orders).receiveResult(detailIntent, 912, null);
        assertTrue(await(() -> "订单完成".equals(text(row(list, 0), R.id.order_state))));
    }

    @Test
    public void navigatingToAnAddressTheMapDoesNotKnowSaysSo() {
        int userId = loginUser().userId;
        call(cb -> OrderApi.placeOrder(userId, "张三", "13800000001", 1, "福州市", "鼓楼区",
                "无名巷1号", "B2-018", 0, "1", "普通洗车", "2030-01-01 10:00", "", 25, cb));
        loginMerchant("washer1");
        BMOrdersActivity orders = start(BMOrdersActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.listview);
        // The wait also checks the address, so row 0 is the order just placed with the unknown
        // street.
        assertTrue(await(() -> list.getAdapter().getCount() > 0 && "无名巷1号".equals(text(row(list, 0), R.id.order_addr))));
        list.performItemClick(row(list, 0), 0, 0);
        BMOrderDetailActivity detail = open(BMOrderDetailActivity.class, orders);
        assertTrue(await(() -> "闽A12345".equals(text(detail, R.id.order_choosecar))));
        click(detail, "导航");
        // An address the map cannot find only toasts, and no route screen starts.
        assertTrue(toast("抱歉，未找到结果"));
        assertNull(started(detail));
    }

    @Test
    public void merchantTypesCouponCodeToVerify() {
        loginMerchant("shop1");
        BusinessmanActivity home = start(BusinessmanActivity.class);
        home.findViewById(R.id.businessman_btn_3).performClick();
        CaptureActivity scanner = open(CaptureActivity.class, home);
        click(scanner, "手动输入验证码");
        ManualInputLicenseActivity manual = open(ManualInputLicenseActivity.class, scanner);

        // Submitting an empty code prompts for one.
        click(manual, "提交");
        assertTrue(toast("请先输入优惠券验证码"));
        type(manual, R.id.manualinput_code, "1000-0000-0001");
        click(manual, "提交");
        dialog("优惠券验证成功", "每月通用洗车券");
        confirm();
        click(manual, "提交");
        // A code already checked once is reported as used on the second submit.
        dialog("优惠券验证结果", "该优惠券已使用");
    }

    @Test
    public void couponIsValidatedOnTheCustomersPhone() {
        int userId = loginUser().userId;
        Coupon coupon = new Coupon();
        // receiveCoupon returns the new coupon's code, and the detail screen gets it through the
        // "coupon" extra.
        coupon.code = (String) call(cb -> CouponApi.receiveCoupon(userId, 3, cb));
        MyCouponDetailActivity detail = open(MyCouponDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCouponDetailActivity.class).putExtra("coupon", coupon));
        click(detail, "商家验证");
        BMValidateActivity validate = open(BMValidateActivity.class, detail);
        View button = validate.findViewById(R.id.bm_validate);

        type(validate, R.id.bmlogin_account, "washer1");
        type(validate, R.id.bmlogin_pwd, "123456");
        button.performClick();
        // The washer account is refused with a wrong-account-or-password toast.
        assertTrue(toast("账号密码错误"));
        type(validate, R.id.bmlogin_account, "shop1");
        button.performClick();
        // shop1 signs in but the coupon is refused at that store; shop2 accepts it, and the dialog
        // message begins with the code.
        dialog("优惠券验证结果", "该优惠券不能在本店使用");
        type(validate, R.id.bmlogin_account, "shop2");
        button.performClick();
        assertTrue(shadowOf(dialog("优惠券验证成功", "免费洗车一次")).getMessage().toString().startsWith("验证码:" + coupon.code));
        // validating does not log the merchant in on the customer's phone
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void validationHistoryListsVerifiedCoupons() {
        loginMerchant("free");
        ListView empty = (ListView) start(BMValidationRecordsActivity.class).findViewById(R.id.listview);
        // An account with no checks shows the empty view's message.
        assertTrue(await(() -> empty.getEmptyView().isShown()));
        assertEquals("您尚无优惠券验证记录！", ((TextView) empty.getEmptyView()).getText().toString());

        int userId = loginUser().userId;
        String code = (String) call(cb -> CouponApi.receiveCoupon(userId, 1, cb));
        int shop = loginMerchant("shop1").userId;
        // A successful verifyCoupon returns an Article.
        assertTrue(call(cb -> MerchantApi.verifyCoupon(shop, code, cb)) instanceof Article);
        BusinessmanActivity home = start(BusinessmanActivity.class);
        home.findViewById(R.id.businessman_btn_4).performClick();
        ListView list = (ListView) open(BMValidationRecordsActivity.class, home).findViewById(R.id.listview);
        assertTrue(await(() -> list.getAdapter().getCount() > 0));
        View first = row(list, 0);
        assertEquals("洗车立减10元", text(first, R.id.bmvr_title));
        assertEquals("13800000001", text(first, R.id.bmvr_phone));
        // The list shows the 12-digit code split in fours, so 100000000001 becomes 1000-0000-0001.
        assertEquals(code.replaceAll("(\\d{4})(\\d{4})(\\d{4})", "$1-$2-$3"), text(first, R.id.bmvr_vcode));
    }

    @Test
    public void merchantChangesPassword() {
        loginMerchant("shop2");
        BusinessmanActivity home = start(BusinessmanActivity.class);
        click(home, "修改密码");
        MyChangePwdActivity change = open(MyChangePwdActivity.class, home);
        View button = change.findViewById(R.id.mypwd_change);
        type(change, R.id.mypwd_old, "111111");
        type(change, R.id.mypwd_new, "654321");
        type(change, R.id.mypwd_re, "65432");
        // The button stays disabled until the repeated new password matches.
        assertFalse(button.isEnabled());
        type(change, R.id.mypwd_re, "654321");
        assertTrue(button.isEnabled());
        button.performClick();
        // A wrong old password is refused on the server with a toast.
        assertTrue(toast("原密码错误"));

        type(change, R.id.mypwd_old, "123456");
        button.performClick();
        assertTrue(toast("修改密码成功"));
        assertTrue(change.isFinishing());
        try {
            // Logging in through the API confirms the new password works and the old one is now
            // refused.
            assertTrue(call(cb -> MerchantApi.merchantLogin("shop2", ApiClient.md5("654321"), cb)) instanceof UserSession);
            assertEquals("账号或密码错误", call(cb -> MerchantApi.merchantLogin("shop2", ApiClient.md5("123456"), cb)));
        } finally {
            // The password is set back to 123456 even if an assertion fails, so other tests still
            // find shop2 unchanged.
            call(cb -> MerchantApi.modifyPassword(1, 2, ApiClient.md5("654321"), "123456", cb));
        }
    }
}
