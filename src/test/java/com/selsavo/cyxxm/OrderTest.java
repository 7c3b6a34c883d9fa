/*
 * Drives the on-site wash order form in WashCarActivity and the my-orders screens against the test
 * server. The form opens picker screens for the car, the services and the parking spot. pick
 * builds the picker from the intent the form started and records that intent in the started field.
 * handBack later returns the finished picker's result code and data with that same intent, so each
 * picker must be handed back before the next pick. Orders are also placed, listed, read and
 * completed directly through OrderApi, to set up or check server state.
 */
package com.selsavo.cyxxm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.selsavo.carcare.activity.MainActivity;
import com.selsavo.carcare.activity.MyActivity;
import com.selsavo.carcare.activity.MyCarActivity;
import com.selsavo.carcare.activity.MyLoginActivity;
import com.selsavo.carcare.activity.MyOrderActivity;
import com.selsavo.carcare.activity.MyOrderDetailActivity;
import com.selsavo.carcare.activity.ParkPosActivity;
import com.selsavo.carcare.activity.WashCarActivity;
import com.selsavo.carcare.activity.WashServiceItemActivity;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.OrderApi;
import com.selsavo.cyxxm.api.OrderDetail;
import com.selsavo.cyxxm.api.OrderStatusInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Jobs 19-22: the on-site wash order (car, services, parking spot, time), my orders, cancelling one. */
public class OrderTest extends AppTestBase {
    /**
     * Request intent of the picker opened last. pick writes it and handBack reads it, so it only
     * ever matches the most recent picker.
     */
    private Intent started;

    @Before
    public void setUp() {
        // Shared setup from StoreTest runs before every test here.
        StoreTest.atDongjiekou();
    }

    /** The car-wash screen on its order tab. */
    private static WashCarActivity orderForm() {
        WashCarActivity wash = start(WashCarActivity.class);
        onClick(wash, "onComeWash");
        return wash;
    }

    /** Builds the picker the form started last. */
    private <T extends Activity> T pick(Activity form, Class<T> type) {
        return open(type, started = started(form, type));
    }

