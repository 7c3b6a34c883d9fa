/*
 * Drives the map screens: following my position, map display controls, traffic cameras, keyword
 * and category search, looking up a tapped or pressed point, and voice search. Position and
 * recognition results come from the static setters on LocationClient and VoiceRecognitionClient.
 * Before each test, the position is fixed in Shanghai, keyword history is cleared and server
 * logging starts; after each, recognition results are reset. The helpers read the map and result
 * list. Result lists carry a header row, so result(a, i) reads adapter item i + 1, results counts
 * only the wrapped adapter, and footer is the adapter's last row.
 */
package com.selsavo.cyxxm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.selsavo.carcare.activity.MainActivity;
import com.selsavo.carcare.activity.MoreTypeActivity;
import com.selsavo.carcare.activity.SearchInputActivity;
import com.selsavo.carcare.activity.SearchResultActivity;
import com.selsavo.carcare.activity.VoiceRecognitionActivity;
import com.selsavo.cyxxm.activity.history.KeywordHistory;
import com.selsavo.cyxxm.api.EyeRepository;
import com.selsavo.cyxxm.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.taptwo.android.widget.ViewFlow;

/** Jobs 4-10: my position, map display, traffic cameras, place search and categories, looking up a point, voice search. */
public class MapTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void inShanghai() {
        LocationClient.setLocation(31.230416, 121.473701, "上海市");
        KeywordHistory.getInstance().clearHistory();
        // Server logging is on so that the voice test can check the request it sent through log().
        logServer();
    }

    @After
    public void restore() {
        // Called with no results, so candidates set by one test do not reach the next.
        VoiceRecognitionClient.setRecognitionResult();
    }

    static BaiduMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.bmapView)).getMap();
    }

    /** Main, once its first location fix is in. */
    static MainActivity main() {
        MainActivity main = start(MainActivity.class);
        // Tests start only once the map has its first location fix.
        assertTrue(await(() -> map(main).getMyLocationData() != null));
        return main;
    }

    static int results(Activity a) {
        // The wrapped adapter's count leaves out the header and footer rows, so it equals the
        // number of places found.
        return ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.listview)).getAdapter()).getWrappedAdapter().getCount();
    }

    static PoiInfo result(Activity a, int i) {
        // The +1 skips the header: result(a, 2) is adapter item 3, the row the keyword test clicks
        // and the card labels "3. ".
        return (PoiInfo) ((ListView) a.findViewById(R.id.listview)).getAdapter().getItem(i + 1);
    }

    static View footer(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.listview);
        // The footer is the last adapter position, count - 1, built fresh with a null convertView.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    static View card(Activity a) {
        // The selected page of the ViewFlow is the card for the place currently shown.
        return ((ViewFlow) a.findViewById(R.id.viewflow)).getSelectedView();
    }

    static String cardName(Activity a) {
        return text(card(a), R.id.poiinfo_name);
    }

    static void touch(Activity a) {
        // A single ACTION_DOWN at (10, 10) is enough to end follow mode; the 50 ms advance lets
        // posted work run.
        a.findViewById(R.id.bmapView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        advance(50);
    }

    @Test
    public void mainMapFollowsMyPositionUntilTouched() {
        LocationClient.setLocation(26.0870, 119.3030, "福州市");
        // With GPS off, setting up MainActivity raises the GPS prompt dialog.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请打开GPS开关", shadowOf(gps).getTitle().toString());
        ((CheckBox) gps.findViewById(R.id.checkgps_nevershow)).setChecked(true);
        // Ticking "never show" before confirming opens the location settings and stores checkgpson
        // as false.
        gps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advance(20);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(c.get()).getAction());
        assertFalse(PreferenceHelper.getInstance().getBoolean(app, "checkgpson", true));

        BaiduMap map = map(c.get());
        View myPos = c.get().findViewById(R.id.main_mypos);
        // While the map follows my position, the my-position button stays disabled.
        assertTrue(await(() -> map.getMyLocationData() != null && !myPos.isEnabled()));
        assertEquals(LocationMode.FOLLOWING, map.getMyLocationConfigeration().locationMode);
        assertEquals(26.0870, map.getMapStatus().target.latitude, 1e-9);

        touch(c.get());
        assertEquals(LocationMode.NORMAL, map.getMyLocationConfigeration().locationMode);
        // After a touch, a new fix 1.1 s later does not move the map: the target stays at latitude
        // 26.0870 until my-position is tapped.
        LocationClient.setLocation(26.0950, 119.3100, "福州市");
        advance(1100);
        assertEquals(26.0870, map.getMapStatus().target.latitude, 1e-9);
        myPos.performClick();
        advance(50);
        assertEquals(26.0950, map.getMapStatus().target.latitude, 1e-9);

        // Destroying the activity saves the last city and location, the moved fix at longitude
        // 119.3100.
        c.pause().stop().destroy();
        assertEquals("福州市", PreferenceHelper.getInstance().getString(app, "mycity", ""));
        assertEquals(119.3100, PreferenceHelper.getInstance().loadLocation(app).longitude, 1e-9);
    }

    @Test
    public void mapDisplayTrafficTiltZoomAndRotationLock() {
        // With 2dlock stored as true, the map starts with rotate gestures off.
        PreferenceHelper.getInstance().saveBoolean(app, "2dlock", true);
        MainActivity main = main();
        BaiduMap map = map(main);
        assertFalse(map.getUiSettings().rotateGesturesEnabled);
        onClick(main, "onTraffic");
        assertTrue(map.isTrafficEnabled());
        onClick(main, "onTraffic");
        assertFalse(map.isTrafficEnabled());
        // on2D3D switches the overlook between -45 and 0.
        onClick(main, "on2D3D");
        assertEquals(-45, map.getMapStatus().overlook, 0);
        onClick(main, "on2D3D");
        assertEquals(0, map.getMapStatus().overlook, 0);

        View zoomIn = main.findViewById(R.id.btn_zoom_in);
        // Five zoom-ins reach level 21 and disable zoom-in; one zoom-out takes 21 to 20 and
        // enables it again, so 21 is the highest level the button allows.
        for (int i = 0; i < 5; i++) {
            zoomIn.performClick();
            advance(20);
        }
        assertEquals(21, map.getMapStatus().zoom, 0);
        assertFalse(zoomIn.isEnabled());
        main.findViewById(R.id.btn_zoom_out).performClick();
        advance(20);
        assertEquals(20, map.getMapStatus().zoom, 0);
        assertTrue(zoomIn.isEnabled());
    }

    @Test
    public void trafficCamerasShowAroundTheMapCentre() {
        LocationClient.setLocation(26.0900, 119.3000, "福州市");
        MainActivity main = main();
        BaiduMap map = map(main);
        // The test waits until the camera query near the centre succeeds; EyeRepository takes
        // longitude first here.
        assertTrue(await(() -> EyeRepository.queryNearby(119.3, 26.09).success));
        onClick(main, "onGlobalEye");
        assertEquals(3, map.getMarkers().size());

        // Touching ends follow mode, so the moves below are not pulled back to my position.
        touch(main);
        // Moving the centre to Shanghai clears the three Fuzhou markers, and moving back near
        // Fuzhou shows them again.
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.23, 121.47)));
        advance(50);
        assertEquals(0, map.getMarkers().size());
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(26.087, 119.301)));
        advance(50);
        assertEquals(3, map.getMarkers().size());
        onClick(main, "onGlobalEye");
        assertEquals(0, map.getMarkers().size());
    }

    @Test
    public void keywordSearchFromMainListsNearbyPlaces() {
        MainActivity main = main();
        onClick(main, "onSearch");
        SearchInputActivity input = open(SearchInputActivity.class, main);
        TextView edit = (TextView) input.findViewById(R.id.main_search_bg);
        // Typing the keyword fills the suggestion list with four entries.
        edit.performClick();
        edit.setText("洗车");
        assertTrue(await(() -> ((ListView) input.findViewById(R.id.listview2)).getAdapter().getCount() == 4));
        input.findViewById(R.id.id_search_btn).performClick();
        // History was cleared before the test, so the new keyword is at index 0.
        assertEquals("洗车", KeywordHistory.getInstance().getHistory().get(0));

        SearchResultActivity result = open(SearchResultActivity.class, input);
        assertTrue(await(() -> results(result) == 7));
        // One marker is placed for each of the seven results, and the footer reports page 1 fully
        // loaded.
        assertEquals(7, map(result).getMarkers().size());
        assertEquals("当前第1页,已全部加载", text(footer(result), R.id.listview_foot_more));
        ((ListView) result.findViewById(R.id.listview)).performItemClick(null, 3, 3);
        assertEquals(result(result, 2).location, map(result).getInfoWindow().position);
        assertEquals("3. " + result(result, 2).name, cardName(result));
    }

    @Test
    public void keywordSearchPagesSplitsCitiesAndReportsFailures() {
        MainActivity main = main();
        // A keyword with an empty second argument opens a paged search: 20 on page 1, and the
        // footer click loads 9 more for 29.
        SearchResultActivity.startWithKeyword(main, "路", "");
        SearchResultActivity paged = open(SearchResultActivity.class, main);
        assertTrue(await(() -> results(paged) == 20));
        assertEquals("当前第1页,点击加载更多", text(footer(paged), R.id.listview_foot_more));
        footer(paged).performClick();
        assertTrue(await(() -> results(paged) == 29));
        assertEquals("当前第2页,已全部加载", text(footer(paged), R.id.listview_foot_more));

        TextView box = (TextView) paged.findViewById(R.id.main_search_bg);
        // A city after a space limits the search to that city, giving one Beijing bank.
        box.setText("银行 北京");
        onClick(paged, "onSearch");
        assertTrue(await(() -> results(paged) == 1));
        assertEquals("中国银行(西单支行)", result(paged, 0).name);
        box.setText("天安门 上海");
        onClick(paged, "onSearch");
        // A place that lies in another city toasts where it was found, and the footer shows no
        // data.
        assertTrue(await(() -> "在北京市,找到结果".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("暂无数据", text(footer(paged), R.id.listview_foot_more));

        // With no active network, the search shows the offline message in the footer and lists
        // nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SearchResultActivity.startWithKeyword(main, "洗车", "");
        SearchResultActivity offline = open(SearchResultActivity.class, main);
        advance(100);
        assertEquals("网络未连接", text(footer(offline), R.id.listview_foot_more));
        assertEquals(0, results(offline));
    }

    @Test
    public void hotKeysAndMoreCategoriesSearchTheChosenKeyword() {
        MainActivity main = main();
        onClick(main, "onSearch");
        SearchInputActivity input = open(SearchInputActivity.class, main);
        ListView keys = (ListView) input.findViewById(R.id.keys_listview);
        // Advancing lets the key rows lay out, so getChildAt returns them.
        advance(50);
        // The second key of the first row starts a search whose "key" extra is that label.
        keys.getChildAt(0).findViewById(R.id.grid_key2).performClick();
        assertEquals("加油站", started(input).getStringExtra("key"));
        assertEquals("更多 >>", text(keys.getChildAt(1), R.id.grid_key4));
        keys.getChildAt(1).findViewById(R.id.grid_key4).performClick();

        MoreTypeActivity types = open(MoreTypeActivity.class, input);
        advance(50);
        // The first row of the category list holds the parking key, and its search gives three
        // results.
        View transport = ((ListView) types.findViewById(R.id.keys_listview3)).getChildAt(0);
        assertEquals("停车场", text(transport, R.id.grid_key2));
        transport.findViewById(R.id.grid_key2).performClick();
        SearchResultActivity result = open(SearchResultActivity.class, types);
        assertTrue(await(() -> results(result) == 3));
    }

    @Test
    public void tappingOrPressingTheMapLooksUpThePoint() {
        MainActivity main = main();
        LatLng tower = new LatLng(31.245527, 121.506472);
        // A POI click opens results with a card for that POI and the info window at its position;
        // toString compares the LatLng values.
        map(main).performMapPoiClick(new MapPoi("东方明珠广播电视塔", tower));
        SearchResultActivity detail = open(SearchResultActivity.class, main);
        assertEquals("东方明珠广播电视塔", cardName(detail));
        assertEquals(tower.toString(), map(detail).getInfoWindow().position.toString());

        // A long press looks up the address of the point and shows it as the card name.
        map(main).performMapLongClick(new LatLng(31.2385, 121.4814));
        SearchResultActivity target = open(SearchResultActivity.class, main);
        assertTrue(await(() -> cardName(target).equals("上海市黄浦区人民大道185号")));
        // A long press on the results map updates the same screen instead of opening another.
        map(target).performMapLongClick(new LatLng(26.0871, 119.3026));
        assertTrue(await(() -> cardName(target).equals("福州市鼓楼区八一七北路1号")));
    }

    @Test
    public void voiceSearchHandsTheChosenTextToKeywordSearch() {
        MainActivity main = main();
        // Two candidates are set, and the second carries a city after a space.
        VoiceRecognitionClient.setRecognitionResult("加油站", "加油站 福州");
        onClick(main, "onVoice");
        Intent voiceIntent = started(main);
        VoiceRecognitionActivity voice = open(VoiceRecognitionActivity.class, voiceIntent);
        // 2.5 s of simulated time lets recognition end and the choice list appear.
        advance(2500);
        assertEquals("请选择识别结果", text(voice, R.id.voice_status));
        ListView list = (ListView) voice.findViewById(R.id.voice_result_list);
        assertEquals(2, list.getAdapter().getCount());
        // Choosing the second candidate finishes with code 119 and the text under "key"; the
        // server log shows it was sent as content.
        list.getChildAt(1).performClick();
        assertEquals(119, shadowOf(voice).getResultCode());
        Intent data = shadowOf(voice).getResultIntent();
        assertEquals("加油站 福州", data.getStringExtra("key"));
        assertTrue(await(() -> log().contains("content=加油站 福州")));

        // Passing the voice result back to main starts a keyword search, which the city narrows to
        // one station.
        shadowOf(main).receiveResult(voiceIntent, 119, data);
        SearchResultActivity result = open(SearchResultActivity.class, main);
        assertTrue(await(() -> results(result) == 1));
        assertEquals("中国石化加油站(杨桥路站)", result(result, 0).name);
    }

    @Test
    public void voiceSilenceRetryAndEarlyFinish() {
        // No candidates are set, so after 2.5 s the screen reports silence and offers a retry.
        VoiceRecognitionActivity voice = start(VoiceRecognitionActivity.class);
        TextView button = (TextView) voice.findViewById(R.id.voice_start);
        advance(2500);
        assertEquals("您没有说话,请重试", text(voice, R.id.voice_status));
        assertEquals("重新说", button.getText().toString());

        VoiceRecognitionClient.setRecognitionResult("洗车");
        // The button is tapped again 400 ms after the first tap; 600 ms later the one candidate is
        // listed.
        button.performClick();
        advance(400);
        button.performClick();
        advance(600);
        assertEquals(1, ((ListView) voice.findViewById(R.id.voice_result_list)).getAdapter().getCount());
        // Leaving with back does not set the 119 code that choosing a result sets.
        onClick(voice, "onBack");
        assertNotEquals(119, shadowOf(voice).getResultCode());
    }
}
