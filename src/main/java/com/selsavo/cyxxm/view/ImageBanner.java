/*
 * Builds an image slideshow from the activity's dot row and ViewPager. init, or one of its two
 * variants that first set a start page or a placeholder drawable, makes one cropped image view and
 * one dot per URL. It then gives the pager a BannerPagerAdapter over those views and a
 * BannerPageChangeListener that moves the dot focus and reports selections. Those helpers read the
 * package-visible dots, position, listeners and bitmap loader.
 */
package com.selsavo.cyxxm.view;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsavo.cyxxm.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageBanner {


    Activity activity;
    private ViewPager viewPager;// android-support-v4中的滑动组件
    private ArrayList imageViews;// 滑动的图片集合

    private ArrayList imageUrls;// 图片地址集合

    private LinearLayout dotsLayout;// 小圆点布局

    List dots;// 小圆点集合

    /**
     * Set by initWithStartPosition before init, then overwritten by the page change listener on
     * each selection.
     */
    int startPosition = 0;// 记录当前选中位置

    /**
     * Minus one means no placeholder drawable; initWithPlaceholder sets a real one before calling
     * init.
     */
    private int placeholderRes = -1;

    OnBannerPageSelectedListener pageSelectedListener;

    OnBannerItemClickListener clickListener;

    BitmapUtils bitmapUtils;


    /**
     * Converts dp to pixels, adding 0.5 so the int cast rounds to nearest: 6 dp at density 2.0
     * gives 12.0 + 0.5 = 12.5, which casts to 12.
     */
    private int dpToPx(float dpValue) {
        return (int) (dpValue * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void buildViews()
    {
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(activity);
            // Handlers are attached only if clickListener is already non-null when the views are
            // built.
            if (clickListener != null)
                imageView.setOnClickListener(new BannerClickListener(this, i));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
            View dotView = new View(activity);
            dotView.setLayoutParams(new ViewGroup.LayoutParams(dpToPx(6), dpToPx(6)));
            dotView.setPadding(dpToPx(20), dpToPx(20), dpToPx(20), dpToPx(20));
            dotView.setBackgroundResource(R.drawable.dot_normal);
            dotsLayout.addView(dotView);
            dots.add(dotView);
        }
        // With no URLs, one placeholder view is added so the pager still has a page; it has no
        // dot.
        if(imageViews.size() == 0) {
            ImageView imageView = new ImageView(activity);
            if(placeholderRes != -1) {
                imageView.setBackgroundResource(placeholderRes);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
        }
        // Dots are hidden for zero or one image; otherwise the start page's dot starts focused.
        if(imageUrls.size() <= 1) {
            dotsLayout.setVisibility(View.GONE);
        } else {
            View view = (View) dots.get(startPosition);
            view.setBackgroundResource(R.drawable.dot_focused);
        }
    }

    /**
     * 初始化广告条
     */
    public void init(Activity activity, ArrayList imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.bitmapUtils = new BitmapUtils(activity);
        imageViews = new ArrayList();
        dotsLayout = (LinearLayout) activity.findViewById(R.id.dotslayout);
        dots = new ArrayList();
        buildViews();
        viewPager = (ViewPager) activity.findViewById(R.id.vp);
        // The adapter receives this same image view list, so the views built above become the
        // pager's pages.
        viewPager.setAdapter(new BannerPagerAdapter(this, imageViews, this.imageUrls));// 设置填充ViewPager页面的适配器
        // The shown page matches the focused dot; for example, initWithStartPosition(activity,
        // urls, 2) opens on the third image with the third dot focused.
        viewPager.setCurrentItem(startPosition);
        viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
    }

    /**
     * 初始化广告条（指定默认选中的Position）
     */
    public void initWithStartPosition(Activity activity, ArrayList imageUrls, int position) {
        startPosition = position;
        init(activity, imageUrls);
    }

    /**
     * 初始化广告条（指定默认占位图）
     */
    public void initWithPlaceholder(Activity activity, ArrayList imageUrls, int placeholderRes) {
        this.placeholderRes = placeholderRes;
        init(activity, imageUrls);
    }

    /**
     * 设置页面选中监听器
     */
    public void setPageSelectedListener(OnBannerPageSelectedListener pageSelectedListener) {
        this.pageSelectedListener = pageSelectedListener;
    }
}
