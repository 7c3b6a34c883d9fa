/*
 * Tests the nearby-merchant and car-wash screens against the test server, with the device placed
 * in Fuzhou before each test. Searches follow one shape: tapping the search bar starts a keyword
 * input screen, and typeKeyword fills it, submits it, and hands its result back to the caller as a
 * real return would. List tests wait for rows to load, tap one, and read the store object the
 * screen passed to the store page; storePage chains those steps so that store tests start from a
 * loaded page. Failure paths point the static ApiClient.serverBase at an unreachable address and
 * restore it in finally, since later tests share that field.
 */
package com.selsavo.cyxxm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.selsavo.carcare.activity.MainActivity;
import com.selsavo.carcare.activity.NearSearchActivity;
import com.selsavo.carcare.activity.NearSearchKeyActivity;
import com.selsavo.carcare.activity.NormalInputActivity;
import com.selsavo.carcare.activity.SearchResultActivity;
import com.selsavo.carcare.activity.WashCarActivity;
import com.selsavo.carcare.activity.WashCarStoreActivity;
import com.selsavo.carcare.activity.XiCheDetailActivity;
import com.selsavo.cyxxm.activity.history.GeoPoint;
import com.selsavo.cyxxm.adapter.PoiInfoListener;
import com.selsavo.cyxxm.adapter.PoiInfoPagerAdapter;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.MerchantInfo;
import com.selsavo.cyxxm.util.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.taptwo.android.widget.ViewFlow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 15-18: nearby merchants, car-wash stores, a store's page and a place's detail. */
public class StoreTest extends AppTestBase {

