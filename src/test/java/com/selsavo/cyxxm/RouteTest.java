/*
 * Robolectric tests for planning a route, computing it, navigating and the one-key call. Each test
 * starts from a fixed Shanghai location and an empty place history, so counts and coordinates
 * don't depend on earlier tests. Small builders make PlaceInfo values and open CalcRouteActivity
 * from a bare parent Activity. The tests then drive screens by clicking views or named handlers,
 * pass results back to the launching screen with receiveResult, and poll with await while
 * asynchronous answers arrive. Route titles are read through SUMMARY, whose two groups give
 * minutes and kilometres.
 */
package com.selsavo.cyxxm;

import static com.selsavo.cyxxm.MapTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.ui.routeguide.subview.ZoomController;
import com.baidu.navisdk.ui.routeguide.subview.ZoomListener;
import com.baidu.navisdk.util.jar.JarUtils;
import com.selsavo.carcare.activity.BusLineListActivity;
import com.selsavo.carcare.activity.CalcRouteActivity;
import com.selsavo.carcare.activity.MainActivity;
import com.selsavo.carcare.activity.MyLoginActivity;
import com.selsavo.carcare.activity.RouteDetailActivity;
import com.selsavo.carcare.activity.RoutePlanActivity;
import com.selsavo.carcare.activity.SearchResultActivity;
import com.selsavo.carcare.activity.XiCheDetailActivity;
import com.selsavo.cyxxm.activity.history.GeoPoint;
import com.selsavo.cyxxm.activity.history.PlaceHistory;
import com.selsavo.cyxxm.activity.history.PlaceInfo;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.navi.BNavigatorActivity;
import com.selsavo.cyxxm.util.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Jobs 11-14: planning a route, computing it, turn-by-turn navigation, the one-key assistance desk. */
public class RouteTest extends AppTestBase {
    /**
     * SQUARE and TOWER are the usual start and end; both lie close to the location set in
     * inShanghai.
     */
    static final PlaceInfo SQUARE = place("人民广场", 31.238412, 121.481362);
    static final PlaceInfo TOWER = place("东方明珠广播电视塔", 31.245527, 121.506472);
    /**
     * Matches a whole title such as "12分钟 3.4千米": group 1 is the minutes and group 2 the
     * kilometres, which may have a decimal point. Because matches() needs the whole title to fit,
     * any extra text fails.
     */
    static final Pattern SUMMARY = Pattern.compile("(\\d+)分钟 ([\\d.]+)千米");

    @Before
    public void inShanghai() {
        // These coordinates come back later: 31.230416 is checked as the navigation start_lat, and
        // 121.473701 appears in the one-key call's request log.
        LocationClient.setLocation(31.230416, 121.473701, "上海市");
        // Saved places are cleared so the history list only holds what the current test adds.
        PlaceHistory.getInstance().clearHistory();
        logServer();
    }

    /**
     * Only the name and coordinates are set; every other PlaceInfo field keeps its default.
     */
    static PlaceInfo place(String name, double lat, double lon) {
        PlaceInfo p = new PlaceInfo();
        p.name = name;
        p.latitude = lat;
        p.longitude = lon;
        return p;
    }

