/*
 * Shows route titles in a list that wraps around when there are two or more. getItem and getView
 * reduce each position modulo the title count, and moreTexts lines up with titles index by index.
 * Taps on a row's info, more or detail view all go to the one listener set through setListener.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

import java.util.ArrayList;

public class RouteTitleAdapter extends BaseAdapter {
    private Context context;
    OnRouteTitleClickListener listener = null;
    ArrayList titles = new ArrayList();
    ArrayList moreTexts = new ArrayList();

    public RouteTitleAdapter(Context mContext) {
        context = mContext;
    }

    public void setListener(OnRouteTitleClickListener l) {
        listener = l;
    }

    public void setTitles(ArrayList list) {
        if (list != null)
            titles = list;
    }

    public void setMoreTexts(ArrayList list) {
        if (list != null)
            moreTexts = list;
    }

    @Override
    public int getCount() {
        // Zero or one title gives a plain count. Two or more give Integer.MAX_VALUE so positions
        // keep going; with 3 titles, position 7 maps to 7 % 3 = 1, the second title.
        if (titles.size() <= 1)
            return titles.size();
        else
            return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // An empty list returns null before the modulo can divide by zero.
        if (titles.size() == 0)
            return null;

        return titles.get(position % titles.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteTitleViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.adapter_route_title, null);
            holder = new RouteTitleViewHolder();
            holder.infoView = (TextView) convertView.findViewById(R.id.calc_route_info);
            holder.moreView = (TextView) convertView.findViewById(R.id.calc_route_more);
            holder.detailView = (TextView) convertView.findViewById(R.id.calc_route_detail);
            convertView.setTag(holder);
        } else {
            holder = (RouteTitleViewHolder) convertView.getTag();
        }

        // 这里指定路线信息
        position = position % titles.size();
        holder.infoView.setText((CharSequence) titles.get(position));
        holder.infoView.setOnClickListener(new RouteInfoClickListener(this));
        // When moreTexts is non-empty it needs at least as many entries as titles. The more view
        // is made visible only here and otherwise keeps its current visibility.
        if (moreTexts.size() > 0) {
            holder.moreView.setText((CharSequence) moreTexts.get(position));
            holder.moreView.setVisibility(View.VISIBLE);
        }
        // Listeners are recreated on every bind, and all three lead to onRouteTitleAction.
        holder.moreView.setOnClickListener(new RouteMoreClickListener(this));
        holder.detailView.setOnClickListener(new RouteDetailClickListener(this));
        return convertView;
    }


}
