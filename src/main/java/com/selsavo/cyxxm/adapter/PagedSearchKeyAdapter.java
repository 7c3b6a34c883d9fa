/*
 * Lays out search keys four to a row and always puts exactly one more cell in the fourth slot of
 * the last row. setKeys stores the caller's list and setListener stores the callback. getView maps
 * row r to keys 4r through 4r+3 through getKey, which pads past the end with empty strings.
 * bindKey then wires each non-empty cell to a SearchKeyClickListener, and the more cell gets a
 * MoreKeyClickListener.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

import java.util.ArrayList;

public class PagedSearchKeyAdapter extends BaseAdapter {
    private Context context;
    ArrayList keys = new ArrayList();
    OnSearchKeyListener listener = null;

    public PagedSearchKeyAdapter(Context mContext) {
        context = mContext;
    }

    /**
     * Any index outside the list returns an empty string, so the partial last row shows blanks
     * instead of throwing; elements are cast, so the list must hold only Strings.
     */
    private String getKey(int position) {
        if (position < 0 || position >= keys.size())
            return "";

        return (String)keys.get(position);
    }

    /**
     * An empty key clears the click listener, so a recycled cell that once held a key or the more
     * cell stops responding.
     */
    private void bindKey(TextView keyView, String key) {
        keyView.setText(key);
        if (key.length() > 0) {
            keyView.setOnClickListener(new SearchKeyClickListener(this, key));
        } else {
            keyView.setOnClickListener(null);
        }
    }

    public void setListener(OnSearchKeyListener l) {
        listener = l;
    }

    /**
     * Null is ignored and the old list is kept; the caller's list is stored by reference and no
     * notifyDataSetChanged is issued here.
     */
    public void setKeys(ArrayList list) {
        if (list != null)
            keys = list;
    }

    @Override
    public int getCount() {
        // This is the ceiling of (keys + 1) / 4, where the extra slot is the more cell. 7 keys
        // give 11 / 4 = 2 rows, 8 keys give 12 / 4 = 3 rows whose last row holds only the more
        // cell, and 0 keys give 1 row.
        return (keys.size() + 1 + 3) / 4;
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchKeyViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.adapter_search_default_key, null);
            holder = new SearchKeyViewHolder();
            holder.keyView1 = (TextView) convertView.findViewById(R.id.grid_key1);
            holder.keyView2 = (TextView) convertView.findViewById(R.id.grid_key2);
            holder.keyView3 = (TextView) convertView.findViewById(R.id.grid_key3);
            holder.keyView4 = (TextView) convertView.findViewById(R.id.grid_key4);
            convertView.setTag(holder);
        } else {
            holder = (SearchKeyViewHolder) convertView.getTag();
        }

        // Row r covers key indices 4r to 4r+3.
        int index = position * 4;
        String key0 = getKey(index);
        bindKey(holder.keyView1, key0);

        String key1 = getKey(index+1);
        bindKey(holder.keyView2, key1);

        String key2 = getKey(index+2);
        bindKey(holder.keyView3, key2);

        String key3 = getKey(index+3);
        // A real fourth key resets the colour to black first, since this view may be recycled from
        // a row that showed the blue more cell.
        if (key3.length() > 0) {
            holder.keyView4.setTextColor(Color.BLACK);
            bindKey(holder.keyView4, key3);
        } else {
            holder.keyView4.setTextColor(Color.BLUE);
            holder.keyView4.setText("更多 >>");
            // The more cell gets its own listener, which replaces any key listener left from
            // recycling; by the count above, this branch is reached only in the last row.
            holder.keyView4.setOnClickListener(new MoreKeyClickListener(this));
        }

        return convertView;
    }
}
