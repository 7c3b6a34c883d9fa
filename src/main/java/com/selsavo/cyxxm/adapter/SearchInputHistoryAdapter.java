/*
 * Lists past search input strings plus a trailing clear-history row, reusing the place history row
 * layout with its own hint text. Entries are cast to CharSequence, so the list must hold text. The
 * trailing row is recognised once its position reaches history.size().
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

import java.util.ArrayList;

public class SearchInputHistoryAdapter extends BaseAdapter {
    private Context context;
    ArrayList history = new ArrayList();

    public SearchInputHistoryAdapter(Context mContext) {
        context = mContext;
    }

    public void setHistory(ArrayList list) {
        // Null keeps the current list, and no refresh is issued.
        if (list != null)
            history = list;
    }

    @Override
    public int getCount() {
        // The count includes the hint row: 2 strings give 3 rows with the hint at position 2, and
        // an empty history shows just the hint.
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
        SearchInputHistoryViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.adapter_search_history, null);
            holder = new SearchInputHistoryViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.search_image);
            holder.historyView = (TextView) convertView.findViewById(R.id.search_history);
            convertView.setTag(holder);
        } else {
            holder = (SearchInputHistoryViewHolder) convertView.getTag();
        }

        // Every styling property is set in both branches, so recycled rows never keep the hint's
        // centred grey look or a hidden icon.
        if (position >= history.size()) {
            holder.iconView.setVisibility(View.GONE);
            holder.historyView.setTextColor(Color.GRAY);
            holder.historyView.setGravity(Gravity.CENTER);
            holder.historyView.setText(R.string.search_input_clear_history_hint);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.historyView.setTextColor(Color.BLACK);
            holder.historyView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            holder.historyView.setText((CharSequence) history.get(position));
        }

        return convertView;
    }
}