    /** At 东街口, Fuzhou, as Main's location listener would have left it. */
    static void atDongjiekou() {
        // The same coordinates go to both the location client and ImageUtils, so a screen that
        // reads either one sees the device at the same point.
        LocationClient.setLocation(26.0870, 119.3030, "福州市");
        GeoPoint here = new GeoPoint();
        here.latitude = 26.0870;
        here.longitude = 119.3030;
        ImageUtils.setLocation(here);
    }

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from this point whatever an earlier test
        // left behind.
        atDongjiekou();
    }

    /** Types a keyword into the NormalInputActivity the caller started and hands its result back. */
    private static void typeKeyword(Activity caller, String key) {
        // The caller must have just started the input screen; taking that intent here means a
        // later getNextStartedActivity on the caller sees only what comes after.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        NormalInputActivity input = Robolectric.buildActivity(NormalInputActivity.class, intent).setup().get();
        ((EditText) input.findViewById(R.id.main_search_bg)).setText(key);
        // onSearch is called by name, as the layout's click handler would be; the input screen is
        // expected to finish with a result.
        onClick(input, "onSearch");
        assertTrue(input.isFinishing());
        // Passes the input's result code and data to the caller through its shadow, which is how
        // the caller's result handling runs in this environment.
        shadowOf(caller).receiveResult(intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /** Taps a list row, then returns the store the screen opened. */
    private static MerchantInfo tapStore(Activity screen, ListView list, int position) {
        // Lets the list's rows settle for 600 ms before the click.
        advance(600);
        // getView with a null convertView builds a fresh row to pass as the clicked view; the
        // position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return (MerchantInfo) started(screen, WashCarStoreActivity.class).getSerializableExtra("store");
    }

    /** The store page for the car-wash list's row at that position. */
    private static WashCarStoreActivity storePage(int position) {
        WashCarActivity wash = start(WashCarActivity.class);
        ListView list = (ListView) wash.findViewById(R.id.listview);
        // The car-wash list loads three stores, so positions 1 and 2 pick the first and second
        // named stores.
        assertTrue(await(() -> rows(list, R.id.myss_name).size() == 3));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WashCarStoreActivity.class);
        // The store object the list passed on becomes the page's only input, as it would when the
        // user taps through.
        intent.putExtra("store", tapStore(wash, list, position));
        WashCarStoreActivity page = Robolectric.buildActivity(WashCarStoreActivity.class, intent).setup().get();
        // A filled address shows that the store detail request has answered.
        assertTrue(await(() -> text(page, R.id.store_addr).length() > 0));
        return page;
    }

    @Test
    public void nearbyMerchantsByCategoryAndKeywordOpenAStorePage() {
        MainActivity main = start(MainActivity.class);
        onClick(main, "onNear");
        NearSearchActivity near = open(NearSearchActivity.class, main);
        ListView list = (ListView) near.findViewById(R.id.listview);
        // Without a category, nine merchants load, and the footer reports page 1 fully loaded.
        assertTrue(await(() -> rows(list, R.id.myss_name).size() == 9));
        assertEquals("闽江洗车中心", rows(list, R.id.myss_name).get(0));
        assertEquals("当前第1页,已全部加载", text(near, R.id.listview_foot_more));

        ((GridView) near.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        assertTrue(await(() -> rows(list, R.id.myss_name).equals(Arrays.asList("三坊七巷小吃"))));
        assertEquals("满100减20", rows(list, R.id.myss_subject).get(0));

        near.findViewById(R.id.main_search_bg).performClick();
        typeKeyword(near, "洗车");
        NearSearchKeyActivity key = open(NearSearchKeyActivity.class, near);
        assertEquals("洗车", text(key, R.id.id_title));
        ListView keyList = (ListView) key.findViewById(R.id.listview);
        assertTrue(await(() -> rows(keyList, R.id.myss_name).size() == 3));
        onClick(key, "onSwitchShow");
        // onSwitchShow hands all three found places to the map screen as the parcelable list pois.
        assertEquals(3, shadowOf(key).getNextStartedActivity().getParcelableArrayListExtra("pois").size());
        // Clicking position 2 opens the store named at index 1 of rows, so list positions run one
        // ahead of the name list.
        assertEquals(rows(keyList, R.id.myss_name).get(1), tapStore(key, keyList, 2).name);
    }

    @Test
    public void nearSearchIgnoresMoreAndShowsEmptyAndFailedLoads() throws Exception {
        NearSearchActivity near = start(NearSearchActivity.class);
        ListView list = (ListView) near.findViewById(R.id.listview);
        assertTrue(await(() -> rows(list, R.id.myss_name).size() == 9));
        // "更多" names no category: nothing reloads.
        ((GridView) near.findViewById(R.id.gridview)).performItemClick(null, 7, 7);
        // After 500 ms the row count is still nine, so no reload happened.
        advance(500);
        assertEquals(9, rows(list, R.id.myss_name).size());

        near.findViewById(R.id.main_search_bg).performClick();
        // A keyword with no matches leaves the footer showing the empty text, and switching to the
        // map then starts nothing.
        typeKeyword(near, "火星");
        NearSearchKeyActivity key = open(NearSearchKeyActivity.class, near);
        assertTrue(await(() -> "暂无数据".equals(text(key, R.id.listview_foot_more))));
        onClick(key, "onSwitchShow");
        assertNull(shadowOf(key).getNextStartedActivity());

        // The server cannot be reached: the list empties and the user is told.
        String base = ApiClient.serverBase;
        ApiClient.serverBase = dead();
        try {
            ((GridView) near.findViewById(R.id.gridview)).performItemClick(null, 6, 6);
            assertTrue(await(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            ApiClient.serverBase = base;
        }
        // After the failure the list is emptied, and the footer shows the empty text instead of a
        // page count.
        assertEquals(0, rows(list, R.id.myss_name).size());
        assertEquals("暂无数据", text(near, R.id.listview_foot_more));
    }

    @Test
    public void carWashStoresBySearchOnListAndMap() {
        MainActivity main = start(MainActivity.class);
        onClick(main, "onXiChe");
        WashCarActivity wash = open(WashCarActivity.class, main);
        ListView list = (ListView) wash.findViewById(R.id.listview);
        assertTrue(await(() -> rows(list, R.id.myss_name).size() == 3));
        assertEquals("闽江洗车中心", rows(list, R.id.myss_name).get(0));

        wash.findViewById(R.id.main_search_bg).performClick();
        typeKeyword(wash, "快洗");
        // The chosen keyword is written back into the search bar.
        assertEquals("快洗", text(wash, R.id.main_search_bg));
        assertTrue(await(() -> rows(list, R.id.myss_name).equals(Arrays.asList("榕城快洗"))));
        assertEquals("台江区工业路12号", rows(list, R.id.myss_addr).get(0));

        wash.findViewById(R.id.id_switch_show).performClick();
        Intent map = started(wash, SearchResultActivity.class);
        // The map receives only the one filtered place, not the full list.
        assertEquals(1, map.getParcelableArrayListExtra("pois").size());
        // Position 1 is the first row, the filtered store, whose merchant id is 2.
        assertEquals(2, tapStore(wash, list, 1).merchantId);
    }

    @Test
    public void carWashListAsksAgainForAPageAskedOfflineOrFailed() throws Exception {
        WashCarActivity wash = start(WashCarActivity.class);
        ListView list = (ListView) wash.findViewById(R.id.listview);
        assertTrue(await(() -> rows(list, R.id.myss_name).size() == 3));
        View footer = MapTest.footer(wash);
        View spinner = footer.findViewById(R.id.listview_foot_progress);
        list.setTag(1); // as after a full page: a tap on the footer asks for the next one

        ConnectivityManager cm = (ConnectivityManager) wash.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the footer tap asks for nothing; the network is restored at once
        // so the later steps can reach the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        footer.performClick();
        shadowOf(cm).setActiveNetworkInfo(network);
        assertTrue(await(() -> spinner.getVisibility() == View.GONE));
        // The spinner is hidden again and the tag is still 1, so the page counter did not move.
        assertEquals(1, list.getTag());

        String base = ApiClient.serverBase;
        ApiClient.serverBase = dead();
        try {
            footer.performClick();
            // Against the unreachable server the spinner shows while the request is running and
            // hides when it fails.
            assertEquals(View.VISIBLE, spinner.getVisibility());
            assertTrue(await(() -> spinner.getVisibility() == View.GONE));
        } finally {
            ApiClient.serverBase = base;
        }
        // With the server back, the same page is asked for again and the footer reports page 2, so
        // neither earlier attempt advanced the page.
        footer.performClick();
        assertTrue(await(() -> "当前第2页,已全部加载".equals(text(footer, R.id.listview_foot_more))));
    }

    @Test
    public void carWashListAnswerAfterTheScreenClosedIsDropped() {
        ActivityController<WashCarActivity> wash = Robolectric.buildActivity(WashCarActivity.class).setup();
        // Reads the first fragment's private handler field by reflection before the screen is
        // destroyed, so a message can still be sent to it afterwards.
        Handler answers = ReflectionHelpers.getField(wash.get().getFragmentManager().getFragments().get(0), "handler");
        wash.pause().stop().destroy();
        // A page that comes in late, handed on as the list's callback does.
        answers.obtainMessage(1001, new ArrayList<>()).sendToTarget();
        // The test passes if delivering that message after destroy throws nothing within these 50
        // ms.
        advance(50);
    }

    @Test
    public void storePageShowsDetailsPromotionsAndNearbyStores() {
        WashCarStoreActivity page = storePage(1);
        assertEquals("闽江洗车中心", text(page, R.id.store_name));
        assertEquals("鼓楼区五四路88号", text(page, R.id.store_addr));
        assertEquals("专业洗车二十年\n营业时间 8:00-20:00", text(page, R.id.store_service));
        // A store with promotions shows the flag and its two coupon rows, each with its own action
        // text.
        assertEquals(View.VISIBLE, page.findViewById(R.id.store_flag).getVisibility());
        ListView coupons = (ListView) page.findViewById(R.id.store_coupon_list);
        assertEquals(Arrays.asList("洗车立减10元", "精洗套餐5折"), rows(coupons, R.id.id_coupon_title));
        assertEquals(Arrays.asList("领取", "购买"), rows(coupons, R.id.id_coupon_get));

        ListView nearby = (ListView) page.findViewById(R.id.store_recommend_list);
        assertTrue(await(() -> rows(nearby, R.id.id_coupon_title).size() == 3));
        // The other store is found by its title, not by a fixed row, before its row view is
        // clicked.
        int other = rows(nearby, R.id.id_coupon_title).indexOf("榕城快洗");
        nearby.getAdapter().getView(other, null, nearby).performClick();
        WashCarStoreActivity next = open(WashCarStoreActivity.class, page);
        assertTrue(await(() -> text(next, R.id.store_addr).equals("台江区工业路12号")));
        ListView nextNearby = (ListView) next.findViewById(R.id.store_recommend_list);
        assertTrue(await(() -> rows(nextNearby, R.id.id_coupon_title).size() == 3));
        // On that store's page, the nearby list starts with that store.
        assertEquals("榕城快洗", rows(nextNearby, R.id.id_coupon_title).get(0));
    }

    @Test
    public void storeWithoutPromotionsOrUnknownStore() {
        // The second row's store has no promotions: the coupon title, the coupon list and the flag
        // are hidden, while the service section stays visible.
        WashCarStoreActivity plain = storePage(2);
        assertEquals("鼓楼汽车美容", text(plain, R.id.store_name));
        assertEquals(View.GONE, plain.findViewById(R.id.store_coupon_title).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.store_coupon_list).getVisibility());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.store_service_layout).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.store_flag).getVisibility());

        MerchantInfo gone = new MerchantInfo();
        // Merchant id 99 is unknown to the server, so the page shows a toast and leaves the
        // address empty.
        gone.merchantId = 99;
        gone.name = "已关闭的店";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WashCarStoreActivity.class);
        WashCarStoreActivity missing = Robolectric.buildActivity(WashCarStoreActivity.class,
                intent.putExtra("store", gone)).setup().get();
        assertTrue(await(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", text(missing, R.id.store_addr));
    }

    @Test
    public void carWashPlaceDetailShowsDistanceCallsAndNavigates() {
        // A bare Activity serves as host, so startWithKeyword is tested without any app screen
        // behind it.
        Activity host = start(Activity.class);
        SearchResultActivity.startWithKeyword(host, "洗车", "福州");
        SearchResultActivity result = open(SearchResultActivity.class, host);
        ViewFlow cards = (ViewFlow) result.findViewById(R.id.viewflow);
        // Waits until the selected card exists and its name carries the numbering of the first
        // result.
        assertTrue(await(() -> cards.getSelectedView() != null && text(cards.getSelectedView(), R.id.poiinfo_name).startsWith("1. ")));
        cards.getSelectedView().findViewById(R.id.poiinfo_titlelay).performClick();
        XiCheDetailActivity detail = open(XiCheDetailActivity.class, result);
        assertEquals("鑫源洗车(五四路店)", text(detail, R.id.xiche_detail_name));
        assertEquals("五四路158号", text(detail, R.id.xiche_detail_addr));
        assertEquals(" 1 km", text(detail, R.id.xiche_detail_info));

        onClick(detail, "onCall");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // The call action uses ACTION_DIAL with a tel: URI built from the place's phone number.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0591-83330001", dial.getDataString());
        onClick(detail, "onNavi");
        // Advances 100 ms so that posted work runs before the started intent is read.
        advance(100);
        Intent navi = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.selsavo.cyxxm.navi.BNavigatorActivity", navi.getComponent().getClassName());
        // The navigation target matches the place's coordinates to within 1e-9.
        assertEquals(26.095018, navi.getDoubleExtra("end_lat", 0), 1e-9);
        assertEquals(119.310527, navi.getDoubleExtra("end_lon", 0), 1e-9);

        // A place without a phone number offers no call.
        cards.setSelection(cards.getSelectedItemPosition() + 2);
        // The selection moves two cards forward, to the third result.
        cards.getSelectedView().findViewById(R.id.poiinfo_titlelay).performClick();
        XiCheDetailActivity far = open(XiCheDetailActivity.class, result);
        assertEquals("快美洗车(仓山万达店)", text(far, R.id.xiche_detail_name));
        assertEquals(View.GONE, far.findViewById(R.id.xiche_call).getVisibility());
        // On a place without a phone number, onCall starts nothing.
        onClick(far, "onCall");
        assertNull(shadowOf(far).getNextStartedActivity());
    }

    @Test
    public void placeCardReusedOutsideSearchResultsOpensNoDetail() {
        // The adapter is created directly, with no search screen behind it, to check how the title
        // tap depends on the data it was given.
        PoiInfoPagerAdapter cards = new PoiInfoPagerAdapter(RuntimeEnvironment.getApplication());
        List<PoiInfo> opened = new ArrayList<>();
        cards.setListener(new PoiInfoListener() {
            public void onSetDestination(PoiInfo poi) {}
            public void onSetStart(PoiInfo poi) {}
            public void onTitleClick(PoiInfo poi) { opened.add(poi); }
            public void onNavi(PoiInfo poi) {}
        });
        PoiInfo wash = new PoiInfo();
        wash.name = "鑫源洗车";
        wash.location = new LatLng(26.095018, 119.310527);
        cards.setSearchResults(new ArrayList<>(Arrays.asList(wash)));
        View card = cards.getView(0, null, null);
        card.findViewById(R.id.poiinfo_titlelay).performClick();
        // Given search results, a title tap reaches the listener's onTitleClick.
        assertEquals(Arrays.asList(wash), opened);

        cards.setPois(new ArrayList<>(Arrays.asList(wash)));
        // After setPois, the same card reused as convertView no longer forwards title taps, so
        // opened stays at one entry.
        cards.getView(0, card, null).findViewById(R.id.poiinfo_titlelay).performClick();
        assertEquals(1, opened.size());
    }
}
