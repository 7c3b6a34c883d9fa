/*
 * Tests the map's camera layer and the two video players. Before each test the location client is
 * placed in Fuzhou near the seeded cameras, and the earlier location is put back afterwards.
 * mainWithCameras waits for the nearby-camera query and the map's centre, then turns on the camera
 * layer to get three markers. A marker click fetches a stream address and starts the VLC player.
 * The PTZ tests bind a UDP socket on loopback and give its port to the camera as its control
 * address, so each arrow, fling or pinch can be read back as a SIP INFO message and checked for
 * its operation id.
 */
package com.selsavo.cyxxm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.selsavo.carcare.activity.MainActivity;
import com.selsavo.carcare.activity.SearchResultActivity;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.EyeRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import vlc.android.ControlVLC;
import vlc.android.LibVLC;
import vlc.android.VLC;
import vlc.android.domain.GlobalEyeEntity;
import vlc.android.domain.VauAddress;

/** Jobs 61-62: a traffic camera's live video from its map marker, and steering a PTZ camera. */
public class VideoTest extends AppTestBase {
    /**
     * Location in effect before the test, put back by restore.
     */
    private BDLocation saved;

    /** The seed's cameras are in Fuzhou, so the device is there. */
    @Before
    public void inFuzhou() {
        saved = LocationClient.getLocation();
        LocationClient.setLocation(26.0950, 119.3030, "福州市");
    }

    @After
    public void restore() {
        LocationClient.setLocation(saved.getLatitude(), saved.getLongitude(), saved.getCity());
    }

    /** Main with the camera list loaded and its markers shown by the camera button. */
    private static BaiduMap mainWithCameras(MainActivity main) {
        BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
        // Waits both for the repository to answer a nearby query at this point and for the map to
        // centre on the device's latitude, so that the layer has data and the right view.
        assertTrue(await(() -> EyeRepository.queryNearby(119.303, 26.095).success
                && Math.abs(map.getMapStatus().target.latitude - 26.095) < 1e-6));
        // The camera button toggles the layer; this press shows the three seeded cameras.
        main.findViewById(R.id.main_globaleye).performClick();
        assertEquals(3, map.getMarkers().size());
        return map;
    }

    /**
     * Matches markers by latitude within 1e-6 and returns null when none matches.
     */
    private static Marker markerAt(BaiduMap map, double lat) {
        for (Marker m : map.getMarkers())
            if (Math.abs(m.getPosition().latitude - lat) < 1e-6)
                return m;
        return null;
    }

