/*
 * Lists saved PlaceInfo entries by name, plus one trailing row that shows a clear-history hint.
 * getCount includes that extra row, and getView recognises it once the position reaches
 * history.size(). setHistory stores the caller's list.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.activity.history.PlaceInfo;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    ArrayList history = new ArrayList();

    public SearchHistoryAdapter(Context mContext) {
        context = mContext;
    }

    public void setHistory(ArrayList list) {
        // Null is ignored, and no refresh is triggered here.
        if (list != null)
            history = list;
    }

    @Override
    public int getCount() {
        // One extra row is kept for the hint: 3 entries give 4 rows with the hint at position 3,
        // and an empty history still shows the hint alone.
        return history.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.adapter_search_history, null);
            holder = new SearchHistoryViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.search_image);
            holder.historyView = (TextView) convertView.findViewById(R.id.search_history);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }

        // Both branches reset icon visibility, colour and gravity, since a recycled view may come
        // from the other kind of row.
        if (position >= history.size()) {
            holder.iconView.setVisibility(View.GONE);
            holder.historyView.setTextColor(Color.GRAY);
            holder.historyView.setGravity(Gravity.CENTER);
            holder.historyView.setText(R.string.routeplan_clear_history_hint);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.historyView.setTextColor(Color.BLACK);
            holder.historyView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            holder.historyView.setText(((PlaceInfo)history.get(position)).name);
        }

        return convertView;
    }
}
