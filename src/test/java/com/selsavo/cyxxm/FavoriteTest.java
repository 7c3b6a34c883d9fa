package com.selsavo.cyxxm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selsavo.carcare.activity.MyActivity;
import com.selsavo.carcare.activity.MyFavActivity;
import com.selsavo.carcare.activity.MyLoginActivity;
import com.selsavo.carcare.activity.WashCarStoreActivity;
import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.FavoriteApi;
import com.selsavo.cyxxm.api.FavoriteManager;
import com.selsavo.cyxxm.api.FavoriteMerchant;
import com.selsavo.cyxxm.api.MerchantApi2;
import com.selsavo.cyxxm.api.MerchantInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Jobs 46-48: the favourites list and its store pages, removing favourites, adding one from a store page. */
public class FavoriteTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    private static Intent started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String texts(View v) {
        if (v instanceof TextView)
            return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static boolean toast(String text) {
        return await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Object call(Consumer<ApiCallback> request) {
        final Object[] result = new Object[1];
        request.accept(new ApiCallback() {
            public void onFailure(int code, String message) { result[0] = message; }
            public void onSuccess(Object o) { result[0] = o == null ? "ok" : o; }
        });
        assertTrue(await(() -> result[0] != null));
        return result[0];
    }

    /** The merchant ids of the user's favourites as the server lists them. */
    private static List<Integer> serverFavorites(int userId) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : (List<?>) call(cb -> FavoriteApi.getFavorites(userId, 200, 0, cb)))
            ids.add(((FavoriteMerchant) o).merchantId);
        return ids;
    }

    /** The row of the favourite with this merchant id, or -1. */
    private static int rowOf(ListView list, int merchantId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            if (((FavoriteMerchant) list.getAdapter().getItem(i)).merchantId == merchantId)
                return i;
        return -1;
    }

    /** A car wash as the search lists it (the way list screens hand a store to its page). */
    private static MerchantInfo carWash(String keyword) {
        List<?> found = (List<?>) call(cb -> MerchantApi2.searchCarwash(keyword, 119.3030, 26.0870, 10, 0, cb));
        return (MerchantInfo) found.get(0);
    }

    private static int star(WashCarStoreActivity page) {
        return shadowOf(((ImageView) page.findViewById(R.id.store_fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void favouritesListedSavedAndOpenTheirStorePage() {
        loginUser();
        MyActivity my = open(MyActivity.class, null);
        byText(my.getWindow().getDecorView(), "我的收藏").performClick();
        MyFavActivity fav = open(MyFavActivity.class, started(my, MyFavActivity.class));
        ListView list = fav.findViewById(R.id.listview);
        assertTrue(await(() -> rowOf(list, 1) >= 0));
        int row = rowOf(list, 1);
        assertTrue(texts(list.getAdapter().getView(row, null, list)).contains("闽江洗车中心|鼓楼区五四路88号|"));
        assertTrue(FavoriteManager.getInstance().isFavorite(1));
        assertTrue(app.getFileStreamPath("hbuserfav_1").exists());

        list.performItemClick(null, row, row);
        MerchantInfo store = (MerchantInfo) started(fav, WashCarStoreActivity.class).getSerializableExtra("store");
        assertEquals(1, store.merchantId);
        assertEquals("闽江洗车中心", store.name);
    }

    @Test
    public void removeTickedFavourites() {
        int user = loginUser().userId;
        call(cb -> FavoriteApi.addFavorite(user, 3, cb));
        MyFavActivity fav = open(MyFavActivity.class, null);
        ListView list = fav.findViewById(R.id.listview);
        assertTrue(await(() -> rowOf(list, 3) >= 0));
        View unfav = fav.findViewById(R.id.myfav_unfav);
        fav.findViewById(R.id.myfav_edit).performClick();
        assertEquals("完成", ((TextView) fav.findViewById(R.id.myfav_edit)).getText().toString());
        assertTrue(unfav.isShown());
        unfav.performClick();
        assertEquals("请选择要取消的收藏项", ShadowToast.getTextOfLatestToast());

        View row = list.getAdapter().getView(rowOf(list, 3), null, list);
        CheckBox tick = row.findViewById(R.id.id_check);
        assertEquals(View.VISIBLE, tick.getVisibility());
        tick.performClick();
        unfav.performClick();
        assertTrue(toast("取消成功"));
        assertTrue(await(() -> rowOf(list, 3) < 0 && rowOf(list, 1) >= 0));
        assertFalse(serverFavorites(user).contains(3));
        assertTrue(serverFavorites(user).contains(1));
    }

    @Test
    public void storePageFavouriteAsksForLoginThenAdds() {
        MerchantInfo store = carWash("榕城");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        WashCarStoreActivity.start(list, store);
        WashCarStoreActivity page = open(WashCarStoreActivity.class, started(list, WashCarStoreActivity.class));
        assertEquals(android.R.drawable.btn_star_big_off, star(page));
        page.findViewById(R.id.store_fav).performClick();
        Intent login = started(page, MyLoginActivity.class);

        int user = loginUser().userId;
        shadowOf(page).receiveResult(login, 912, null);
        assertTrue(await(() -> star(page) == android.R.drawable.btn_star_big_on));
        assertTrue(FavoriteManager.getInstance().isFavorite(2));
        assertTrue(serverFavorites(user).contains(2));
        assertEquals(876, shadowOf(page).getResultCode());
    }

    @Test
    public void favouritesReportAFailedRequest() throws Exception {
        loginUser();
        MyFavActivity fav = open(MyFavActivity.class, null);
        ListView list = fav.findViewById(R.id.listview);
        assertTrue(await(() -> rowOf(list, 1) >= 0));
        WashCarStoreActivity page = open(WashCarStoreActivity.class,
                new Intent(app, WashCarStoreActivity.class).putExtra("store", carWash("美容")));

        String base = ApiClient.serverBase;
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        ApiClient.serverBase = "http://127.0.0.1:" + closed.getLocalPort();
        try {
            page.findViewById(R.id.store_fav).performClick();
            assertTrue(toast("请求失败"));
            assertEquals(android.R.drawable.btn_star_big_off, star(page));

            ShadowToast.reset();
            fav.findViewById(R.id.myfav_edit).performClick();
            ((CheckBox) list.getAdapter().getView(rowOf(list, 1), null, list).findViewById(R.id.id_check)).performClick();
            fav.findViewById(R.id.myfav_unfav).performClick();
            assertTrue(toast("请求失败"));
        } finally {
            ApiClient.serverBase = base;
        }
        assertTrue(rowOf(list, 1) >= 0);
    }
}
