/*
 * Binds each merchant's name, subject and formatted distance into a three-text row. Each row also
 * gets a fresh RecommendClickListener built with this adapter and that merchant, and clicks go to
 * the listener set through setClickListener.
 */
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
public class RecommendListAdapter extends BaseAdapter {
    Context context;
    ArrayList merchants;
    OnRecommendClickListener clickListener;

    /**
     * The list must be non-null, since getCount reads its size directly, and its elements must be
     * RecommendedMerchant.
     */
    public RecommendListAdapter(Context mContext, ArrayList list) {
        context = mContext;
        merchants = list;
    }

    public void setClickListener(OnRecommendClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getCount() {
        return merchants.size();
    }

    @Override
    public Object getItem(int position) {
        return merchants.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.adapter_recommend_list, null);
            holder = new RecommendViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.id_coupon_title);
            holder.subjectView = (TextView) convertView.findViewById(R.id.id_coupon_time);
            holder.distanceView = (TextView) convertView.findViewById(R.id.id_coupon_get);
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }

        final RecommendedMerchant merchant = (RecommendedMerchant) merchants.get(position);

        holder.nameView.setText(merchant.name);
        holder.subjectView.setText(merchant.subject);
        String count;
        // Distance is a whole number of metres, as its use with %d requires. Below 1000 it shows
        // in metres. Below 10000 it shows in kilometres to one decimal, so 2345 gives 2.3千米. From
        // 10000 up it shows truncated whole kilometres, so 12345 gives 12千米.
        if(merchant.distance < 1000) {
            count = String.format("%d米", merchant.distance);
        } else if(merchant.distance < 10000) {
            // String.format uses the default locale, so the decimal separator may be a comma, and
            // 9999 rounds up to 10.0千米.
            count = String.format("%.1f千米", merchant.distance / 1000.0);
        } else {
            count = String.format("%d千米", merchant.distance / 1000);
        }
        holder.distanceView.setText(count);

        // A new listener is made on every bind, so a recycled row reports its current merchant
        // rather than an earlier one.
        convertView.setOnClickListener(new RecommendClickListener(this, merchant));
        return convertView;
    }
}
