/*
 * Builds an image slideshow from views already in the activity's layout: a frame, a row of
 * indicator dots and a ViewPager. init looks these up, and buildViews makes one cropped image view
 * and one dot per URL. The pager then gets a FramedPagerAdapter over those views and a
 * FramedPageChangeListener that moves the dot focus. Those helpers read the package-visible dots,
 * position, listeners and bitmap loader.
 */
package com.selsavo.cyxxm.view;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsavo.cyxxm.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class FramedImageBanner {


    Activity activity;
    private ViewPager viewPager;// android-support-v4中的滑动组件
    private ArrayList imageViews;// 滑动的图片集合

    private ArrayList imageUrls;// 图片地址集合

    private LinearLayout dotsLayout;// 小圆点布局

    private FrameLayout container;

    List dots;// 小圆点集合

    int startPosition = 0;// 记录当前选中位置

    /**
     * Minus one stands for no placeholder drawable; together with an empty URL list it makes init
     * hide the frame.
     */
    private int placeholderRes = -1;

    OnFramedPageSelectedListener pageSelectedListener;

    OnFramedItemClickListener clickListener;

    BitmapUtils bitmapUtils;


    /**
     * Converts dp to pixels, adding 0.5 so the int cast rounds to nearest: 6 dp at density 1.5
     * gives 9.0 + 0.5 = 9.5, which casts to 9.
     */
    private int dpToPx(float dpValue) {
        return (int) (dpValue * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void buildViews()
    {
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(activity);
            // Handlers are attached only if a click listener was set before init, so a listener
            // set later never reaches these views.
            if (clickListener != null)
                imageView.setOnClickListener(new FramedBannerClickListener(this, i));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
            View dotView = new View(activity);
            dotView.setLayoutParams(new ViewGroup.LayoutParams(dpToPx(6), dpToPx(6)));
            dotView.setPadding(dpToPx(20), dpToPx(20), dpToPx(20), dpToPx(20));
            dotView.setBackgroundResource(R.drawable.dot_normal);
            dotsLayout.addView(dotView);
            dots.add(dotView);
        }
        // With no URLs, a single placeholder view is added so the pager still has one page; it
        // gets no dot.
        if(imageViews.size() == 0) {
            ImageView imageView = new ImageView(activity);
            if(placeholderRes != -1) {
                imageView.setBackgroundResource(placeholderRes);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
        }
        // Zero or one dot is hidden; otherwise the first dot starts focused, matching the pager's
        // first page.
        if(imageUrls.size() <= 1) {
            dotsLayout.setVisibility(View.GONE);
        } else {
            View view = (View) dots.get(0);
            view.setBackgroundResource(R.drawable.dot_focused);
        }
    }

    public void init(Activity activity, ArrayList imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.bitmapUtils = new BitmapUtils(activity);
        imageViews = new ArrayList();
        container=(FrameLayout)activity.findViewById(R.id.viewpage_layout);
        dotsLayout = (LinearLayout) activity.findViewById(R.id.dotslayout2);
        dots = new ArrayList();
        buildViews();
        viewPager = (ViewPager) activity.findViewById(R.id.vp2);

        // With no URLs and no placeholder drawable, the whole frame is hidden, though the pager is
        // still wired to its one blank page.
        if (placeholderRes==-1&&this.imageUrls.size()==0)
        {
           container.setVisibility(View.GONE);
        }
        viewPager.setAdapter(new FramedPagerAdapter(this, imageViews, this.imageUrls));// 设置填充ViewPager页面的适配器
        viewPager.setCurrentItem(startPosition);
        viewPager.setOnPageChangeListener(new FramedPageChangeListener(this));
    }

    /**
     * 设置图片点击监听器
     */
    public void setClickListener(OnFramedItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