    @Test
    public void cameraMarkerPlaysItsStreamAndShowsTheFailureDialog() {
        MainActivity main = start(MainActivity.class);
        BaiduMap map = mainWithCameras(main);
        map.performMarkerClick(markerAt(map, 26.087));
        Intent player = started(main, VLC.class);
        String rtsp = player.getStringExtra("rtsp");
        // The camera at latitude 26.087 streams from port 8554, path eye2; the address is passed
        // as the assertion message so a failure shows its value.
        assertTrue(rtsp, rtsp.startsWith("rtsp://") && rtsp.endsWith(":8554/eye2"));

        ActivityController<VLC> controller = Robolectric.buildActivity(VLC.class, player).setup();
        VLC vlc = controller.get();
        try {
            assertEquals("东街口", ((TextView) vlc.findViewById(R.id.geye_name_tv)).getText().toString());
            // The player handed this exact address to LibVLC and holds a wake lock while it is
            // open.
            assertEquals(rtsp, LibVLC.lastMedia);
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
            AlertDialog dialog = failureDialog();
            // The stream cannot play here, so buffering stays at 0% and the failure dialog
            // appears.
            assertEquals("视频缓冲进度:0%", ((TextView) vlc.findViewById(R.id.load_tv)).getText().toString());
            assertEquals("视频访问人数过多，请稍后再试。", shadowOf(dialog).getMessage().toString());
            // While a player is open, a second marker fetches its address but opens no other player.
            map.performMarkerClick(markerAt(map, 26.095));
            Dialog progress = ShadowDialog.getLatestDialog();
            // The second marker's address-request progress dialog closes, and no new activity
            // starts while the player is open.
            assertTrue(await(() -> !progress.isShowing()));
            assertNull(shadowOf(main).getNextStartedActivity());
            // Pressing the dialog's positive button finishes the player.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(await(vlc::isFinishing));
        } finally {
            controller.pause().stop().destroy();
        }
        // After destroy, the player's static activity list is empty and the wake lock is released.
        assertTrue(VLC.activityList.isEmpty());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    private static void tap(VLC vlc) {
        // Down and up at the same point 50 ms apart, with no move between them: a tap, not a
        // fling.
        long t = SystemClock.uptimeMillis();
        vlc.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        vlc.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 300, 0));
    }

    @Test
    public void eachTapOnThePlayerSwitchesFullScreenOnce() {
        Intent intent = new Intent().putExtra("rtsp", "rtsp://camera.example/eye1").putExtra("name", "东街口");
        ActivityController<VLC> controller = Robolectric.buildActivity(VLC.class, intent).setup();
        VLC vlc = controller.get();
        View title = vlc.findViewById(R.id.play_title_bar_ll);
        try {
            // From the player's opening state, one tap gives portrait with the title bar shown and
            // the next gives landscape with it hidden, so each tap flips the mode once.
            tap(vlc);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, vlc.getRequestedOrientation());
            assertEquals(View.VISIBLE, title.getVisibility());
            tap(vlc);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, vlc.getRequestedOrientation());
            assertEquals(View.GONE, title.getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** A stream whose link type needs CTNET plays on the ChinaNet Wi-Fi (the system quotes the SSID). */
    @Test
    public void ctnetOnlyStreamPlaysOnChinaNetWifi() {
        Context app = RuntimeEnvironment.getApplication();
        // Marks Wi-Fi as the connected network and gives it the SSID that this stream's link type
        // requires.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("ChinaNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Intent intent = new Intent().putExtra("rtsp", "rtsp://camera.example/eye1").putExtra("name", "东街口")
                .putExtra("netType", 2).putExtra("linkType", 1);
        ActivityController<VLC> controller = Robolectric.buildActivity(VLC.class, intent).setup();
        try {
            // The player stays open and shows no toast, so the network check accepted this
            // connection.
            assertFalse(controller.get().isFinishing());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void searchResultCameraMarkerOpensThePlayerToo() {
        MainActivity main = start(MainActivity.class);
        BaiduMap mainMap = mainWithCameras(main);
        // A long press on Main's map opens search results around that point.
        mainMap.performMapLongClick(new LatLng(26.0960, 119.3040));
        SearchResultActivity search = open(SearchResultActivity.class, main);
        BaiduMap map = ((MapView) search.findViewById(R.id.bmapView)).getMap();
        // Advances 100 ms so the search screen's map settles before its own camera layer is turned
        // on.
        advance(100);
        search.findViewById(R.id.main_globaleye).performClick();
        map.performMarkerClick(markerAt(map, 26.095));
        Intent player = started(search, VLC.class);
        // The same camera at 26.095 reached from the search screen carries its name and the eye1
        // stream path.
        assertEquals("五四路北大路口", player.getStringExtra("name"));
        assertTrue(player.getStringExtra("rtsp").endsWith(":8554/eye1"));
    }

    @Test
    public void failedStreamRequestShowsAToastAndOpensNoPlayer() throws Exception {
        MainActivity main = start(MainActivity.class);
        BaiduMap map = mainWithCameras(main);
        String base = ApiClient.serverBase;
        ApiClient.serverBase = dead();
        try {
            map.performMarkerClick(markerAt(map, 26.066));
            // With the unreachable server, the marker click ends in a toast, the progress dialog
            // closes and no player starts.
            assertTrue(await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            ApiClient.serverBase = base;
        }
        // Closing the camera layer takes its markers off the map.
        main.findViewById(R.id.main_globaleye).performClick();
        // A second press of the camera button leaves zero markers on the map.
        assertEquals(0, map.getMarkers().size());
    }

    /** The player's "cannot play" dialog (the address request's progress dialog is an AlertDialog too). */
    private static AlertDialog failureDialog() {
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * ptzFlag 1 shows the controls and 0 hides them, as the tests below check; the control address
     * is loopback at the given port, so every message reaches the test socket.
     */
    private static GlobalEyeEntity ptzCamera(int ptzFlag, int port) {
        VauAddress vau = new VauAddress();
        vau.setVauPtzAdd(InetAddress.getLoopbackAddress().getHostAddress());
        vau.setVauPtzPort(Integer.toString(port));
        GlobalEyeEntity geye = new GlobalEyeEntity();
        // This channel id comes back as DestID in each message header, and userName comes back as
        // UserID.
        geye.setPuidAndChannelno("PU0001/1");
        geye.setPtzFlag(ptzFlag);
        geye.setVauAddress(vau);
        return geye;
    }

    private static ActivityController<ControlVLC> control(GlobalEyeEntity geye) {
        Intent intent = new Intent().putExtra("rtsp", "rtsp://camera.example/ptz1").putExtra("geye", geye)
                .putExtra("userName", "13800000001").putExtra("name", "云台一号");
        return Robolectric.buildActivity(ControlVLC.class, intent).setup();
    }

    /** The next PTZ message on the socket, or null if none comes within a second. */
    private static String receive(DatagramSocket socket) throws Exception {
        // Any message longer than 4096 bytes would arrive cut short; the callers' one-second
        // socket timeout turns into the null return.
        byte[] buf = new byte[4096];
        DatagramPacket p = new DatagramPacket(buf, buf.length);
        try {
            socket.receive(p);
        } catch (SocketTimeoutException e) {
            return null;
        }
        // Decodes only the bytes actually received, not the whole buffer.
        return new String(buf, 0, p.getLength(), StandardCharsets.UTF_8);
    }

    private static void fling(ControlVLC activity, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Down, a midpoint move and up, 10 ms apart, so the gesture spans 20 ms from start to end.
        activity.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void ptzArrowsAndFlingsSendControlMessages() throws Exception {
        try (DatagramSocket vau = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            vau.setSoTimeout(1000);
            ActivityController<ControlVLC> controller = control(ptzCamera(1, vau.getLocalPort()));
            ControlVLC activity = controller.get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.control_layout).getVisibility());
            assertEquals("rtsp://camera.example/ptz1", LibVLC.lastMedia);

            activity.findViewById(R.id.up_ib).performClick();
            String msg = receive(vau);
            assertTrue(msg, msg.startsWith("INFO sip:gebroadcast@x SIP/2.0\r\n"));
            // The body starts after the first blank line, and the Content-Length header must equal
            // its UTF-8 byte length.
            String body = msg.substring(msg.indexOf("\r\n\r\n") + 4);
            assertTrue(msg, msg.contains("Content-Length: " + body.getBytes(StandardCharsets.UTF_8).length + "\r\n"));
            assertTrue(body, body.contains("<IE_HEADER MessageType=\"MSG_PTZ_SET_REQ\" UserID=\"13800000001\" DestID=\"PU0001/1\" />"));
            // The up arrow is sent as OpId 1 with Param1 1 and Param2 0.
            assertTrue(body, body.contains("<IE_PTZ OpId=\"1\" Param1=\"1\" Param2=\"0\" />"));

            activity.findViewById(R.id.zoom_small_ib).performClick();
            // zoom_small sends OpId 8; a leftward fling from x 300 to 100 sends 3; a downward
            // fling from y 100 to 400 sends 2.
            assertTrue(receive(vau).contains("OpId=\"8\""));
            fling(activity, 300, 200, 100, 210);
            assertTrue(receive(vau).contains("OpId=\"3\""));
            fling(activity, 200, 100, 205, 400);
            assertTrue(receive(vau).contains("OpId=\"2\""));

            // The stream still fails here; the dialog closes the screen.
            failureDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(await(activity::isFinishing));
            controller.pause().stop().destroy();
        }
    }

    private static void fingers(ControlVLC activity, int action, float spread) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Places both pointers at y 300, centred on x 200 and spread apart by the given
            // amount: with a spread of 200 they sit at 100 and 300.
            coords[i].x = 200 + (i == 0 ? -spread : spread) / 2;
            coords[i].y = 300;
        }
        long t = SystemClock.uptimeMillis();
        // Builds one event carrying both pointers, so the activity sees a two-finger gesture.
        activity.onTouchEvent(MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchZoomsOnlyPastTenPixels() throws Exception {
        try (DatagramSocket vau = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            vau.setSoTimeout(1000);
            ActivityController<ControlVLC> controller = control(ptzCamera(1, vau.getLocalPort()));
            ControlVLC activity = controller.get();
            // Pointer index 1 going down at a spread of 200 sets the pinch's starting distance.
            fingers(activity, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200);
            // Narrowing by 5 pixels sends nothing; narrowing to 150 crosses ten pixels and sends
            // OpId 8, then widening to 250 sends OpId 7.
            fingers(activity, MotionEvent.ACTION_MOVE, 195);
            fingers(activity, MotionEvent.ACTION_MOVE, 150);
            assertTrue(receive(vau).contains("OpId=\"8\""));
            fingers(activity, MotionEvent.ACTION_MOVE, 250);
            assertTrue(receive(vau).contains("OpId=\"7\""));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void cameraWithoutPtzHidesTheControlsAndIgnoresFlings() throws Exception {
        try (DatagramSocket vau = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            vau.setSoTimeout(1000);
            ActivityController<ControlVLC> controller = control(ptzCamera(0, vau.getLocalPort()));
            ControlVLC activity = controller.get();
            // With ptzFlag 0 the controls are invisible, and a fling sends nothing within the
            // one-second timeout.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.control_layout).getVisibility());
            fling(activity, 300, 200, 100, 210);
            assertNull(receive(vau));
            controller.pause().stop().destroy();
        }
    }
}