    /** Hands a closed picker's result back to the form. */
    private void handBack(Activity form, Activity picker) {
        // Fails unless the picker has already called finish, for example after an item click, onOk
        // or onSave.
        assertTrue(picker.isFinishing());
        // Delivering the result with the original request intent routes it to the form's
        // onActivityResult with the request code the form used.
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks the user's only car in the car list the form opens. */
    private void pickCar(Activity form) {
        form.findViewById(R.id.order_choosecar).performClick();
        MyCarActivity cars = pick(form, MyCarActivity.class);
        ListView list = (ListView) cars.findViewById(R.id.listview);
        // The car list loads asynchronously, so wait for the single car before clicking it.
        assertTrue(await(() -> list.getAdapter().getCount() == 1));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        handBack(form, cars);
    }

    /** Ticks these rows of the service list the form opens, then confirms. */
    private void pickServices(Activity form, int... ticked) {
        form.findViewById(R.id.order_content).performClick();
        WashServiceItemActivity services = pick(form, WashServiceItemActivity.class);
        ListView list = (ListView) services.findViewById(R.id.listview);
        // Waits until four rows are laid out. The ticked indexes address laid-out child views, so
        // each must be 0 to 3, and clicking a child toggles its tick.
        assertTrue(await(() -> list.getChildCount() == 4));
        for (int row : ticked)
            list.getChildAt(row).performClick();
        onClick(services, "onOk");
        handBack(form, services);
    }

    private static void commit(Activity form, String toast) {
        form.findViewById(R.id.order_commit).performClick();
        // The toast is checked straight after the click, so every message asserted through commit
        // must come from the form's own checks, before any server call.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static BaiduMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.bmapView)).getMap();
    }

    private static int newestOrder() {
        // Asks for a page of one order at offset 0 and takes its id; this relies on the server
        // listing the newest order first.
        List orders = (List) call(cb -> OrderApi.getOrderList(CurrentUser.getInstance().userId, 1, 0, cb));
        return ((OrderStatusInfo) orders.get(0)).id;
    }

    private static int placeOrder() {
        // Creates an order straight through the API with fixed values. The list and detail
        // assertions later expect exactly these, for example contact 李四 and total 25.
        call(cb -> OrderApi.placeOrder(CurrentUser.getInstance().userId, "李四", "13900000002", 1, "福州市", "鼓楼区",
                "五四路158号", "B2-015", 0, "1", "普通洗车", "2030-01-01 10:00", "", 25, cb));
        return newestOrder();
    }

    /** The order's row in the list, once it shows. */
    private static View orderRow(ListView list, int id) {
        // rows returns the order_id texts, so the id is matched as a decimal string; the wait
        // covers the list's asynchronous load.
        assertTrue(await(() -> rows(list, R.id.order_id).contains(Integer.toString(id))));
        // A fresh view from the adapter at that position. Its cancel button gets whatever listener
        // the adapter attaches, so clicking it acts on this order.
        return list.getAdapter().getView(rows(list, R.id.order_id).indexOf(Integer.toString(id)), null, list);
    }

    /** Taps the order's row and builds the detail screen it opens. */
    private MyOrderDetailActivity detail(MyOrderActivity orders, int id) {
        ListView list = (ListView) orders.findViewById(R.id.listview);
        View row = orderRow(list, id);
        // The position is looked up again so the item click index matches the row that was built.
        int position = rows(list, R.id.order_id).indexOf(Integer.toString(id));
        list.performItemClick(row, position, position);
        return pick(orders, MyOrderDetailActivity.class);
    }

    @Test
    public void onSiteWashOrderWithCarServicesParkingSpotAndTime() {
        loginUser();
        WashCarActivity form = orderForm();
        // The phone field is pre-filled with the logged-in user's number.
        assertEquals("13800000001", text(form, R.id.order_phone));
        ((EditText) form.findViewById(R.id.order_people)).setText("张三");

        pickCar(form);
        assertEquals("大众朗逸 闽A12345", text(form, R.id.order_choosecar));

        pickServices(form, 0, 1);
        // Rows 0 and 1 are joined with a comma in list order, and 75 is the sum of their two
        // prices.
        assertEquals("普通洗车,精洗", text(form, R.id.order_content));
        assertEquals("订单总额：75", text(form, R.id.order_totalprice));

        form.findViewById(R.id.order_parkpos).performClick();
        ParkPosActivity spot = pick(form, ParkPosActivity.class);
        // Long-pressing the map at this point looks up its address asynchronously and fills the
        // street and the city line with district.
        map(spot).performMapLongClick(new LatLng(26.0950, 119.3105));
        assertTrue(await(() -> text(spot, R.id.parkpos_addr).equals("五四路158号")));
        assertEquals("福州市 鼓楼区", text(spot, R.id.parkpos_city));
        ((EditText) spot.findViewById(R.id.parkpos_lot)).setText("B2-015");
        ((CheckBox) spot.findViewById(R.id.id_check)).setChecked(true);
        // The ticked checkbox ends up as indoor == 1 in the stored order.
        onClick(spot, "onSave");
        handBack(form, spot);
        assertEquals("五四路158号", text(form, R.id.order_parkpos));

        // The wheel starts from the time shown, an afternoon one kept as it is.
        type(form, R.id.order_usetime, "2030-05-01 15:30");
        // The wheel dialog opens at the typed time. Confirming it without turning must keep 15:30
        // rather than shifting the afternoon hour.
        form.findViewById(R.id.order_usetime).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's choice reach the field before it is read.
        advance(50);
        String time = text(form, R.id.order_usetime);
        assertEquals("2030-05-01 15:30", time);
        ((EditText) form.findViewById(R.id.order_remark)).setText("请洗内饰");
        form.findViewById(R.id.order_commit).performClick();
        // The success toast only appears after the server round trip, hence the wait.
        assertTrue(await(() -> "订单已提交".equals(ShadowToast.getTextOfLatestToast())));

        // Reads back the newest order and compares every field the form sent. The time is taken
        // from the field itself.
        OrderDetail sent = (OrderDetail) call(cb -> OrderApi.getOrderInfo(newestOrder(), cb));
        assertEquals(Arrays.asList("张三", "13800000001", "闽A12345", "福州市", "五四路158号", "B2-015", "普通洗车,精洗", time, "请洗内饰"),
                Arrays.asList(sent.contact, sent.phone, sent.plate, sent.city, sent.address, sent.lot, sent.service, sent.usingTime, sent.remarks));
        assertEquals(1, sent.indoor);
        assertEquals(75, sent.total);
    }

    @Test
    public void orderFormChecksPhoneCarAndServicesInTurn() {
        loginUser();
        WashCarActivity form = orderForm();
        EditText phone = (EditText) form.findViewById(R.id.order_phone);
        // Seven digits are rejected first. The checks then report in turn: phone, then car, then
        // services.
        phone.setText("1380000");
        commit(form, "请填写正确的联系人手机");
        phone.setText("13800000001");
        commit(form, "请先选择待洗车辆");

        pickCar(form);
        commit(form, "请先选择服务内容");

        // Confirming the service list with nothing ticked picks nothing.
        pickServices(form);
        // Confirming an empty pick sets the total to 0, and commit still refuses.
        assertEquals("订单总额：0", text(form, R.id.order_totalprice));
        commit(form, "请先选择服务内容");
    }

    @Test
    public void parkingSpotNeedsALotAndAPlaceInsideTheCity() {
        // No login is needed to reach the parking spot screen.
        WashCarActivity form = orderForm();
        form.findViewById(R.id.order_parkpos).performClick();
        ParkPosActivity spot = pick(form, ParkPosActivity.class);
        // The city line is filled asynchronously once the screen opens.
        assertTrue(await(() -> text(spot, R.id.parkpos_city).equals("福州市 鼓楼区")));
        EditText address = (EditText) spot.findViewById(R.id.parkpos_addr);
        ((EditText) spot.findViewById(R.id.parkpos_lot)).setText("A");
        onClick(spot, "onSave");
        // Saving at this point, with only a lot typed, is refused.
        assertEquals("请填写车位信息", ShadowToast.getTextOfLatestToast());

        address.setText("火星路1号");
        // The search action looks up the typed address: an unknown one gives a toast, and a known
        // one moves the city line to its district.
        address.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(await(() -> "找不到该地址，请确认后再试".equals(ShadowToast.getTextOfLatestToast())));
        address.setText("鳌江路8号");
        address.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(await(() -> text(spot, R.id.parkpos_city).equals("福州市 台江区")));

        ((EditText) spot.findViewById(R.id.parkpos_lot)).setText("B2");
        // A point in Shanghai resolves to an address but fails the city-area check on save, so the
        // screen stays open.
        map(spot).performMapLongClick(new LatLng(31.238412, 121.481362));
        assertTrue(await(() -> text(spot, R.id.parkpos_city).startsWith("上海市")));
        onClick(spot, "onSave");
        assertEquals("此地址不在福州市三环以内，请重新选择！", ShadowToast.getTextOfLatestToast());
        assertFalse(spot.isFinishing());

        // Long-pressing back inside Fuzhou gives the address found by the earlier search, and
        // saving now closes the picker.
        map(spot).performMapLongClick(new LatLng(26.0662, 119.3200));
        assertTrue(await(() -> text(spot, R.id.parkpos_addr).equals("鳌江路8号")));
        onClick(spot, "onSave");
        handBack(form, spot);

        // Opened again, the screen starts at the saved spot.
        form.findViewById(R.id.order_parkpos_ext).performClick();
        // Reopened through the other parking field, the map starts centred on the saved point, to
        // within 1e-9.
        ParkPosActivity again = pick(form, ParkPosActivity.class);
        assertEquals(26.0662, map(again).getMapStatus().target.latitude, 1e-9);
        assertEquals(119.3200, map(again).getMapStatus().target.longitude, 1e-9);
        assertTrue(await(() -> text(again, R.id.parkpos_addr).equals("鳌江路8号")));
    }

    @Test
    public void myOrdersOpenAfterLoginWithDetailAndTracking() {
        MainActivity main = start(MainActivity.class);
        // Opening my orders while logged out starts the login screen first.
        click(main, "我的");
        MyActivity my = open(MyActivity.class, main);
        click(my, "我的订单");
        Intent login = started(my, MyLoginActivity.class);
        // The login and an order are made through the API while the login screen's request is
        // still pending.
        loginUser();
        int id = placeOrder();
        // Returning result code 912 for that request makes MyActivity go on to open the order
        // list.
        shadowOf(my).receiveResult(login, 912, null);
        MyOrderActivity orders = open(MyOrderActivity.class, my);

        View row = orderRow((ListView) orders.findViewById(R.id.listview), id);
        // A new order shows its service, its price with 元 and the pending-review state, and can
        // still be cancelled.
        assertEquals(Arrays.asList("普通洗车", "25元", "后台审核"),
                Arrays.asList(text(row, R.id.order_content), text(row, R.id.order_money), text(row, R.id.order_state)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.order_cancel).getVisibility());

        MyOrderDetailActivity detail = detail(orders, id);
        // The detail loads asynchronously, so wait for the contact before reading the other
        // fields.
        assertTrue(await(() -> text(detail, R.id.order_contact).equals("李四")));
        assertEquals("订单号:" + id, text(detail, R.id.id_order_id));
        assertEquals(Arrays.asList("13900000002", "闽A12345", "五四路158号", "普通洗车", "2030-01-01 10:00"),
                Arrays.asList(text(detail, R.id.order_phone), text(detail, R.id.order_car), text(detail, R.id.order_place),
                        text(detail, R.id.order_content), text(detail, R.id.order_usetime)));
        assertTrue(detail.findViewById(R.id.order_cancel).isEnabled());
        ListView tracking = (ListView) detail.findViewById(R.id.listview);
        // The tracking list has exactly one line for a just-submitted order.
        assertTrue(await(() -> rows(tracking, R.id.myss_addr).equals(Arrays.asList("订单已提交，等待后台审核"))));
    }

    @Test
    public void cancelFromListOrDetailButNotAnEndedOrder() {
        loginUser();
        // Three orders, one for each case below, created in this order.
        int fromList = placeOrder();
        int fromDetail = placeOrder();
        int done = placeOrder();
        MyActivity my = start(MyActivity.class);
        click(my, "我的订单");
        MyOrderActivity orders = open(MyOrderActivity.class, my);
        ListView list = (ListView) orders.findViewById(R.id.listview);

        orderRow(list, fromList).findViewById(R.id.order_cancel).performClick();
        assertTrue(await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast())));
        // The row, rebuilt once the list refreshes, shows the cancelled state, and its cancel
        // button is hidden.
        assertTrue(await(() -> "订单取消".equals(text(orderRow(list, fromList), R.id.order_state))));
        assertEquals(View.GONE, orderRow(list, fromList).findViewById(R.id.order_cancel).getVisibility());

        MyOrderDetailActivity detail = detail(orders, fromDetail);
        onClick(detail, "onCancelOrder");
        // Cancelling from the detail finishes that screen after the server replies. handBack then
        // lets the list reload and show the new state.
        assertTrue(await(detail::isFinishing));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        handBack(orders, detail);
        assertTrue(await(() -> "订单取消".equals(text(orderRow(list, fromDetail), R.id.order_state))));
        // Reopening the detail of a cancelled order shows its cancel button disabled.
        assertFalse(detail(orders, fromDetail).findViewById(R.id.order_cancel).isEnabled());

        // The washer finished this one after the list was loaded: the server refuses the cancel.
        View stale = orderRow(list, done);
        // The row was built before the order was completed, so its cancel button is still visible.
        // The click must be refused by the server, which answers with the order-ended toast.
        assertEquals("ok", call(cb -> OrderApi.completeOrder(done, cb)));
        stale.findViewById(R.id.order_cancel).performClick();
        assertTrue(await(() -> "订单已结束，不能再更改".equals(ShadowToast.getTextOfLatestToast())));
    }
}
