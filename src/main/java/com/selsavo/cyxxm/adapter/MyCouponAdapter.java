/*
 * Shows Coupon rows with name, summary, place of use, expiry date and one status string. The
 * status comes from the constructor and is shared by every row. Two flags choose an alternate row
 * background.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.Coupon;

import java.util.ArrayList;

public class MyCouponAdapter extends BaseAdapter {
	Context context;
	ArrayList coupons = new ArrayList();
	/**
	 * The same text for every row, fixed at construction.
	 */
	String status;
	
	public MyCouponAdapter(Context context,String status) {
		super();
		this.context = context;
		this.status=status;
	}

	/**
	 * Read only when a row is inflated, so enable it before the list first draws. Rows already
	 * created keep their background.
	 */
	private boolean style2 = false;
	public void enableStyle2(){
		style2 = true;
	}
	
	public void setCoupons(ArrayList list) {
		if(list != null) coupons = list;
	}
	
	private boolean style3 = false;
	public void enableStyle3(){
		style3 = true;
	}
	
	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int pos) {
		return coupons.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		MyCouponViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.adapter_mycoupon, null);
			if(style2){
				view.setBackgroundResource(R.drawable.mycoupon_bk2);
			}
			// Applied after style2, so when both flags are on, style3's background wins.
			if(style3){
				view.setBackgroundResource(R.drawable.mycoupon_bk3);
			}
			holder = new MyCouponViewHolder();
			holder.badge = (TextView) view.findViewById(R.id.id_image);
			holder.title = (TextView) view.findViewById(R.id.mycoupon_title);
			holder.info = (TextView) view.findViewById(R.id.mycoupon_info);
			holder.time = (TextView) view.findViewById(R.id.mycoupon_time);
			holder.status = (TextView) view.findViewById(R.id.mycoupon_status);
			view.setTag(holder);
		} else {
			holder = (MyCouponViewHolder) view.getTag();
		}

		Coupon coupon = (Coupon)coupons.get(pos);
		
		holder.badge.setText(coupon.name);
		holder.title.setText(coupon.summary);
		// Null or empty details fall back to a fixed sentence. Otherwise details is placed inside
		// the sentence, padded with spaces.
		if(coupon.details == null || coupon.details.length() == 0){
			holder.info.setText("仅可在加盟店使用");
		}else{
			holder.info.setText("仅可在 " + coupon.details + " 使用");
		}
		// expireDate is appended after a fixed prefix with no formatting.
		holder.time.setText("有效期至" + coupon.expireDate);
		holder.status.setText(status);
		
		return view;
	}
}
