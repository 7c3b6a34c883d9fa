package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.BannerItem;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.config.ResultCodes;
import com.selsavo.cyxxm.fragment.ComeWashFragment;
import com.selsavo.cyxxm.fragment.ToWashFragment;
import com.selsavo.cyxxm.view.FramedImageBanner;

import java.util.ArrayList;

/**
 * Car wash entry: the ad1 banner over two tabs, the store list (ToWashFragment) and the on-site
 * order (ComeWashFragment). The fragments start their pickers from this activity, so their
 * results arrive here and are handed on.
 */
public class WashCarActivity extends Activity {

    TextView toWashTab;
    TextView comeWashTab;
    ToWashFragment toWashFragment;
    ComeWashFragment comeWashFragment;
    FramedImageBanner banner;

    public static void start(Activity parent) {
        parent.startActivity(new Intent(parent, WashCarActivity.class));
    }

    /**
     * Picture URLs of a banner list; a list that never loaded gives none.
     */
    static ArrayList bannerUrls(ArrayList<BannerItem> items) {
        ArrayList urls = new ArrayList();
        if (items != null) {
            for (BannerItem item : items)
                urls.add(item.picture);
        }
        return urls;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washcar);

        toWashTab = (TextView) findViewById(R.id.washcar_tab_towash);
        comeWashTab = (TextView) findViewById(R.id.washcar_tab_comewash);

        banner = new FramedImageBanner();
        banner.setClickListener(new WashCarItemClickListener(this));
        banner.init(this, bannerUrls(MerchantApi.ad1List));

        toWashFragment = new ToWashFragment();
        comeWashFragment = new ComeWashFragment();
        // Both stay added and are only shown or hidden, so the order form keeps what was entered.
        getFragmentManager().beginTransaction()
                .add(R.id.washcar_content, toWashFragment)
                .add(R.id.washcar_content, comeWashFragment)
                .commit();
        showTab(0);
    }

    void showTab(int index) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (index == 0)
            ft.show(toWashFragment).hide(comeWashFragment);
        else
            ft.show(comeWashFragment).hide(toWashFragment);
        ft.commit();
        toWashTab.setTextColor(index == 0 ? 0xFF1E88E5 : 0xFF333333);
        comeWashTab.setTextColor(index == 1 ? 0xFF1E88E5 : 0xFF333333);
    }

    public void onToWash(View v) {
        showTab(0);
    }

    public void onComeWash(View v) {
        showTab(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 139 car, 141 services, 142 park position belong to the order form; 119 (voice) and 129
        // (typed keyword) carry "key" for the store search.
        if (resultCode == 139 || resultCode == 141 || resultCode == 142) {
            comeWashFragment.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == 119 || resultCode == 129) {
            toWashFragment.applySearch(data.getStringExtra("key"));
        }
        if (resultCode == ResultCodes.CLOSE_CHAIN) {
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
