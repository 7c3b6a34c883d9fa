/*
 * Drives the car screens under Robolectric against a test server reached through server.baseUrl().
 * The tests cover listing and picking a car, adding one with a type chosen on a second screen,
 * editing with a cropped photo, deleting, looking up violations and downloading the move-car card.
 * Screens are opened from the intents their callers started, and each child's result is handed
 * back with receiveResult under the code it finished with. Cars are created either through the
 * form or directly with VehicleApi via addCar. Stored state is then fetched from vehicle.ashx
 * getinfo over HTTP, so each test checks both what the screen shows and what the server kept.
 */
package com.selsavo.cyxxm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selsavo.carcare.activity.*;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.VehicleApi;
import com.selsavo.cyxxm.api.VehicleSummary;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Jobs 41-45: my cars (list, pick, add, edit with photo, delete), traffic violations, the move-car card. */
public class CarTest extends AppTestBase {
    /**
     * Builds the adapter's view for the position with no recycled view and flattens its text with
     * texts, so assertions can match a row's visible text with contains.
     */
    private static String row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    /**
     * Scans the adapter in order and returns the first row whose VehicleSummary plate equals the
     * given plate, or -1 when none does. Callers use -1 both to wait for a new car and to confirm
     * a deleted one is gone. Every item must be a VehicleSummary or the cast throws.
     */
    private static int rowOf(ListView list, String plate) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (plate.equals(((VehicleSummary) list.getAdapter().getItem(i)).plate))
                return i;
        return -1;
    }

    /** Adds a car through the app's API; returns its id. */
    private static int addCar(int userId, String plate) {
        // The car is added with a fixed model, VIN, type and colour and three empty trailing
        // fields. The add reply is not read; the id is found by listing afterwards.
        call(cb -> VehicleApi.addVehicle(userId, plate, "本田雅阁", "LHGCP1680A8000001", "小型汽车", "银色", "", "", "", cb));
        // Only the first page of up to 10 cars is read, so the plate must be among them; if the
        // plate repeats, the first match wins.
        for (Object o : (java.util.List<?>) call(cb -> VehicleApi.listVehicles(userId, 10, 1, cb)))
            if (plate.equals(((VehicleSummary) o).plate))
                return ((VehicleSummary) o).vehicleId;
        // Fails the test at setup, with the plate as the message, when the listing lacks the new
        // car.
        throw new AssertionError(plate);
    }

    /** The car as the server keeps it (vehicle.ashx getinfo reply). */
    private static JSONObject serverCar(int id) throws Exception {
        // Asks the test server directly rather than going through the app, so assertions see the
        // stored record and not what a screen holds.
        URL url = new URL(server.baseUrl() + "/api/v1/vehicle.ashx?action=getinfo&vehicleid=" + id);
        // The whole body is read as UTF-8 before parsing; callers pick fields from its data object
        // or read its code.
        return new JSONObject(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.listview);
    }

    /**
     * Polls until an adapter is attached and has at least one row; the null check covers the time
     * before any adapter is set.
     */
    private static ListView loaded(Activity a) {
        ListView list = list(a);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        return list;
    }

    /**
     * Row 0 is expected to hold the logged-in user's first car. In the default mode a click opens
     * MyCarInfoActivity with vehicleid 1. startWithMode(form, 1) turns the same list into a picker
     * that finishes with code 139 and the chosen VehicleSummary under car.
     */
    @Test
    public void myCarsListOpensACarOrPicksOneForTheOrderForm() {
        loginUser();
        MyActivity my = start(MyActivity.class);
        click(my, "我的车辆");
        MyCarActivity cars = open(MyCarActivity.class, my);
        ListView list = loaded(cars);
        assertTrue(row(list, 0).contains("闽A12345(LSVNV2182E2100001)|大众朗逸|"));
        list.performItemClick(null, 0, 0);
        assertEquals(1, started(cars, MyCarInfoActivity.class).getIntExtra("vehicleid", -1));

        // startWithMode needs an activity to launch from; the picker is then opened from the
        // intent that activity started.
        Activity form = start(Activity.class);
        MyCarActivity.startWithMode(form, 1);
        MyCarActivity picker = open(MyCarActivity.class, form);
        loaded(picker).performItemClick(null, 0, 0);
        assertEquals(139, shadowOf(picker).getResultCode());
        assertEquals("闽A12345", ((VehicleSummary) shadowOf(picker).getResultIntent().getSerializableExtra("car")).plate);
    }

    /**
     * Fills the add form and picks position 1 of the type list, which puts 小型汽车 in the type field.
     * It then saves, waits for the new plate in the list and checks that the server stored all
     * five typed fields.
     */
    @Test
    public void addCarWithTypeFromTheFixedList() throws Exception {
        loginUser();
        MyCarActivity cars = start(MyCarActivity.class);
        cars.findViewById(R.id.mycar_add).performClick();
        Intent infoIntent = started(cars, MyCarInfoActivity.class);
        MyCarInfoActivity info = open(MyCarInfoActivity.class, infoIntent);
        type(info, R.id.mycar_number, "闽A66666");
        type(info, R.id.mycar_model, "丰田卡罗拉");
        type(info, R.id.mycar_vin, "LVGBE40K8CG000001");
        type(info, R.id.mycar_color, "黑色");
        type(info, R.id.mycar_remark, "新车");
        info.findViewById(R.id.mycar_type).performClick();
        Intent typeIntent = started(info, MyCarTypeActivity.class);
        MyCarTypeActivity types = open(MyCarTypeActivity.class, typeIntent);
        ((ListView) types.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        assertEquals(918, shadowOf(types).getResultCode());
        // The type screen's result intent goes back to the form under the code it finished with,
        // and the form's result handling fills the type field.
        shadowOf(info).receiveResult(typeIntent, 918, shadowOf(types).getResultIntent());
        assertEquals("小型汽车", text(info, R.id.mycar_type));

        info.findViewById(R.id.mycar_save).performClick();
        // Saving finishes asynchronously, so the test waits for the form to close before reading
        // its result code.
        assertTrue(await(info::isFinishing));
        assertEquals(913, shadowOf(info).getResultCode());
        // The list gets the form's result under 913, then is polled until the new plate shows.
        shadowOf(cars).receiveResult(infoIntent, 913, null);
        ListView list = cars.findViewById(R.id.listview);
        assertTrue(await(() -> rowOf(list, "闽A66666") >= 0));
        VehicleSummary car = (VehicleSummary) list.getAdapter().getItem(rowOf(list, "闽A66666"));
        // The id comes from the list row. Model, VIN, type, colour and remarks are joined with |
        // so one assertion compares all five fields.
        JSONObject saved = serverCar(car.vehicleId).getJSONObject("data");
        assertEquals("丰田卡罗拉|LVGBE40K8CG000001|小型汽车|黑色|新车", String.join("|", saved.getString("model"),
                saved.getString("vin"), saved.getString("type"), saved.getString("color"), saved.getString("remarks")));
    }

    @Test
    public void editCarPhotoThenDeleteTheCar() throws Exception {
        // The car is created through the API so the test starts from a known server record; its id
        // is kept to check stored fields after the save.
        int id = addCar(loginUser().userId, "闽A77777");
        MyCarActivity cars = start(MyCarActivity.class);
        ListView list = loaded(cars);
        list.performItemClick(null, rowOf(list, "闽A77777"), 0);
        Intent infoIntent = started(cars, MyCarInfoActivity.class);
        MyCarInfoActivity info = open(MyCarInfoActivity.class, infoIntent);
        assertTrue(await(() -> text(info, R.id.mycar_number).equals("闽A77777")));
        assertEquals("本田雅阁|LHGCP1680A8000001|小型汽车|银色", text(info, R.id.mycar_model) + "|" + text(info, R.id.mycar_vin)
                + "|" + text(info, R.id.mycar_type) + "|" + text(info, R.id.mycar_color));
        View save = info.findViewById(R.id.mycar_save);
        // Nothing has been changed on the loaded car yet, so save must be off.
        assertFalse(save.isEnabled());

        // A new photo: picked from the album, cropped 4:3, uploaded before it can be saved.
        info.findViewById(R.id.mycar_icon).performClick();
        // Item 1 of the photo-source dialog leads to an album pick; item 0 is the branch exercised
        // in cancelledCameraStartsNoCrop.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(info).getNextStartedActivity();
        // Any content URI serves here: the test only checks that the crop request carries it
        // unchanged as its data.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picture, crop.getData());
        // Missing aspect extras would read as 0 and show as 0:0, so this checks that both are set.
        assertEquals("4:3", crop.getIntExtra("aspectX", 0) + ":" + crop.getIntExtra("aspectY", 0));
        // A 400×300 bitmap fits the 4:3 crop and is returned under the data extra, where the crop
        // reply is read from.
        Bitmap shot = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        // Save turns on only after the upload, which happens off the main flow, hence the wait.
        assertTrue(await(save::isEnabled));
        save.performClick();
        assertTrue(await(info::isFinishing));
        assertEquals(913, shadowOf(info).getResultCode());
        JSONObject saved = serverCar(id).getJSONObject("data");
        // Both image URLs must point under the server's /files/ path. The unchanged VIN shows that
        // saving the photo kept the other fields.
        assertTrue(saved.getString("original").startsWith(server.baseUrl() + "/files/"));
        assertTrue(saved.getString("thumbnail").startsWith(server.baseUrl() + "/files/"));
        assertEquals("LHGCP1680A8000001", saved.getString("vin"));

        // Reopened, the car shows the photo; deleting it closes the screen and the list loses it.
        shadowOf(cars).receiveResult(infoIntent, 913, null);
        // The row is looked up afresh because the list may have reloaded after the result.
        list.performItemClick(null, rowOf(list, "闽A77777"), 0);
        infoIntent = started(cars, MyCarInfoActivity.class);
        MyCarInfoActivity again = open(MyCarInfoActivity.class, infoIntent);
        ImageView icon = again.findViewById(R.id.mycar_icon);
        // The drawable is awaited because it is set some time after the screen opens.
        assertTrue(await(() -> icon.getDrawable() != null));
        click(again, "删除");
        assertTrue(await(again::isFinishing));
        assertEquals(913, shadowOf(again).getResultCode());
        // For the deleted id only the reply's code is checked, and it is expected to be 0.
        assertEquals(0, serverCar(id).getInt("code"));
        shadowOf(cars).receiveResult(infoIntent, 913, null);
        // The list must lack the plate yet still have rows, so an empty or not-yet-loaded list
        // cannot pass.
        assertTrue(await(() -> rowOf(list, "闽A77777") < 0 && list.getAdapter().getCount() > 0));
    }

    /**
     * Choosing item 0 starts a capture activity, and returning RESULT_CANCELED from it must start
     * no crop.
     */
    @Test
    public void cancelledCameraStartsNoCrop() {
        MyCarInfoActivity info = start(MyCarInfoActivity.class);
        // Storage is marked mounted and a MediaStore provider is registered before the click, so
        // the capture branch has storage and a media provider to use.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(AccountTest.MediaScanner.class, MediaStore.AUTHORITY);
        info.findViewById(R.id.mycar_icon).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // getNextStartedActivity takes intents off the queue. Since the capture intent was already
        // taken, null means nothing new started.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    /**
     * Save is enabled only while both plate and model are non-empty, and clearing either turns it
     * off. The car is then deleted on the server while its edit page is open, and both save and
     * delete must show the toast and leave the page open.
     */
    @Test
    public void carFormNeedsPlateAndModelAndReportsAGoneCar() {
        int id = addCar(loginUser().userId, "闽A88888");
        MyCarInfoActivity blank = start(MyCarInfoActivity.class);
        View save = blank.findViewById(R.id.mycar_save);
        type(blank, R.id.mycar_number, "闽A99999");
        assertFalse(save.isEnabled());
        type(blank, R.id.mycar_model, "比亚迪秦");
        assertTrue(save.isEnabled());
        type(blank, R.id.mycar_number, "");
        assertFalse(save.isEnabled());

        // The car is removed on the server while its page is open: save and delete both report it.
        Activity list = start(Activity.class);
        // startForEdit launches the edit page for the given id from the calling activity.
        MyCarInfoActivity.startForEdit(list, id);
        MyCarInfoActivity info = open(MyCarInfoActivity.class, list);
        assertTrue(await(() -> text(info, R.id.mycar_number).equals("闽A88888")));
        // The car is deleted through the API only after the page has shown its plate, so the page
        // holds stale data.
        call(cb -> VehicleApi.deleteVehicle(id, cb));
        // Changing the remarks enables save, so the click reaches the server.
        type(info, R.id.mycar_remark, "已卖");
        info.findViewById(R.id.mycar_save).performClick();
        assertTrue(toast("车辆不存在"));
        // Toasts are cleared so the second check sees the delete's toast and not the save's.
        ShadowToast.reset();
        click(info, "删除");
        assertTrue(toast("车辆不存在"));
        assertFalse(info.isFinishing());
    }

    /**
     * The first car is expected to have two violations, and the second opens a detail page whose
     * flattened text is matched in order. A newly added car with no violations shows the
     * congratulation text, an empty adapter and a visible empty view.
     */
    @Test
    public void violationsOfACarListedWithDetails() {
        loginUser();
        MyActivity my = start(MyActivity.class);
        click(my, "违章查询");
        WeiZhangCarActivity cars = open(WeiZhangCarActivity.class, my);
        loaded(cars).performItemClick(null, 0, 0);
        WeiZhangSearchActivity search = open(WeiZhangSearchActivity.class, cars);
        ListView list = search.findViewById(R.id.listview);
        // Exactly two rows, so the adapter adds no header or footer here.
        assertTrue(await(() -> list.getAdapter().getCount() == 2));
        assertTrue(row(list, 0).contains("机动车违反禁止标线指示的"));
        assertTrue(row(list, 1).contains("2024-04-18 17:05"));
        list.performItemClick(null, 1, 1);
        WeiZhangInfoActivity info = open(WeiZhangInfoActivity.class, search);
        assertTrue(texts(info.getWindow().getDecorView()).contains("3501001234567891|违章时间|2024-04-18 17:05|违章地点|工业路宝龙广场路段|"));

        // A car without violations gets the congratulation instead of a list.
        cars.findViewById(R.id.mycar_add).performClick();
        // The add intent is taken only so its result can be returned to the list; the car itself
        // is added through the API.
        Intent add = started(cars, MyCarInfoActivity.class);
        // CurrentUser supplies the id of the user logged in at the start of the test.
        addCar(CurrentUser.getInstance().userId, "闽A00001");
        shadowOf(cars).receiveResult(add, 913, null);
        assertTrue(await(() -> rowOf(list(cars), "闽A00001") >= 0));
        list(cars).performItemClick(null, rowOf(list(cars), "闽A00001"), 0);
        WeiZhangSearchActivity clean = open(WeiZhangSearchActivity.class, cars);
        ListView none = list(clean);
        assertTrue(await(() -> texts(clean.getWindow().getDecorView()).contains("恭喜你，没有违章记录!")));
        // An empty adapter and a shown empty view together confirm the screen shows no rows.
        assertTrue(none.getAdapter().isEmpty() && none.getEmptyView().isShown());
    }

    @Test
    public void moveCarCardDownloadsIntoTheAlbum() {
        loginUser();
        MyActivity my = start(MyActivity.class);
        my.findViewById(R.id.my_movecarbanner).performClick();
        MyMoveCarCardActivity card = open(MyMoveCarCardActivity.class, my);
        Spanned how = (Spanned) ((TextView) card.findViewById(R.id.textview)).getText();
        assertEquals("tel:4005550100", how.getSpans(0, how.length(), URLSpan.class)[0].getURL());

        card.findViewById(R.id.mymovecarcard_download).performClick();
        assertTrue(toast("已下载到您的相册"));
        // The test expects the card under DCIM/Camera on external storage with this file name.
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/CYXNCP.jpg");
        long size = saved.length();
        assertTrue(size > 0);
        // A second download finds the file complete (416 on the resumed range) and says the same.
        ShadowToast.reset();
        card.findViewById(R.id.mymovecarcard_download).performClick();
        assertTrue(toast("已下载到您的相册"));
        // An equal length shows the second download added nothing to the file.
        assertEquals(size, saved.length());
    }
}
