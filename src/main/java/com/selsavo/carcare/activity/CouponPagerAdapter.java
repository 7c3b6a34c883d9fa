package com.selsavo.carcare.activity;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.y;
import android.view.View;

import java.util.List;

public class CouponPagerAdapter extends y {
	public List items;
	final MyCouponActivity activity;

	public CouponPagerAdapter(MyCouponActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void a(View arg0) {

	}

	@Override
	public int a() {
		return items.size();
	}

	@Override
	public Object a(View arg0, int arg1) {
		((ViewPager) arg0).addView((View) items.get(arg1), 0);
		return items.get(arg1);
	}

	@Override
	public boolean a(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void b(View arg0) {

	}

	@Override
	public void a(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) items.get(arg1));
	}

	@Override
	public Parcelable b() {
		return null;
	}

	@Override
	public void a(Parcelable arg0, ClassLoader arg1) {

	}

}
