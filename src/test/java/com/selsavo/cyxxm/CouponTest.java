/*
 * Exercises the coupon and event screens under Robolectric against the test server: event pages
 * that need login, ad banners, the user's coupons by status, a coupon's code as text and QR, the
 * stores a general coupon covers, and claiming coupons. Detail screens are opened straight from
 * intents built by couponDetail and storePage. These carry a Coupon or MerchantInfo with only the
 * identifying fields set, and the screen loads the rest. Login is met mid-flow by logging in and
 * returning 912 to the screen that asked, which then carries on with the action that needed it.
 */
package com.selsavo.cyxxm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selsavo.carcare.activity.CouponDetailActivity;
import com.selsavo.carcare.activity.CouponPagerAdapter;
import com.selsavo.carcare.activity.EventActivity;
import com.selsavo.carcare.activity.EventDetailActivity;
import com.selsavo.carcare.activity.GetCommonCouponActivity;
import com.selsavo.carcare.activity.MainActivity;
import com.selsavo.carcare.activity.MyActivity;
import com.selsavo.carcare.activity.MyCouponActivity;
import com.selsavo.carcare.activity.MyCouponDetailActivity;
import com.selsavo.carcare.activity.MyLoginActivity;
import com.selsavo.carcare.activity.NearSearchListActivity;
import com.selsavo.carcare.activity.SearchResultActivity;
import com.selsavo.carcare.activity.WashCarActivity;
import com.selsavo.carcare.activity.WashCarStoreActivity;
import com.selsavo.cyxxm.api.ApiResponse;
import com.selsavo.cyxxm.api.Coupon;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.MerchantInfo;
import com.selsavo.cyxxm.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 26-31: events, ad banners, my coupons, a coupon's code and stores, claiming coupons. */
public class CouponTest extends AppTestBase {
    /**
     * The Robolectric application, used as the context for stored preferences and for building
     * intents.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only the code is set, so the detail screen must load everything else from it. An unknown
     * code still opens the screen, which then shows a toast.
     */
    static MyCouponDetailActivity couponDetail(String code) {
        Coupon coupon = new Coupon();
        coupon.code = code;
        return open(MyCouponDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyCouponDetailActivity.class).putExtra("coupon", coupon));
    }

    /**
     * The store carries only its id and the category 洗车; the page loads the rest.
     */
    static WashCarStoreActivity storePage(int id) {
        MerchantInfo store = new MerchantInfo();
        store.merchantId = id;
        store.category = "洗车";
        return open(WashCarStoreActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WashCarStoreActivity.class).putExtra("store", store));
    }

    /**
     * Tapping 活动 while logged out starts login. After result 912 the event list opens with two
     * events plus a footer. The first event's URL gets the user id and shows a buy button; the
     * second loads its plain URL and still hides the button after half a second.
     */
    @Test
    public void eventsNeedLoginAndOpenTheirPages() {
        MainActivity main = start(MainActivity.class);
        click(main, "活动");
        Intent login = started(main, MyLoginActivity.class);
        loginUser();
        shadowOf(main).receiveResult(login, 912, null);
        EventActivity events = open(EventActivity.class, main);
        ListView list = (ListView) events.findViewById(R.id.listview);
        assertTrue(await(() -> list.getAdapter().getCount() == 3));   // two events and the footer

        list.performItemClick(null, 0, 0);
        EventDetailActivity paid = open(EventDetailActivity.class, events);
        // Unlike the @userid placeholder seen in adBannersOpenTheirEvents, this loaded URL has the
        // logged-in user's id 1 filled in.
        assertEquals(server.baseUrl() + "/files/event1.html?userid=1",
                shadowOf((WebView) paid.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertTrue(await(() -> paid.findViewById(R.id.event_buy).isShown()));

        list.performItemClick(null, 1, 1);
        EventDetailActivity free = open(EventDetailActivity.class, events);
        assertEquals(server.baseUrl() + "/files/event2.html", shadowOf((WebView) free.findViewById(R.id.webView1)).getLastLoadedUrl());
        // Time is moved on so that a delayed showing of the button would already have happened
        // before the check.
        advance(500);
        assertFalse(free.findViewById(R.id.event_buy).isShown());
    }

    @Test
    public void adBannersOpenTheirEvents() {
        // Both static ad lists are cleared first so the test can wait for MainActivity to set them
        // again.
        MerchantApi.ad1List = null;
        MerchantApi.ad2List = null;
        MainActivity main = start(MainActivity.class);
        assertTrue(await(() -> MerchantApi.ad1List != null && MerchantApi.ad2List != null));
        click(main, "洗车");
        WashCarActivity wash = open(WashCarActivity.class, main);
        ViewPager pager = (ViewPager) wash.findViewById(R.id.vp2);
        // Two banner pages; time is advanced before clicking so the pager has its children in
        // place.
        assertEquals(2, pager.getAdapter().getCount());
        advance(100);
        pager.getChildAt(0).performClick();
        // The started event gets its page info as an ApiResponse under pageinfo, and the first
        // banner's has code 1.
        assertEquals(1, ((ApiResponse) started(wash, EventDetailActivity.class).getSerializableExtra("pageinfo")).code);
        pager.getChildAt(1).performClick();   // its ad has no page
        assertNull(shadowOf(wash).getNextStartedActivity());

        WashCarStoreActivity shop = storePage(1);
        advance(100);
        ((ViewPager) shop.findViewById(R.id.vp2)).getChildAt(0).performClick();
        // From a store page the banner hands over the URL in the ApiResponse's status field with
        // the @userid placeholder still in it.
        assertEquals(server.baseUrl() + "/files/event1.html?userid=@userid",
                ((ApiResponse) started(shop, EventDetailActivity.class).getSerializableExtra("pageinfo")).status);
    }

    /**
     * A stored hasNewcoupon of 1 reads 0 after the coupons entry is used following login. Each tab
     * label shows its count: every coupon starts unused, and the used tab shows an empty list
     * while the unused list keeps its rows.
     */
    @Test
    public void myCouponsByStatusAfterLogin() {
        PreferenceHelper.getInstance().saveString(app, "hasNewcoupon", "1");
        MyActivity my = start(MyActivity.class);
        ((ListView) my.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        Intent login = started(my, MyLoginActivity.class);
        loginUser();
        shadowOf(my).receiveResult(login, 912, null);
        assertEquals("0", PreferenceHelper.getInstance().getString(app, "hasNewcoupon", ""));
        MyCouponActivity coupons = open(MyCouponActivity.class, my);

        ViewPager pager = (ViewPager) coupons.findViewById(R.id.viewPager);
        // items holds the pager's page views, with index 0 for unused and 1 for used, each holding
        // its own listview.
        List<?> pages = ((CouponPagerAdapter) pager.getAdapter()).items;
        ListView unused = (ListView) ((View) pages.get(0)).findViewById(R.id.listview);
        assertTrue(await(() -> unused.getAdapter().getCount() > 0));
        ListAdapter rows = unused.getAdapter();
        // The unused tab's count must equal the rows actually loaded, which the test reads rather
        // than fixes.
        assertEquals("未使用(" + rows.getCount() + ")", text(coupons, R.id.radioUnUsed));
        assertEquals("已使用(0)", text(coupons, R.id.radioUsed));
        assertEquals("已失效(0)", text(coupons, R.id.radioTimeout));
        // The oldest coupon is expected last, so rows run newest first.
        assertEquals("100000000001", ((Coupon) rows.getItem(rows.getCount() - 1)).code);   // the oldest
        coupons.findViewById(R.id.radioUsed).performClick();
        assertEquals(1, pager.getCurrentItem());
        ListView used = (ListView) ((View) pages.get(1)).findViewById(R.id.listview);
        // The latest dialog closing is taken as the end of the used tab's load, so the zero count
        // after it is not a list still loading.
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(0, used.getAdapter().getCount());
        assertEquals(rows.getCount(), unused.getAdapter().getCount());

        pager.setCurrentItem(0);   // swiped back: the unused list, its tab checked, rows open their coupons
        assertTrue(((RadioButton) coupons.findViewById(R.id.radioUnUsed)).isChecked());
        unused.performItemClick(null, 0, 0);
        Coupon opened = (Coupon) started(coupons, MyCouponDetailActivity.class).getSerializableExtra("coupon");
        // Row 0's coupon is passed to the detail screen under coupon, matched here by code.
        assertEquals(((Coupon) rows.getItem(0)).code, opened.code);
    }

    /**
     * The code is shown in groups of four, and the QR image decodes back to the same twelve digits
     * with ZXing. An unknown code shows a toast, and its store button then starts nothing.
     */
    @Test
    public void couponShowsItsCodeAsTextAndQr() throws Exception {
        MyCouponDetailActivity detail = couponDetail("100000000001");
        assertEquals("验证码: 1000-0000-0001", text(detail, R.id.mycd_code));
        Bitmap qr = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("100000000001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        assertTrue(await(() -> text(detail, R.id.mycd_title).equals("每月通用洗车券")));

        MyCouponDetailActivity unknown = couponDetail("999999999999");
        assertTrue(toast("优惠券不存在"));
        unknown.findViewById(R.id.mycd_allstore).performClick();
        // Null means the store button started no activity.
        assertNull(started(unknown));
    }

    /**
     * For a general coupon the store button lists the supporting stores: a header, two stores and
     * a footer, so the stores sit at positions 1 and 2.
     */
    @Test
    public void generalCouponListsTheLeagueStores() throws Exception {
        MyCouponDetailActivity detail = couponDetail("100000000001");
        assertTrue(await(() -> text(detail, R.id.mycd_allstore).equals("查看支持商户")));
        detail.findViewById(R.id.mycd_allstore).performClick();
        NearSearchListActivity stores = open(NearSearchListActivity.class, detail);
        assertEquals("支持商户", text(stores, R.id.id_title));
        ListView list = (ListView) stores.findViewById(R.id.listview);
        assertTrue(await(() -> list.getAdapter().getCount() == 4));   // header, two league stores, footer
        list.performItemClick(null, 2, 2);
        MerchantInfo shop = (MerchantInfo) started(stores, WashCarStoreActivity.class).getSerializableExtra("store");
        assertEquals(((MerchantInfo) list.getAdapter().getItem(2)).merchantId, shop.merchantId);
        // Ids 1 and 2 sum to 3, which checks both store rows without fixing their order.
        assertEquals(3, ((MerchantInfo) list.getAdapter().getItem(1)).merchantId + shop.merchantId);   // stores 1 and 2
    }

    /**
     * Builds a new row view each call, so the button's text and state come from the adapter's
     * current data and not from an earlier view.
     */
    static TextView rowButton(ListView list, int position) {
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.id_coupon_get);
    }

    /**
     * The store's first coupon can be claimed and the second bought. Claiming from the detail page
     * while logged out sends the user to login. After 912 the claim goes through, the page
     * finishes with 129 and the coupon id, and the store's row turns to a disabled 已领取.
     */
    @Test
    public void storePromotionIsClaimedAfterLoginOnceAndLeadsToItsStore() {
        WashCarStoreActivity shop = storePage(1);
        ListView list = (ListView) shop.findViewById(R.id.store_coupon_list);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        assertEquals("领取", rowButton(list, 0).getText().toString());
        assertEquals("购买", rowButton(list, 1).getText().toString());
        // A click on the row itself, not on its button, opens the coupon detail.
        list.getAdapter().getView(0, null, list).performClick();
        Intent opened = started(shop, CouponDetailActivity.class);
        CouponDetailActivity detail = open(CouponDetailActivity.class, opened);
        assertTrue(await(() -> text(detail, R.id.id_coupon_content).equals("到店洗车立减10元。")));
        assertTrue(text(detail, R.id.id_coupon_useinfo).startsWith("每人限领一张\n出示二维码由商家验证\n"));

        detail.findViewById(R.id.id_coupon_detail_get).performClick();
        Intent login = started(detail, MyLoginActivity.class);
        loginUser();
        shadowOf(detail).receiveResult(login, 912, null);
        assertTrue(await(detail::isFinishing));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(129, shadowOf(detail).getResultCode());
        // The detail's result goes back to the store page under 129, and its list is then polled
        // for the changed button.
        shadowOf(shop).receiveResult(opened, 129, shadowOf(detail).getResultIntent());
        assertTrue(await(() -> "已领取".equals(rowButton(list, 0).getText().toString())));
        assertFalse(rowButton(list, 0).isEnabled());

        // The claimed coupon belongs to the store: its detail leads to the store on the map.
        MyCouponDetailActivity mine = couponDetail(shadowOf(detail).getResultIntent().getStringExtra("couponid"));
        // The couponid from the claim's result opens the user's copy. For a store coupon the
        // button reads 去商家消费 and leads to SearchResultActivity.
        assertTrue(await(() -> text(mine, R.id.mycd_allstore).equals("去商家消费")));
        mine.findViewById(R.id.mycd_allstore).performClick();
        // next(mine) is polled until it names SearchResultActivity, because the button acts only
        // once the coupon has loaded.
        assertTrue(await(() -> SearchResultActivity.class.getName().equals(next(mine))));
    }

    /**
     * The button view taken before the claim is clicked again after the list shows 已领取. The second
     * attempt must be refused with 您已领取过该优惠, even though that view still holds its old state.
     */
    @Test
    public void storeListGetButtonClaimsOnlyOnce() {
        loginUser();
        WashCarStoreActivity shop = storePage(2);
        ListView list = (ListView) shop.findViewById(R.id.store_coupon_list);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        TextView stale = rowButton(list, 0);
        stale.performClick();
        assertTrue(toast("领取成功"));
        // A successful claim starts the new coupon's detail; taking that intent here checks it
        // started.
        started(shop, MyCouponDetailActivity.class);
        assertTrue(await(() -> "已领取".equals(rowButton(list, 0).getText().toString())));
        stale.performClick();
        assertTrue(toast("您已领取过该优惠"));
    }

    /**
     * The monthly coupon can be claimed once. After the claim the button reads 已领取 and is
     * disabled, and the coupon shows its monthly terms. A newly opened claim page also starts with
     * its button disabled.
     */
    @Test
    public void monthlyGeneralCouponIsClaimedOncePerMonth() {
        loginUser();
        GetCommonCouponActivity get = open(GetCommonCouponActivity.class, new Intent(app, GetCommonCouponActivity.class));
        TextView button = (TextView) get.findViewById(R.id.id_get_button);
        // Half a second lets the page settle its claim state before the button is tested.
        advance(500);
        assertTrue(button.isEnabled());
        button.performClick();
        assertTrue(toast("领取成功"));
        Coupon coupon = (Coupon) started(get, MyCouponDetailActivity.class).getSerializableExtra("coupon");
        assertTrue(await(() -> !button.isEnabled()));
        assertEquals("已领取", button.getText().toString());
        MyCouponDetailActivity detail = couponDetail(coupon.code);
        assertTrue(await(() -> text(detail, R.id.mycd_title).equals("每月通用洗车券")));
        assertEquals("每月可领取一张\n仅限当月使用\n出示二维码由商家验证", text(detail, R.id.mycd_useinfo));

        GetCommonCouponActivity again = open(GetCommonCouponActivity.class, new Intent(app, GetCommonCouponActivity.class));
        // A separate activity instance must show the claimed state too, so it comes from loaded
        // state and not from the first page's own view.
        assertTrue(await(() -> !again.findViewById(R.id.id_get_button).isEnabled()));
    }
}
