package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.RecommendedMerchant;

import java.util.ArrayList;

/**
 * Lists RecommendedMerchant items. The caller's list is kept by reference, so later changes show only after
 * notifyDataSetChanged.
 */
public class CouponListAdapter extends BaseAdapter {
    Context context;
    ArrayList coupons;
    OnCouponClickListener clickListener;

    public CouponListAdapter(Context mContext, ArrayList list) {
        context = mContext;
        coupons = list;
    }

    public void setClickListener(OnCouponClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.adapter_recommend_list, null);
            holder = new CouponViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.id_coupon_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.id_coupon_time);
            holder.actionView = (TextView) convertView.findViewById(R.id.id_coupon_get);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        final RecommendedMerchant coupon = (RecommendedMerchant) coupons.get(position);

        holder.titleView.setText(coupon.name);
        holder.timeView.setText(coupon.subject);
        String count;
        // Formats count in three bands: 850 gives "850米", 2400 gives "2.4千米", 9999 rounds up to
        // "10.0千米", and 12345 truncates to "12千米".
        if(coupon.distance < 1000) {
            count = String.format("%d米", coupon.distance);
        } else if(coupon.distance < 10000) {
            count = String.format("%.1f千米", coupon.distance / 1000.0);
        } else {
            count = String.format("%d千米", coupon.distance / 1000);
        }
        holder.actionView.setText(count);

        // A new listener is made on every bind, so a recycled row reports its current coupon
        // rather than an earlier one.
        convertView.setOnClickListener(new CouponClickListener(this, coupon));
        return convertView;
    }
}
