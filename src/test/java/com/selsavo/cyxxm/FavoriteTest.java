/*
 * Exercises the user's favourites against the running server: listing them and opening a store
 * page from a row, removing ticked favourites in edit mode, adding one from a store page after a
 * login detour, and showing request failures. The helpers read state back outside the screens.
 * serverFavorites asks the API directly, so removals are checked on the server and not only in the
 * list. rowOf finds a favourite's row by merchant id, and star reports which drawable the store
 * page's favourite icon was built from. The failure test swaps ApiClient.serverBase and puts it
 * back in a finally block, so later tests reach the working server again.
 */
package com.selsavo.cyxxm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selsavo.carcare.activity.MyActivity;
import com.selsavo.carcare.activity.MyFavActivity;
import com.selsavo.carcare.activity.MyLoginActivity;
import com.selsavo.carcare.activity.WashCarStoreActivity;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.FavoriteApi;
import com.selsavo.cyxxm.api.FavoriteManager;
import com.selsavo.cyxxm.api.FavoriteMerchant;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.MerchantInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 46-48: the favourites list and its store pages, removing favourites, adding one from a store page. */
public class FavoriteTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    /** The merchant ids of the user's favourites as the server lists them. */
    private static List<Integer> serverFavorites(int userId) {
        // Collects each FavoriteMerchant's merchantId in the order the call returns them; the
        // result of call is cast to a list first.
        List<Integer> ids = new ArrayList<>();
        for (Object o : (List<?>) call(cb -> FavoriteApi.getFavorites(userId, 200, 0, cb)))
            ids.add(((FavoriteMerchant) o).merchantId);
        return ids;
    }

    /** The row of the favourite with this merchant id, or -1. */
    private static int rowOf(ListView list, int merchantId) {
        // The adapter null check lets await conditions poll rowOf before the list has loaded,
        // returning -1 instead of throwing; the adapter is re-read on each pass.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            if (((FavoriteMerchant) list.getAdapter().getItem(i)).merchantId == merchantId)
                return i;
        return -1;
    }

    /** A car wash as the search lists it (the way list screens hand a store to its page). */
    private static MerchantInfo carWash(String keyword) {
        // Only the first hit is used, so an empty search result throws IndexOutOfBoundsException
        // here.
        List<?> found = (List<?>) call(cb -> MerchantApi.searchCarwash(keyword, 119.3030, 26.0870, 10, 0, cb));
        return (MerchantInfo) found.get(0);
    }

    private static int star(WashCarStoreActivity page) {
        // Comparing the created-from resource id lets tests tell btn_star_big_on from
        // btn_star_big_off without comparing drawables.
        return shadowOf(((ImageView) page.findViewById(R.id.store_fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void favouritesListedSavedAndOpenTheirStorePage() {
        loginUser();
        MyActivity my = start(MyActivity.class);
        click(my, "我的收藏");
        MyFavActivity fav = open(MyFavActivity.class, my);
        ListView list = fav.findViewById(R.id.listview);
        // The row is looked up again after waiting, because its position is only known once the
        // list has loaded.
        assertTrue(await(() -> rowOf(list, 1) >= 0));
        int row = rowOf(list, 1);
        // The row view is built fresh from the adapter, and its texts (as the base helper joins
        // them) must hold the store name followed by its address.
        assertTrue(texts(list.getAdapter().getView(row, null, list)).contains("闽江洗车中心|鼓楼区五四路88号|"));
        // Loading the list also fills FavoriteManager and writes a per-user file, here named for
        // user 1.
        assertTrue(FavoriteManager.getInstance().isFavorite(1));
        assertTrue(app.getFileStreamPath("hbuserfav_1").exists());

        // A null view is passed and the row position doubles as the item id.
        list.performItemClick(null, row, row);
        // The store page receives the favourite as a MerchantInfo under the "store" extra.
        MerchantInfo store = (MerchantInfo) started(fav, WashCarStoreActivity.class).getSerializableExtra("store");
        assertEquals(1, store.merchantId);
        assertEquals("闽江洗车中心", store.name);
    }

    @Test
    public void removeTickedFavourites() {
        int user = loginUser().userId;
        // Merchant 3 is added through the API before the screen opens, so the list holds both 3
        // and the seeded 1.
        call(cb -> FavoriteApi.addFavorite(user, 3, cb));
        MyFavActivity fav = start(MyFavActivity.class);
        ListView list = fav.findViewById(R.id.listview);
        assertTrue(await(() -> rowOf(list, 3) >= 0));
        View unfav = fav.findViewById(R.id.myfav_unfav);
        // Edit mode relabels the button and shows the remove button.
        fav.findViewById(R.id.myfav_edit).performClick();
        assertEquals("完成", ((TextView) fav.findViewById(R.id.myfav_edit)).getText().toString());
        assertTrue(unfav.isShown());
        // Removing with nothing ticked only toasts a prompt.
        unfav.performClick();
        assertEquals("请选择要取消的收藏项", ShadowToast.getTextOfLatestToast());

        // A null convertView makes the adapter inflate a new row for favourite 3.
        View row = list.getAdapter().getView(rowOf(list, 3), null, list);
        CheckBox tick = row.findViewById(R.id.id_check);
        assertEquals(View.VISIBLE, tick.getVisibility());
        tick.performClick();
        // The ticked row's view, reused for another favourite, shows that one unticked.
        View reused = list.getAdapter().getView(rowOf(list, 1), row, list);
        assertFalse(((CheckBox) reused.findViewById(R.id.id_check)).isChecked());
        // Only favourite 3 is ticked, so the removal must leave 1 both in the list and on the
        // server.
        unfav.performClick();
        assertTrue(toast("取消成功"));
        assertTrue(await(() -> rowOf(list, 3) < 0 && rowOf(list, 1) >= 0));
        assertFalse(serverFavorites(user).contains(3));
        assertTrue(serverFavorites(user).contains(1));
    }

    @Test
    public void storePageFavouriteAsksForLoginThenAdds() {
        // No one is logged in yet, so the page opens with the star off.
        MerchantInfo store = carWash("榕城");
        Activity list = start(Activity.class);
        WashCarStoreActivity.start(list, store);
        WashCarStoreActivity page = open(WashCarStoreActivity.class, list);
        assertEquals(android.R.drawable.btn_star_big_off, star(page));
        // Tapping the star while logged out starts the login screen instead of adding.
        page.findViewById(R.id.store_fav).performClick();
        Intent login = started(page, MyLoginActivity.class);

        int user = loginUser().userId;
        // The login result is fed back with code 912 after loginUser, and the page then adds
        // merchant 2 without another tap.
        shadowOf(page).receiveResult(login, 912, null);
        assertTrue(await(() -> star(page) == android.R.drawable.btn_star_big_on));
        assertTrue(FavoriteManager.getInstance().isFavorite(2));
        assertTrue(serverFavorites(user).contains(2));
        // After adding, the page has set result code 876.
        assertEquals(876, shadowOf(page).getResultCode());
    }

    @Test
    public void favouritesReportAFailedRequest() throws Exception {
        loginUser();
        MyFavActivity fav = start(MyFavActivity.class);
        ListView list = fav.findViewById(R.id.listview);
        // The list is loaded while the server still works, so this screen keeps favourite 1 for
        // the removal attempt further down.
        assertTrue(await(() -> rowOf(list, 1) >= 0));
        // The store is fetched here, before the server is swapped, because carWash itself calls
        // the server.
        WashCarStoreActivity page = open(WashCarStoreActivity.class,
                new Intent(app, WashCarStoreActivity.class).putExtra("store", carWash("美容")));

        String base = ApiClient.serverBase;
        ApiClient.serverBase = dead();
        try {
            // A failed add toasts the error and leaves the star off.
            page.findViewById(R.id.store_fav).performClick();
            assertTrue(toast("请求失败"));
            assertEquals(android.R.drawable.btn_star_big_off, star(page));

            // Resetting toasts makes the next check see only the toast from the new screen.
            ShadowToast.reset();
            MyFavActivity failed = start(MyFavActivity.class);
            assertTrue(toast("请求失败"));
            // A list that failed to load does not show the remove button in edit mode.
            failed.findViewById(R.id.myfav_edit).performClick();
            assertFalse(failed.findViewById(R.id.myfav_unfav).isShown());

            ShadowToast.reset();
            // The earlier, loaded screen now tries to remove its ticked favourite against the
            // unreachable server.
            fav.findViewById(R.id.myfav_edit).performClick();
            ((CheckBox) list.getAdapter().getView(rowOf(list, 1), null, list).findViewById(R.id.id_check)).performClick();
            fav.findViewById(R.id.myfav_unfav).performClick();
            assertTrue(toast("请求失败"));
        } finally {
            ApiClient.serverBase = base;
        }
        // After the failed removal, favourite 1 is still listed.
        assertTrue(rowOf(list, 1) >= 0);
    }
}
