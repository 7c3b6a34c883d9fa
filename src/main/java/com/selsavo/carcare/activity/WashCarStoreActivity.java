/*
 * Shows the store passed in the "store" extra and lets the user favourite it or claim its
 * promotions. onCreate reads the store, fills the static views and the ad2 banner, sets the star
 * and calls loadData, which requests the store detail through WashCarStoreCallback; loadStores
 * asks for other stores with its category, coordinates and a count of 5. An action that needs a
 * login stores a code in loginAction and opens the login screen, and onActivityResult replays it
 * when 912 comes back. Loading, favouriting and claiming share one progressDialog field, and each
 * cancels the previous dialog before showing its own.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.CouponAdapter;
import com.selsavo.cyxxm.adapter.RecommendListAdapter;
import com.selsavo.cyxxm.api.CouponApi;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.FavoriteApi;
import com.selsavo.cyxxm.api.FavoriteManager;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.MerchantInfo;
import com.selsavo.cyxxm.api.Promotion;
import com.selsavo.cyxxm.api.ShopDetail;
import com.selsavo.cyxxm.config.ResultCodes;
import com.selsavo.cyxxm.view.FramedImageBanner;

import java.util.ArrayList;

/**
 * Store page: pictures, flag, address, introduction, promotions, recommended stores of the same
 * category, the ad2 banner and the favourite star. Result 876 tells the caller that favourites
 * changed.
 */
public class WashCarStoreActivity extends Activity {

    /**
     * Read from the "store" extra in onCreate; requests here use its merchantId, category or
     * coordinates, so it must be present.
     */
    MerchantInfo store;
    ShopDetail detail;
    /**
     * receiveCoupon claims this promotion's promotionId, so it must be set before that call.
     */
    Promotion coupon;
    /**
     * Starts empty so onPictures does nothing until pictures arrive; showDefault and showPictures
     * replace the list reference.
     */
    ArrayList pictures = new ArrayList();

    ImageView picView;
    ImageView flagView;
    ImageView favView;
    TextView addrView;
    TextView serviceView;
    TextView couponTitleView;
    ListView couponList;
    ListView recommendList;
    View serviceLayout;
    ProgressDialog progressDialog;
    CouponAdapter couponAdapter;
    RecommendListAdapter recommendAdapter;
    BitmapUtils bitmapUtils;
    FramedImageBanner banner;

    /**
     * Replayed when login returns 912: 1 adds the favourite, 3 reloads so a coupon can be claimed.
     */
    int loginAction = 0;

    public static void start(Activity parent, MerchantInfo store) {
        Intent intent = new Intent(parent, WashCarStoreActivity.class);
        intent.putExtra("store", store);
        // Started for a result so that 876 (favourites changed) and CLOSE_CHAIN reach the calling
        // screen.
        parent.startActivityForResult(intent, 111);
    }

    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    boolean isLoggedIn() {
        return CurrentUser.getInstance().isLoggedIn();
    }

    void loginForAction(int action) {
        // Stored before login opens so onActivityResult knows which action to repeat once login
        // returns.
        loginAction = action;
        MyLoginActivity.launch(this);
    }

    /**
     * With refresh the cached store information is dropped first, so claims show at once.
     */
    void loadData(boolean refresh) {
        if (refresh)
            MerchantApi.clearCache();
        // A dialog still showing is cancelled first, so overlapping requests don't stack dialogs.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, "正在获取数据", "获取中...");
        MerchantApi.getMerchantInfo(CurrentUser.getInstance().userId, store.merchantId,
                new WashCarStoreCallback(this));
    }

    void loadStores() {
        MerchantApi.getRecommendedMerchants(store.category, store.longitude, store.latitude, 5,
                new WashCarStoreListCallback(this));
    }

    void updateFavIcon() {
        // The star is read from FavoriteManager by merchantId; onCreate and a returning login both
        // call this.
        favView.setImageResource(FavoriteManager.getInstance().isFavorite(store.merchantId)
                ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    void showCoupon(Promotion item) {
        CouponDetailActivity.start(this, item);
    }

    void receiveCoupon() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, "正在领取优惠券", "领取中...");
        CouponApi.receiveCoupon(CurrentUser.getInstance().userId, coupon.promotionId,
                new CouponCallback(this));
    }

    void showDefault(ArrayList pics, int resId) {
        pictures = pics;
        picView.setImageResource(resId);
    }

    void showPictures(ArrayList pics) {
        pictures = pics;
        // pics must hold at least one URL; only the first is shown inline, and onPictures opens
        // the whole list at index 0.
        bitmapUtils.display(picView, (String) pics.get(0));
    }

    public void onPictures(View v) {
        if (pictures.size() > 0)
            ShowPicsActivity.start(this, pictures, 0);
    }

    public void onFav(View v) {
        // Without a login the request is deferred: code 1 makes onActivityResult call onFav again
        // after login.
        if (!isLoggedIn()) {
            loginForAction(1);
            return;
        }
        // The result is set before the request is sent, so the caller sees 876 however the request
        // ends.
        setResult(876);
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, "正在收藏", "收藏中...");
        FavoriteApi.addFavorite(CurrentUser.getInstance().userId, store.merchantId,
                new StoreFavoriteAddCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washcar_store);

        store = (MerchantInfo) getIntent().getSerializableExtra("store");
        bitmapUtils = new BitmapUtils(this);

        ((TextView) findViewById(R.id.store_name)).setText(store.name);
        favView = (ImageView) findViewById(R.id.store_fav);
        picView = (ImageView) findViewById(R.id.store_pic);
        flagView = (ImageView) findViewById(R.id.store_flag);
        addrView = (TextView) findViewById(R.id.store_addr);
        serviceView = (TextView) findViewById(R.id.store_service);
        couponTitleView = (TextView) findViewById(R.id.store_coupon_title);
        couponList = (ListView) findViewById(R.id.store_coupon_list);
        serviceLayout = findViewById(R.id.store_service_layout);
        recommendList = (ListView) findViewById(R.id.store_recommend_list);

        banner = new FramedImageBanner();
        banner.setClickListener(new WashCarStoreItemClickListener(this));
        banner.init(this, WashCarActivity.bannerUrls(MerchantApi.ad2List));

        updateFavIcon();
        // The first load keeps the cache; only returns from claiming or buying force a refresh.
        loadData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 912 is acted on only when CurrentUser now reports a login, and the star is refreshed
        // before the deferred action runs.
        if (resultCode == 912 && isLoggedIn()) {
            updateFavIcon();
            if (loginAction == 1)
                onFav(null);
            else if (loginAction == 3)
                loadData(false);
        }
        // 129 (coupon claimed) and 811 (bought) change the promotions' counts.
        if (resultCode == 129 || resultCode == 811) {
            loadData(true);
        }
        // 876 from a recommended store's page is passed on to this page's caller.
        if (resultCode == 876) {
            setResult(876);
        }
        if (resultCode == ResultCodes.CLOSE_CHAIN) {
            // CLOSE_CHAIN is passed upward before this page closes, so the caller can close as
            // well.
            setResult(ResultCodes.CLOSE_CHAIN);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBack(View v) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