    /**
     * Builds the row view straight from the adapter, with no recycled view, and reads its
     * destination text, so the list never has to be laid out.
     */
    static String row(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list), R.id.routeplan_dest);
    }

    static Activity parent() {
        return start(Activity.class);
    }

    /**
     * Starts the route screen through its own static start method, then opens the activity that
     * method launched. The tests below use mode 1 for driving and 2 for transit; the planner's
     * walk choice sends 3.
     */
    static CalcRouteActivity calc(PlaceInfo start, PlaceInfo end, int mode) {
        Activity parent = parent();
        CalcRouteActivity.start(parent, start, end, mode);
        return open(CalcRouteActivity.class, parent);
    }

    static String routeTitle(Activity calc) {
        return text(card(calc), R.id.calc_route_info);
    }

    /**
     * Advances the clock 50 ms first so a launch posted after a delay has run, then returns the
     * BNavigatorActivity intent started from the given screen.
     */
    static Intent navigation(Activity from) {
        advance(50);
        return started(from, BNavigatorActivity.class);
    }

    @Test
    public void routePlanStartsFromTheResultCardAndPicksPlacesOnTheMap() {
        MainActivity main = main();
        // A tapped map POI opens the result card. Its set-destination button opens the planner
        // with the current position in row 0 and the POI in row 1.
        map(main).performMapPoiClick(new MapPoi(TOWER.name, new LatLng(TOWER.latitude, TOWER.longitude)));
        SearchResultActivity detail = open(SearchResultActivity.class, main);
        card(detail).findViewById(R.id.poiinfo_setdest).performClick();
        RoutePlanActivity plan = open(RoutePlanActivity.class, detail);
        ListView dests = (ListView) plan.findViewById(R.id.routeplan_dests);
        assertEquals("当前位置", row(dests, 0));
        assertEquals(TOWER.name, row(dests, 1));

        // Tapping row 0 (the start) opens a picker. A long press on the map makes the card show
        // the address for that point, and the card's button offers it as the start.
        dests.performItemClick(null, 0, 0);
        Intent pick = started(plan);
        SearchResultActivity picker = open(SearchResultActivity.class, pick);
        map(picker).performMapLongClick(new LatLng(31.2385, 121.4814));
        assertTrue(await(() -> cardName(picker).equals("上海市黄浦区人民大道185号")));
        assertEquals("设为起点", text(card(picker), R.id.poiinfo_tv_set2navi));
        card(picker).findViewById(R.id.poiinfo_set2navi).performClick();
        // The picker's result has to be handed to the planner by hand with receiveResult before
        // row 0 shows the address.
        shadowOf(plan).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("上海市黄浦区人民大道185号", row(dests, 0));

        // Walking is chosen and then the ends are swapped, so the tower becomes the start and the
        // picked point the end. That point is near the square, so its latitude matches SQUARE to
        // within 1e-3, and walking arrives as mode 3.
        plan.findViewById(R.id.radioWalk).performClick();
        onClick(plan, "onSwitchDest");
        onClick(plan, "onRoute");
        Intent route = started(plan, CalcRouteActivity.class);
        assertEquals(3, route.getIntExtra("mode", 0));
        assertEquals(TOWER.name, ((PlaceInfo) route.getSerializableExtra("start")).name);
        assertEquals(SQUARE.latitude, ((PlaceInfo) route.getSerializableExtra("end")).latitude, 1e-3);
    }

    @Test
    public void routePlanNeedsBothEndsAndKeepsOneHistoryEntryPerPlace() {
        GeoPoint located = ImageUtils.getLocation();
        ImageUtils.setLocation(new GeoPoint());
        Activity parent = parent();
        RoutePlanActivity.start(parent, TOWER.toPoiInfo());
        RoutePlanActivity plan = open(RoutePlanActivity.class, parent);
        ImageUtils.setLocation(located);
        // With no start, routing shows the start-missing toast. After a swap the end is the
        // missing one instead, and no screen is launched either time.
        onClick(plan, "onRoute");
        assertEquals("起点未设置", ShadowToast.getTextOfLatestToast());
        onClick(plan, "onSwitchDest");
        onClick(plan, "onRoute");
        assertEquals("终点未设置", ShadowToast.getTextOfLatestToast());
        assertNull(started(plan));

        // A second planner for the same POI. History shows two rows; after a swap, picking row 0
        // fills the destination with the tower, and picking row 1 leaves a single row.
        RoutePlanActivity.start(parent, TOWER.toPoiInfo());
        plan = open(RoutePlanActivity.class, parent);
        ListView history = (ListView) plan.findViewById(R.id.listview);
        ListView dests = (ListView) plan.findViewById(R.id.routeplan_dests);
        assertEquals(2, history.getAdapter().getCount());
        onClick(plan, "onSwitchDest");
        history.performItemClick(null, 0, 0);
        assertEquals(TOWER.name, row(dests, 1));
        history.performItemClick(null, 1, 1);
        assertEquals(1, history.getAdapter().getCount());
    }

    @Test
    public void drivingRouteFollowsThePolicyAndListsItsSteps() {
        CalcRouteActivity calc = calc(SQUARE, TOWER, 1);
        // Waits for the first summary, and checks that route overlays were drawn.
        assertTrue(await(() -> SUMMARY.matcher(routeTitle(calc)).matches()));
        assertFalse(map(calc).getOverlays().isEmpty());
        Matcher fastest = SUMMARY.matcher(routeTitle(calc));
        // matches() has to run before group() can be read; the await above already showed that it
        // succeeds.
        fastest.matches();
        ((Spinner) calc.findViewById(R.id.spinner1)).setSelection(1);
        // Policy index 1 yields a new title whose kilometres, compared as numbers from group 2,
        // are fewer than the first route's.
        assertTrue(await(() -> !routeTitle(calc).equals(fastest.group())));
        Matcher shortest = SUMMARY.matcher(routeTitle(calc));
        assertTrue(shortest.matches());
        assertTrue(Double.parseDouble(shortest.group(2)) < Double.parseDouble(fastest.group(2)));

        // The detail screen repeats the title and lists two steps, the second ending at the
        // destination. Its route button stays hidden for a driving route.
        card(calc).findViewById(R.id.calc_route_detail).performClick();
        RouteDetailActivity detail = open(RouteDetailActivity.class, calc);
        assertEquals(routeTitle(calc), text(detail, R.id.route_detail_info));
        ListView steps = (ListView) detail.findViewById(R.id.listview);
        assertEquals(2, steps.getAdapter().getCount());
        assertTrue(((String) steps.getAdapter().getItem(1)).endsWith("到达终点"));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_route).getVisibility());
    }

    @Test
    public void transitLinesCanBePickedAndWalkingHasNavigation() {
        CalcRouteActivity calc = calc(TOWER, place("徐家汇公园停车场", 31.201634, 121.446028), 2);
        // For transit, the route screen itself starts the line list once the results arrive.
        assertTrue(await(() -> shadowOf(calc).peekNextStartedActivity() != null));
        Intent linesIntent = started(calc);
        BusLineListActivity lines = open(BusLineListActivity.class, linesIntent);
        ListView list = (ListView) lines.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // Picking row 1 finishes the list. Its result code is passed back without data, after
        // which the title is a line name such as "71路".
        list.performItemClick(null, 1, 1);
        assertTrue(lines.isFinishing());
        shadowOf(calc).receiveResult(linesIntent, shadowOf(lines).getResultCode(), null);
        advance(50);
        assertTrue(routeTitle(calc).matches("\\d+路"));

        // Walking again gives a summary. On the detail screen the route button sets result code
        // 1002; when that code is passed back, the route screen starts navigation with locate_mode
        // 1.
        calc.findViewById(R.id.radioWalk).performClick();
        assertTrue(await(() -> SUMMARY.matcher(routeTitle(calc)).matches()));
        onClick(calc, "onRouteDetail");
        Intent steps = started(calc);
        RouteDetailActivity detail = open(RouteDetailActivity.class, steps);
        detail.findViewById(R.id.btn_route).performClick();
        assertEquals(1002, shadowOf(detail).getResultCode());
        shadowOf(calc).receiveResult(steps, 1002, null);
        assertEquals(1, navigation(calc).getIntExtra("locate_mode", 0));

        // With no active network, choosing driving ends in the not-connected toast.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        calc.findViewById(R.id.radioCar).performClick();
        assertTrue(await(() -> "网络未连接".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void navigationOpensFromResultCardRouteAndPlaceDetail() {
        MainActivity main = main();
        // Waits for the main screen's key-check failure toast. String.valueOf turns a missing
        // toast into "null", so startsWith cannot throw while polling.
        assertTrue(await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("key校验失败")));
        map(main).performMapPoiClick(new MapPoi(TOWER.name, new LatLng(TOWER.latitude, TOWER.longitude)));
        SearchResultActivity detail = open(SearchResultActivity.class, main);
        card(detail).findViewById(R.id.poiinfo_set2navi).performClick();
        // From the result card, navigation ends at the POI and starts at the location set in
        // inShanghai.
        Intent fromCard = navigation(detail);
        assertEquals(TOWER.name, fromCard.getStringExtra("end_name"));
        assertEquals(31.230416, fromCard.getDoubleExtra("start_lat", 0), 1e-9);

        CalcRouteActivity calc = calc(SQUARE, TOWER, 1);
        // onSimu sends locate_mode 2. The navigator's first content view then shows "start → end"
        // followed by the simulated-mode label, and the last spoken text opens the guidance.
        onClick(calc, "onSimu");
        Intent simulated = navigation(calc);
        assertEquals(2, simulated.getIntExtra("locate_mode", 0));
        BNavigatorActivity navi = open(BNavigatorActivity.class, simulated);
        advance(50);
        String shown = ((TextView) ((ViewGroup) navi.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertTrue(shown.startsWith("人民广场 → 东方明珠广播电视塔"));
        assertTrue(shown.endsWith("模拟导航"));
        assertTrue(BNTTSPlayer.spokenTexts.get(BNTTSPlayer.spokenTexts.size() - 1).startsWith("开始导航"));
        // Back finishes the navigator. onNavi from the same route screen then sends locate_mode 1.
        navi.onBackPressed();
        assertTrue(navi.isFinishing());
        onClick(calc, "onNavi");
        assertEquals(1, navigation(calc).getIntExtra("locate_mode", 0));

        Activity parent = parent();
        // For the car-wash detail, end_name carries the place's address rather than its name.
        PlaceInfo wash = place("速洁洗车(中山公园店)", 31.223518, 121.423016);
        wash.address = "长宁路1018号";
        XiCheDetailActivity.launch(parent, wash.toPoiInfo());
        XiCheDetailActivity xiche = open(XiCheDetailActivity.class, parent);
        onClick(xiche, "onNavi");
        assertEquals("长宁路1018号", navigation(xiche).getStringExtra("end_name"));
    }

    /** The navigator's zoom buttons (the navigator's view here holds none): a cancelled hold stops zooming. */
    @Test
    public void heldNavigationZoomStopsWhenThePressIsCancelled() {
        Context app = RuntimeEnvironment.getApplication();
        JarUtils.setContext(app);
        // Builds a layout with each zoom-related id as a plain ImageView, so the controller can be
        // built without the navigator's own view.
        RelativeLayout layout = new RelativeLayout(app);
        layout.setId(R.id.routeguide_zoom_layout);
        for (int id : new int[] {R.id.routeguide_zoomin, R.id.routeguide_zoomout, R.id.routeguide_focus,
                R.id.zoomin_start, R.id.zoomin_end}) {
            ImageView button = new ImageView(app);
            button.setId(id);
            layout.addView(button);
        }
        // A one-element array lets the anonymous listener count zoom-in calls.
        int[] steps = {0};
        new ZoomController(app, layout).setListener(new ZoomListener() {
            public void onZoomInClick() { steps[0]++; }
            public void onZoomOutClick() {}
            public void onFocusClick() {}
        });
        View zoomIn = layout.findViewById(R.id.routeguide_zoomin);
        long t = SystemClock.uptimeMillis();
        // Holding the button for 1200 ms gives three zoom-in steps. After ACTION_CANCEL, another
        // 2000 ms adds none, so the repeat has stopped.
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        advance(1200);
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        assertEquals(3, steps[0]);
        advance(2000);
        assertEquals(3, steps[0]);
    }

    @Test
    public void oneKeyCallReportsPositionShowsHintThenDials() {
        MainActivity main = main();
        // onCall first asks for a login. Result code 912 from the login screen resumes the call,
        // which sends the user id and longitude to the server and then shows the hint.
        onClick(main, "onCall");
        Intent login = started(main, MyLoginActivity.class);
        int userId = loginUser().userId;
        shadowOf(main).receiveResult(login, 912, null);
        String hint = "一键服务将拨打客服热线，客服会根据您的位置为您安排救援或导航。";
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && hint.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
        assertTrue(log().contains("userid=" + userId));
        assertTrue(log().contains("longitude=121.473701"));
        // The negative button starts an intent with a tel: URI.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        advance(20);
        assertEquals("tel:4000000000", started(main).getDataString());

        ShadowAlertDialog.reset();
        // A second call shows the same hint again, and its positive button starts ACTION_DIAL. A
        // third call shows no dialog and goes straight to the dial intent.
        onClick(main, "onCall");
        AlertDialog cached = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(hint, shadowOf(cached).getMessage().toString());
        cached.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advance(20);
        assertEquals(Intent.ACTION_DIAL, started(main).getAction());
        ShadowAlertDialog.reset();
        onClick(main, "onCall");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Intent.ACTION_DIAL, started(main).getAction());
    }

    @Test
    public void oneKeyHintThatFailsToLoadIsAskedForAgain() throws IOException {
        MainActivity main = main();
        loginUser();
        // A server that is started and stopped at once leaves an address that nothing answers, so
        // the hint request fails. The finally block puts the shared server's address back for the
        // tests that follow.
        StubServer gone = StubServer.start(0);
        ApiClient.serverBase = gone.baseUrl();
        gone.stop();
        try {
            onClick(main, "onCall");
            assertTrue(await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            ApiClient.serverBase = server.baseUrl();
        }
        // The failure leaves no dialog showing and starts nothing. The next onCall asks again and
        // this time gets the hint dialog.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(started(main));
        onClick(main, "onCall");
        assertTrue(await(() -> "温馨提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString())));
    }
}
