/*
 * Shows the user's coupons on three swipeable pages: unused, used and expired. Each page is a list
 * with its own adapter and a centred message that appears when the list is empty. The tab buttons
 * call onUnUsed, onUsed and onTimeout, which move the pager and call loadCoupons with a type
 * string. loadCoupons points currentAdapter at the matching adapter, so it records which list the
 * pending request is for, and then asks CouponApi for that list. Only the unused list opens a
 * detail screen when an item is tapped.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.MyCouponAdapter;
import com.selsavo.cyxxm.api.Coupon;
import com.selsavo.cyxxm.api.CouponApi;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.PageResult;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends Activity {

    RadioGroup radioGroup;
    RadioButton unUsedRadio;
    RadioButton usedRadio;
    RadioButton timeoutRadio;
    ListView unUsedList;
    ListView usedList;
    ListView timeoutList;
    MyCouponAdapter currentAdapter;
    MyCouponAdapter unUsedAdapter;
    MyCouponAdapter usedAdapter;
    MyCouponAdapter timeoutAdapter;
    ProgressDialog progressDialog;
    private ViewPager viewPager;
    /**
     * Holds the three page layouts in the order unused, used, expired. These indices match
     * selectTab and the setCurrentItem calls in the tab handlers.
     */
    private List pages;

    /**
     * Each request asks for page 0 with a size of 100. Nothing in this class ever advances
     * pageIndex.
     */
    int pageSize = 100;
    int pageIndex = 0;

    AdapterView.OnItemClickListener itemClickListener = new MyCouponItemClickListener(this);

    /**
     * Inflates one page and adds a hidden, centred TextView beside its list. That view is
     * registered as the list's empty view, so ListView shows it instead of the rows whenever the
     * adapter has no items.
     */
    private LinearLayout createPage() {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.viewpage_listview, null);
        final ListView listview = (ListView) layout.findViewById(R.id.listview);

        TextView emptyTV = new TextView(this);
        emptyTV.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        emptyTV.setText("您无此类优惠券!");
        emptyTV.setTextSize(18);
        emptyTV.setGravity(Gravity.CENTER);
        emptyTV.setVisibility(View.GONE);
        ((ViewGroup) listview.getParent()).addView(emptyTV);
        listview.setEmptyView(emptyTV);

        return layout;
    }

    public static void start(Activity parent) {
        Intent i = new Intent(parent, MyCouponActivity.class);
        parent.startActivityForResult(i, 111);
    }

    /**
     * A type string other than the three known ones leaves currentAdapter unchanged, but the
     * request is still sent.
     */
    private void loadCoupons(String type) {
        if (type.equals("listunused")) {
            currentAdapter = unUsedAdapter;
        } else if (type.equals("listused")) {
            currentAdapter = usedAdapter;
        } else if (type.equals("listinvalid")) {
            currentAdapter = timeoutAdapter;
        }
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, "正在获取", "优惠券获取中...");
        CouponApi.listCoupons(type, CurrentUser.getInstance().userId,
                pageSize, pageIndex, new MyCouponLoadCallback(this));
    }

    /**
     * The order of steps matters here. The list views are looked up from the inflated layouts
     * before setupAdapters runs, because that method dereferences all three of them.
     */
    private void setupPages() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pages = new ArrayList();
        LinearLayout unusedLayout = createPage();
        LinearLayout usedLayout = createPage();
        LinearLayout timeoutLayout = createPage();
        pages.add(unusedLayout);
        pages.add(usedLayout);
        pages.add(timeoutLayout);

        CouponPagerAdapter couponPagerAdapter = new CouponPagerAdapter(this, pages);
        viewPager.setAdapter(couponPagerAdapter);
        viewPager.setCurrentItem(0);

        viewPager.setOnPageChangeListener(new MyCouponPageChangeListener(this));
        unUsedList = (ListView) unusedLayout.findViewById(R.id.listview);
        usedList = (ListView) usedLayout.findViewById(R.id.listview);
        timeoutList = (ListView) timeoutLayout.findViewById(R.id.listview);
        setupAdapters();
    }

    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Only the unused list gets the click listener. This matches openDetail, which always reads
     * from unUsedAdapter. The used and expired adapters are switched to their alternative styles.
     */
    private void setupAdapters() {
        unUsedAdapter = new MyCouponAdapter(this, "未使用");
        usedAdapter = new MyCouponAdapter(this, "已使用");
        timeoutAdapter = new MyCouponAdapter(this, "已失效");
        usedAdapter.enableStyle3();
        timeoutAdapter.enableStyle2();
        unUsedList.setAdapter(unUsedAdapter);
        usedList.setAdapter(usedAdapter);
        timeoutList.setAdapter(timeoutAdapter);
        unUsedList.setOnItemClickListener(itemClickListener);
    }

    protected void openDetail(int position) {
        // The position is resolved against unUsedAdapter, so this must only be reached from taps
        // on the unused list.
        Coupon c = (Coupon) unUsedAdapter.getItem(position);
        MyCouponDetailActivity.start(this, c);
    }

    protected void updateCounts(PageResult pr) {
        unUsedRadio.setText("未使用(" + pr.total + ")");
        usedRadio.setText("已使用(" + pr.pageSize + ")");
        timeoutRadio.setText("已失效(" + pr.pageNo + ")");
    }

    /**
     * Any index other than 0 or 1 selects the expired tab. Checking the radio button keeps the tab
     * row in step when the pager moves without a tab being tapped.
     */
    public void selectTab(int index) {
        RadioButton button;
        if (index == 0) {
            button = unUsedRadio;
        } else if (index == 1) {
            button = usedRadio;
        } else {
            button = timeoutRadio;
        }
        radioGroup.check(button.getId());
    }

    public void onBack(View v) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupon);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        unUsedRadio = (RadioButton) findViewById(R.id.radioUnUsed);
        usedRadio = (RadioButton) findViewById(R.id.radioUsed);
        timeoutRadio = (RadioButton) findViewById(R.id.radioTimeout);
        setupPages();
        // The first page is visible when the screen opens, so its list is loaded at once. The
        // other two lists are loaded by onUsed and onTimeout.
        loadCoupons("listunused");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.statistics.agent.StatisticsAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.statistics.agent.StatisticsAgent.onResume(this);
    }

    /**
     * Each tab handler both moves the pager and reloads its list, so tapping the same tab again
     * fetches that list again.
     */
    public void onTimeout(View v) {
        viewPager.setCurrentItem(2);
        loadCoupons("listinvalid");
    }

    public void onUnUsed(View v) {
        viewPager.setCurrentItem(0);
        loadCoupons("listunused");
    }

    public void onUsed(View v) {
        viewPager.setCurrentItem(1);
        loadCoupons("listused");
    }

}
